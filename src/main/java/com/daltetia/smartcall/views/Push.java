/*
 * Holds the msg_android text carried in a push payload and parses it from JSON with Gson.
 */
package com.daltetia.smartcall.views;

import com.google.gson.Gson;

/** 推送透传内容，JSON 如 {"msg_android":"..."} */
public class Push {
    private String msg_android;

    public String getMsg_android() {
        return msg_android;
    }

    /** 解析 json；没有 msg_android 时返回 null，格式错误时抛出异常 */
    public Push getData(String json) {
        Push p = new Gson().fromJson(json, Push.class);
        // Valid JSON without the key, such as {"title":"x"}, parses into a Push whose msg_android
        // is null, so null is returned.
        return p == null || p.msg_android == null ? null : p;
    }
}
