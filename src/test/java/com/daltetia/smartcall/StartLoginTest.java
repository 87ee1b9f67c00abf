/*
 * Covers the app start and login. The splash from launch() waits two seconds before opening
 * FrgLogin in NoTitleAct and finishing itself, and pressing back on the splash stops that start.
 * Login checks the account, the password and the chosen role in that order before opening FrgHome
 * in IndexAct. The last test then clears F.UserId and re-runs F.init to show that the saved
 * session, not the field in memory, lets a fresh launch skip the login screen.
 */
package com.daltetia.smartcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.daltetia.smartcall.frg.FrgHome;
import com.daltetia.smartcall.frg.FrgLogin;
import com.igexin.sdk.PushManager;
import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.activity.NoTitleAct;

import org.junit.Test;

public class StartLoginTest extends AppTest {

    @Test
    public void startWithoutSessionOpensLoginAfterTwoSeconds() {
        Activity splash = launch();
        // A push client id is already registered by the time the splash is up.
        assertFalse(PushManager.getInstance().getClientid(app).isEmpty());
        assertEquals(R.mipmap.loading, shadowOf(((ImageView) find(splash, R.id.miv_loading)).getDrawable()).getCreatedFromResId());
        // Nothing has been started before the two-second delay ends.
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
        wait(2000);
        Activity login = next();
        assertEquals(NoTitleAct.class, login.getClass());
        assertEquals(FrgLogin.class.getName(), login.getIntent().getStringExtra("className"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheSplashOpensNothingLater() {
        back(launch());
        wait(2000);
        // Even after the full two seconds pass, nothing is started once the splash has been left
        // with back.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginChecksFieldsAndRoleThenOpensHomeAndRestartSkipsLogin() {
        launch();
        wait(2000);
        Activity login = next();
        click(login, R.id.bt_login);
        assertToast("请输入账号");
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.bt_login);
        assertToast("请输入密码");
        type(login, R.id.et_paw, "654321");
        click(login, R.id.bt_login);
        // The server refuses "654321"; the right password with the default role then fails the
        // role check, and no screen opens.
        assertToast("账号或密码错误");
        type(login, R.id.et_paw, "123456");
        click(login, R.id.bt_login);
        assertToast("账号类型不正确");
        assertTrue(shadowOf(app).getNextStartedActivity() == null);

        EditText paw = (EditText) find(login, R.id.et_paw);
        // cb_1 switches the password to plain text and iv_clean empties it, so the password has to
        // be typed again before logging in.
        click(login, R.id.cb_1);
        assertTrue(!(paw.getTransformationMethod() instanceof PasswordTransformationMethod));
        click(login, R.id.iv_clean);
        assertEquals("", paw.getText().toString());
        type(login, R.id.et_paw, "123456");
        // rb_2 is the role that fits this account; the login then opens the home screen as a
        // non-manager and finishes the login screen.
        click(login, R.id.rb_2);
        click(login, R.id.bt_login);
        Activity home = next();
        assertEquals(IndexAct.class, home.getClass());
        assertEquals(FrgHome.class.getName(), home.getIntent().getStringExtra("className"));
        assertEquals(0, F.isManager);
        assertTrue(login.isFinishing());

        // the session is saved: a new start goes straight home
        F.UserId = "";
        F.init(app);
        launch();
        assertEquals(FrgHome.class.getName(), next().getIntent().getStringExtra("className"));
    }
}
