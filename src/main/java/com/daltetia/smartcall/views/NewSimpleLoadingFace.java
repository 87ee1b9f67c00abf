/*
 * Builds the text view a list shows when it is empty or a load fails, and writes the message into
 * it.
 */
package com.daltetia.smartcall.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mdx.framework.widget.pagerecycleview.LoadingFace;

/**
 * 列表为空或加载失败时显示的文字
 */
public class NewSimpleLoadingFace implements LoadingFace {

    @Override
    public View getView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // The padding is in pixels, 80 above and 80 below the text.
        tv.setPadding(0, 80, 0, 80);
        return tv;
    }

    @Override
    public void show(View view, String text) {
        ((TextView) view).setText(text);
    }
}
