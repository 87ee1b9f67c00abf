// 推送 SDK 的替身 (a stand-in for the outside push SDK, not a rebuild of it)
package com.igexin.sdk.message;

/** 命令回执（替身里不带内容） */
public class GTCmdMessage {
}
