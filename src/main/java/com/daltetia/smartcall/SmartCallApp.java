/*
 * Sets the server base URL and loads the saved session before any screen calls the API.
 */
package com.daltetia.smartcall;

import android.app.Application;

import com.mdx.framework.server.api.Api;

public class SmartCallApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Api.baseUrl = getString(R.string.server_url);
        F.init(this);
    }
}
