// 推送 SDK 的替身 (a stand-in for the outside push SDK, not a rebuild of it)
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** 推送入口：初始化时生成并保存 client id（存在 SharedPreferences "push" 里，重启后不变） */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<?> pushService;
    private Class<? extends GTIntentService> intentService;
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        this.pushService = pushService;
        SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        clientId = sp.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            sp.edit().putString("clientid", clientId).apply();
        }
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    /** initialize 之前为 "" */
    public String getClientid(Context context) {
        return clientId == null ? "" : clientId;
    }
}
