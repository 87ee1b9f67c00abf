// 推送 SDK 的替身 (a stand-in for the outside push SDK, not a rebuild of it)
package com.igexin.sdk.message;

/** 透传消息 */
public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
