/*
 * Builds a blue horizontal bar in code: a hidden back label, a title that takes the free width,
 * and a right-hand row of buttons, all 48 dp high. Callers set the title, reveal the back label
 * through getBackView and attach its click themselves. Both addButton forms end in add, which sets
 * the listener, padding and slot in the right row.
 */
package com.daltetia.frameexpansion.topbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 顶部导航栏：左边返回（默认隐藏），中间标题，右边按钮。
 */
public class TopBar extends LinearLayout {
    private final TextView back, title;
    private final LinearLayout right;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#2B8FE8"));
        back = text("返回");
        // Stays gone until getBackView is called, so screens without a back action show none.
        back.setVisibility(GONE);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        title = text(null);
        title.setTextSize(18);
        title.setSingleLine(true);
        // Zero width with weight 1 makes the title fill what the back label and buttons leave,
        // pushing the button row to the right edge.
        addView(title, new LayoutParams(0, dp(48), 1));
        right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
    }

    /** 显示并返回返回按钮，由调用方设置点击 */
    public TextView getBackView() {
        back.setVisibility(VISIBLE);
        return back;
    }

    public void setTitle(String s) {
        title.setText(s);
    }

    /** 图标按钮，图标下方显示同名字符串资源（没有则不显示）。index 见 add() */
    public View addButton(int index, int resId, View.OnClickListener l) {
        LinearLayout btn = new LinearLayout(getContext());
        btn.setOrientation(VERTICAL);
        btn.setGravity(Gravity.CENTER);
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(resId);
        btn.addView(iv, new LayoutParams(dp(24), dp(24)));
        int sid = 0;
        try {
            // Looks for a string with the drawable's entry name, e.g. an icon named add gives
            // string add; an unknown resId throws, is caught, and leaves sid at 0.
            sid = getResources().getIdentifier(getResources().getResourceEntryName(resId), "string", getContext().getPackageName());
        } catch (Exception e) {
        }
        if (sid != 0) {
            TextView tv = text(getResources().getString(sid));
            tv.setTextSize(10);
            tv.setPadding(0, 0, 0, 0);
            btn.addView(tv);
        }
        return add(index, btn, l);
    }

    /** 文字按钮，resId 为 0 时无背景，否则作背景 */
    public View addButton(int index, String text, int resId, View.OnClickListener l) {
        TextView tv = text(text);
        if (resId != 0) tv.setBackgroundResource(resId);
        return add(index, tv, l);
    }

    // index 为右侧按钮中的位置；0、负数或超出个数时追加到已有按钮之后
    private View add(int index, View v, View.OnClickListener l) {
        v.setOnClickListener(l);
        v.setPadding(dp(10), 0, dp(10), 0);
        // With two buttons, index 1 inserts between them while 0, 2 or -1 all append, so no index
        // puts a button first.
        right.addView(v, index > 0 && index < right.getChildCount() ? index : right.getChildCount(),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return v;
    }

    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(12), 0, dp(12), 0);
        return tv;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
