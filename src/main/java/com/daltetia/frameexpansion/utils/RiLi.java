/*
 * Writes a reminder event into the system calendar through the calendar content provider.
 * addCalendarEvent gets a calendar id from calendarId, which takes the first calendar listed or
 * else creates a local one, inserts the event, then inserts a reminder tied to the event id that
 * id parses from the returned URI. Each step needs the id from the one before, so a -1 at any
 * stage ends the chain.
 */
package com.daltetia.frameexpansion.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import java.util.TimeZone;

/** 往系统日历添加带提醒的事件 */
public class RiLi {
    private static final String ACCOUNT = "smartcall";

    /** 开始时间 beginMillis，时长 1 小时，开始时提醒；任一步失败则静默返回 */
    public static void addCalendarEvent(Context context, String title, String description, long beginMillis) {
        ContentResolver cr = context.getContentResolver();
        long calId = calendarId(cr);
        if (calId < 0) return;
        ContentValues v = new ContentValues();
        v.put(Events.CALENDAR_ID, calId);
        v.put(Events.TITLE, title);
        v.put(Events.DESCRIPTION, description);
        v.put(Events.DTSTART, beginMillis);
        // 3600000 ms is one hour, e.g. a 09:00 start ends at 10:00.
        v.put(Events.DTEND, beginMillis + 3600000L);
        v.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // Marks the event as alarmed; the reminder row inserted below supplies the alarm.
        v.put(Events.HAS_ALARM, 1);
        long eventId = id(cr.insert(Events.CONTENT_URI, v));
        if (eventId < 0) return;
        v = new ContentValues();
        v.put(Reminders.EVENT_ID, eventId);
        // Zero minutes before the start: the alert fires at the start time.
        v.put(Reminders.MINUTES, 0);
        v.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        cr.insert(Reminders.CONTENT_URI, v);
    }

    // 第一个日历的 id；没有日历时新建本地账户日历
    private static long calendarId(ContentResolver cr) {
        // No selection or sort order, so the first row is whichever calendar the provider lists
        // first.
        Cursor c = cr.query(Calendars.CONTENT_URI, new String[]{Calendars._ID}, null, null, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) return c.getLong(0);
            } finally {
                c.close();
            }
        }
        ContentValues v = new ContentValues();
        v.put(Calendars.ACCOUNT_NAME, ACCOUNT);
        v.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        v.put(Calendars.NAME, ACCOUNT);
        v.put(Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT);
        v.put(Calendars.OWNER_ACCOUNT, ACCOUNT);
        v.put(Calendars.CALENDAR_COLOR, 0xFF2B8FE8);
        v.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        v.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        v.put(Calendars.VISIBLE, 1);
        v.put(Calendars.SYNC_EVENTS, 1);
        // Creating a calendar goes through the sync-adapter path, so the URI carries that flag
        // plus the account name and type the row must match.
        Uri uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        return id(cr.insert(uri, v));
    }

    // 取 Uri 末尾 "/" 后的数字（不用 ContentUris.parseId：有的 Uri 把 id 接在查询参数后面）
    private static long id(Uri uri) {
        if (uri == null) return -1;
        String s = uri.toString();
        try {
            // e.g. a URI ending in /events/42 gives 42; a trailing non-number gives -1.
            return Long.parseLong(s.substring(s.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
