/*
 * Offers a date and time as a row of NumberPicker wheels in an AlertDialog. The constructor fixes
 * the range; showSpecificTime and setIsLoop only take effect if called before show, which reads
 * them while building the wheels. show clamps the starting time into the range, and on 确定 result
 * reads the wheels, clamps again and hands the formatted string to the handler.
 */
package com.daltetia.frameexpansion.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期（时间）选择对话框，时间格式 yyyy-MM-dd HH:mm，选中值限制在 [startDate, endDate] 内。
 */
public class CustomDatePicker {
    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * One format parses every input and formats every result.
     */
    private final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Context context;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
    private boolean specific = true, loop = true;
    private NumberPicker year, month, day, hour, minute;
    private AlertDialog dialog;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        start.setTime(parse(startDate));
        end.setTime(parse(endDate));
    }

    /** true 显示时和分；false 只选年月日，返回的时间部分为 00:00 */
    public void showSpecificTime(boolean show) {
        specific = show;
    }

    /** 是否允许循环滚动 */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    /** 打开对话框，选中 time（超出范围时取边界） */
    public void show(String time) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(time));
        clamp(c);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // The year wheel spans only the range's years, but month and day wheels span whole years
        // and months, so out-of-range picks are clamped in result.
        year = column(row, "年", start.get(Calendar.YEAR), end.get(Calendar.YEAR), c.get(Calendar.YEAR));
        month = column(row, "月", 1, 12, c.get(Calendar.MONTH) + 1);
        // Day maximum comes from the starting month, e.g. 29 for February 2024.
        day = column(row, "日", 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH));
        hour = minute = null;
        if (specific) {
            hour = column(row, "时", 0, 23, c.get(Calendar.HOUR_OF_DAY));
            minute = column(row, "分", 0, 59, c.get(Calendar.MINUTE));
        }
        // 年、月变化时更新当月天数
        NumberPicker.OnValueChangeListener l = (p, o, n) -> {
            Calendar m = Calendar.getInstance();
            m.clear();
            m.set(year.getValue(), month.getValue() - 1, 1);
            // Recomputed from the chosen year and month, e.g. February 2023 caps days at 28;
            // NumberPicker lowers a larger current day to the new maximum.
            day.setMaxValue(m.getActualMaximum(Calendar.DAY_OF_MONTH));
            // Reapplied because setMaxValue recomputes wrapping from the range size.
            day.setWrapSelectorWheel(loop);
        };
        year.setOnValueChangedListener(l);
        month.setOnValueChangedListener(l);
        dialog = new AlertDialog.Builder(context).setTitle("选择时间").setView(row)
                .setPositiveButton("确定", (d, w) -> handler.handle(result()))
                .setNegativeButton("取消", null).create();
        dialog.show();
    }

    private String result() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                specific ? hour.getValue() : 0, specific ? minute.getValue() : 0);
        // e.g. with end 2024-06-30 18:00, picking 2024-12-31 returns 2024-06-30 18:00.
        clamp(c);
        String s = fmt.format(c.getTime());
        // The first ten characters keep yyyy-MM-dd; clamping may have moved the time, so it is
        // replaced by 00:00.
        return specific ? s : s.substring(0, 10) + " 00:00";
    }

    private NumberPicker column(LinearLayout row, String label, int min, int max, int value) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        p.setWrapSelectorWheel(loop);
        // Keeps the wheel's inner text field from taking focus, so values change only by
        // scrolling.
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(p);
        TextView tv = new TextView(context);
        tv.setText(label);
        tv.setPadding(4, 0, 12, 0);
        row.addView(tv);
        return p;
    }

    private void clamp(Calendar c) {
        if (c.before(start)) c.setTimeInMillis(start.getTimeInMillis());
        if (c.after(end)) c.setTimeInMillis(end.getTimeInMillis());
    }

    // 格式不对时按当前时间处理
    private Date parse(String s) {
        try {
            return fmt.parse(s);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }
}
