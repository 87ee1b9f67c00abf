/*
 * A centred text view showing 加载中… while a pull-to-refresh load runs.
 */
package com.daltetia.smartcall.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 下拉刷新时显示的视图
 */
public class MySwipLoadingView extends TextView {
    public MySwipLoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("加载中…");
    }
}
