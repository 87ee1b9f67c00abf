/*
 * Builds LoadingAct from the app's launch intent and prints its screen. It then runs two seconds
 * of pending main-looper work and builds and prints whichever activity was started next, if any.
 * Printing walks the view tree depth first and skips any view that is not VISIBLE, together with
 * everything under it.
 */
package com.daltetia.smartcall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mdx.framework.activity.LoadingAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Not a test: starts the app in Robolectric from its launcher activity, against the server at
 * the app's server_url setting, and prints what the screens show (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity a = Robolectric.buildActivity(LoadingAct.class, intent).setup().get();
        print(a);
        // StartLoginTest shows the splash starting the next screen after two seconds, so this runs
        // that delayed start.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        intent = shadowOf(app).getNextStartedActivity();
        if (intent != null) {
            // Robolectric does not launch a started activity itself, so the class named in the
            // intent is built here with the same intent, which keeps extras such as className.
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            print(Robolectric.buildActivity(c, intent).setup().get());
        }
    }

    private static void print(Activity a) {
        // An activity started without the className extra, such as the launcher, is labelled
        // FrgLoading.
        String frg = a.getIntent().getStringExtra("className");
        System.out.println("== " + a.getClass().getSimpleName() + " " + (frg == null ? "FrgLoading" : frg));
        print(a.getWindow().getDecorView());
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Empty text prints the hint in parentheses; a field with neither text nor hint prints
            // "(null)" through string concatenation. Buttons are TextViews, so they print here
            // too.
            System.out.println(v.getClass().getSimpleName() + ": " + (t.getText().length() > 0 ? t.getText() : "(" + t.getHint() + ")"));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        } else {
            // Views that are neither text nor containers print only their class name.
            System.out.println(v.getClass().getSimpleName());
        }
    }
}
