// 推送 SDK 的替身 (a stand-in for the outside push SDK, not a rebuild of it)
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** 推送入口：初始化时生成并保存 client id（存在 SharedPreferences "push" 里，重启后不变） */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        clientId = sp.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            sp.edit().putString("clientid", clientId).apply();
        }
    }

    /** 替身不收消息：消息到达即以 payload 启动该服务（见 GTIntentService） */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
    }

    /** initialize 之前为 "" */
    public String getClientid(Context context) {
        return clientId == null ? "" : clientId;
    }
}
