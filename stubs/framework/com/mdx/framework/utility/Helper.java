// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.mdx.framework.activity.MActivity;
import com.mdx.framework.utility.permissions.PermissionRequest;

import java.io.Serializable;

public class Helper {

    public static void toast(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** a click that follows the last one within 500 ms is ignored */
    public static View.OnClickListener delayClickLitener(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            private long last = -1000;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (now - last < 500) return;
                last = now;
                listener.onClick(v);
            }
        };
    }

    /** opens the fragment frg in the activity act; extras are key, value pairs */
    public static void startActivity(Context context, Class<?> frg, Class<?> act, Object... extras) {
        Intent intent = new Intent(context, act);
        intent.putExtra("className", frg.getName());
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** asks the current activity; request.onGrant runs once all are granted */
    public static void requestPermissions(String[] permissions, PermissionRequest request) {
        MActivity.current.requestPermissions(permissions, request);
    }
}
