// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework.activity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mdx.framework.utility.permissions.PermissionRequest;
import com.mdx.framework.widget.ActionBar;

/**
 * Hosts the fragment named by the extra "className" (or, for the launcher, by the activity's
 * meta-data "fragment"); with an action bar when hasActionBar().
 */
public class MActivity extends AppCompatActivity {
    /** the activity on screen, which permission requests go to */
    public static MActivity current;
    private static final int CONTENT = android.R.id.widget_frame;
    private PermissionRequest request;

    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ActionBar actionBar = hasActionBar() ? new ActionBar(this) : null;
        if (actionBar != null) root.addView(actionBar);
        FrameLayout content = new FrameLayout(this);
        content.setId(CONTENT);
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        MFragment fragment = (MFragment) getSupportFragmentManager().findFragmentById(CONTENT);
        if (fragment == null) {
            try {
                String name = getIntent().getStringExtra("className");
                if (name == null) {
                    ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
                    name = info.metaData.getString("fragment");
                }
                fragment = (MFragment) Class.forName(name).newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            getSupportFragmentManager().beginTransaction().add(CONTENT, fragment).commitNow();
        }
        if (actionBar != null) fragment.setActionBar(actionBar, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }

    /** onGrant runs once all are granted */
    public void requestPermissions(String[] permissions, PermissionRequest request) {
        int[] results = new int[permissions.length];
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                this.request = request;
                ActivityCompat.requestPermissions(this, permissions, 1);
                return;
            }
        }
        request.onGrant(permissions, results);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) return;
        }
        if (request != null && grantResults.length > 0) request.onGrant(permissions, grantResults);
        request = null;
    }
}
