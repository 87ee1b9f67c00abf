/*
 * Tests the ad screen shown at launch and the push intent service against the stub server. openAd
 * sets F.apptag to 14, and the @After method puts it back to 1 so other tests see the default. The
 * ad tests check what the timer, the skip button or back opens after 3000 ms of simulated time.
 * The push test feeds payloads straight into MGTIntentService and reads the posted notifications.
 */
package com.daltetia.smartcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.daltetia.smartcall.frg.FrgAd;
import com.daltetia.smartcall.frg.FrgLogin;
import com.daltetia.smartcall.service.MGTIntentService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AdPushTest extends AppTest {

    @After
    public void brand() {
        F.apptag = 1;
    }

    private FrgAd openAd() {
        F.apptag = 14;
        launch();
        wait(1000);
        // One second after launch, the next started activity must host FrgAd, with its picture
        // already set.
        FrgAd ad = frg(next());
        assertNotNull(ad.miv_pic.getDrawable());
        return ad;
    }

    @Test
    public void adShowsTheServersImageThenTimerOpensLogin() {
        openAd();
        wait(3000);
        Activity login = next();
        // Only the timer moved things on here, and it must open the activity that hosts FrgLogin.
        assertEquals(FrgLogin.class.getName(), login.getIntent().getStringExtra("className"));
    }

    @Test
    public void skipOpensLoginOnceAndStopsTheTimer() {
        FrgAd ad = openAd();
        click(ad.getActivity(), R.id.iv_tiaoguo);
        assertEquals(FrgLogin.class.getName(), next().getIntent().getStringExtra("className"));
        wait(3000);
        // After a skip, the timer must not start a second login screen once its time has passed.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backOnTheAdOpensNothingLater() {
        back(openAd().getActivity());
        wait(3000);
        // Leaving the ad with back must cancel the pending move to login.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void push(String payload) {
        Intent i = new Intent(app, MGTIntentService.class).putExtra("payload", payload);
        // create followed by startCommand delivers one intent the way the system would start the
        // service.
        Robolectric.buildService(MGTIntentService.class, i).create().startCommand(0, 1);
    }

    @Test
    public void pushPayloadShowsANotificationAndMalformedShowsNone() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push("not json");
        push("{\"title\":\"x\"}");
        // Neither non-JSON text nor JSON without msg_android may post a notification.
        assertEquals(0, shadowOf(nm).size());
        push("{\"msg_android\":\"您有新的客户\"}");
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("Demo App 1", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有新的客户", n.extras.getString(Notification.EXTRA_TEXT));
        // The notification must carry FLAG_AUTO_CANCEL, so it is removed when the user taps it.
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
    }
}
