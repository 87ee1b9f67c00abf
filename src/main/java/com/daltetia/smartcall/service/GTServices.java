/*
 * A push service with no binding: onBind returns null, so clients cannot bind to it.
 */
package com.daltetia.smartcall.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** 交给 PushManager.initialize 的推送服务 */
public class GTServices extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
