/*
 * Shows an edit box prefilled with value, caret at its end; 确定 passes the current text to the
 * callback, 取消 just closes.
 */
package com.daltetia.frameexpansion.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/** 通用小工具 */
public class FramUtils {
    public interface infoBack {
        void getInfo(String info);
    }

    /** 输入框对话框，确定时把输入内容交给 back */
    public static void infoDialog(Context context, String title, final String value, final infoBack back) {
        final EditText et = new EditText(context);
        et.setText(value);
        et.setSelection(et.getText().length());
        new AlertDialog.Builder(context).setTitle(title).setView(et)
                .setPositiveButton("确定", (d, w) -> back.getInfo(et.getText().toString()))
                .setNegativeButton("取消", null).show();
    }
}
