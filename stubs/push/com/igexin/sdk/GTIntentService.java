// 推送 SDK 的替身 (a stand-in for the outside push SDK, not a rebuild of it)
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/** 收消息的服务：启动 Intent 带 "payload"（String 或 byte[]）即视为收到一条透传消息 */
public abstract class GTIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("payload")) {
            String s = intent.getStringExtra("payload");
            byte[] bytes = s != null ? s.getBytes() : intent.getByteArrayExtra("payload");
            onReceiveMessageData(this, new GTTransmitMessage(bytes));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    /**
     * This stub never calls onReceiveClientId or the other callbacks declared here, unlike the
     * push SDK, which passes the client id once it registers.
     */
    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage);
}
