/*
 * Base class for the Robolectric tests. Before each test it starts a fresh stub server and writes
 * its port into Api.baseUrl. The tests then walk the app's real activities, from the launcher
 * through login to home, as a user would. Every activity opened through open is kept in opened so
 * that stopAll can pause, stop and destroy it before stopping the server. After acting, helpers
 * such as wait, open, back and click call settle, so assertions see finished server replies. enter
 * fills home and one for tests that inspect the customer pages.
 */
package com.daltetia.smartcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltetia.smartcall.frg.FrgHome;
import com.daltetia.smartcall.frg.FrgHomeOne;
import com.daltetia.smartcall.frg.FrgHomeOne1;
import com.mdx.framework.activity.LoadingAct;
import com.mdx.framework.server.api.Api;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer;

/** Starts the server replacement, points the app at it and drives the app's real activities. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected Application app;
    /**
     * Controllers still alive; back removes the ones it destroys, so stopAll never destroys an
     * activity twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    protected FrgHome home;
    protected FrgHomeOne one;

    protected Activity enter(String phone, boolean owner) {
        Activity a = login(phone, owner);
        home = frg(a);
        // FrgHome adds its pages in order, so the first child fragment is the FrgHomeOne page.
        one = (FrgHomeOne) home.getChildFragmentManager().getFragments().get(0);
        return a;
    }

    protected FrgHomeOne1 page(int mtype) {
        for (Fragment f : one.getChildFragmentManager().getFragments()) {
            // Pages are matched by their "mtype" argument, so a test can reach the page for one
            // type no matter where it sits.
            if (f.getArguments().getInt("mtype") == mtype) return (FrgHomeOne1) f;
        }
        throw new AssertionError("page " + mtype + " is not live");
    }

    /** what the customer rows show as their name */
    protected static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            // Rows without tv_phone are skipped, and each name is read from that tv_phone view.
            if (row.findViewById(R.id.tv_phone) != null) names.add(text(row, R.id.tv_phone));
        }
        return names;
    }

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        Api.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopAll() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        server.stop();
    }

    /** runs the main looper until every call to the server has been handled */
    protected void settle() {
        // The 10-second limit is wall-clock time, so a reply that never arrives ends the loop
        // instead of hanging the test.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while ((Api.pending() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
        // One last idle runs callbacks posted by the final reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void wait(int ms) {
        // Moving the clock lets delayed messages and timers fire; settle then completes any server
        // calls they started.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        settle();
    }

    protected Activity launch() {
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // LoadingAct is built with the launcher intent, as a tap on the app icon would start it.
        return open(Robolectric.buildActivity(LoadingAct.class, main));
    }

    /** opens the activity the app started last, as the system would */
    @SuppressWarnings("unchecked")
    protected Activity next() {
        // Each call takes the started intent off the queue, so consecutive calls open consecutive
        // activities.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was opened", intent);
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return open(Robolectric.buildActivity(c, intent));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    protected Activity open(ActivityController<? extends Activity> c) {
        opened.add(c);
        // setup drives the activity through create, start and resume before settle waits for its
        // first server calls.
        Activity a = c.setup().get();
        settle();
        return a;
    }

    /** the user presses back, and the system then destroys the closed activity */
    protected void back(Activity a) {
        a.onBackPressed();
        for (ActivityController<?> c : opened) {
            if (c.get() == a) c.pause().stop().destroy();
        }
        opened.removeIf(c -> c.get() == a);
        settle();
    }

    /** from the launcher through the login screen to home */
    protected Activity login(String phone, boolean owner) {
        launch();
        // Two simulated seconds are given for the launch screen to start the login activity.
        wait(2000);
        Activity login = next();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_paw, "123456");
        // A user who is not the owner logs in with rb_2 selected.
        if (!owner) click(login, R.id.rb_2);
        click(login, R.id.bt_login);
        return next();
    }

    protected static View find(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        return v;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) find(a, id)).setText(text);
    }

    protected void click(View v) {
        v.performClick();
        settle();
        // The clock moves 600 ms so work posted with a delay after the click also runs.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected void click(Activity a, int id) {
        click(find(a, id));
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** the rows of a list, laid out */
    protected static List<View> rows(RecyclerView list) {
        // Layout is forced at 1080 by 10000 pixels so the RecyclerView creates its rows; rows
        // below that height are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** clicks what shows the word, or the nearest parent that takes clicks */
    protected void clickText(View root, String word) {
        View v = withText(root, word);
        assertNotNull(word, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    protected static View withText(View v, String word) {
        return first(v, x -> x instanceof TextView && ((TextView) x).getText().toString().equals(word));
    }

    protected static View withClass(View v, Class<?> c) {
        return first(v, c::isInstance);
    }

    /**
     * Depth-first search in pre-order; returns the first view that matches, or null if none does.
     */
    private static View first(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), p);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** the fragment an activity shows */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T frg(Activity a) {
        // The first fragment in the activity's support fragment manager is taken as the one it
        // shows.
        return (T) ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
    }
}
