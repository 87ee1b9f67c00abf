/*
 * Exercises the notes tab: editing a note's colour, reminder and time, swipe-to-delete, a note
 * stored without a colour, and a new note whose customer is picked through search. Every test
 * starts in openNotes, which logs in as the ordinary caller, grants calendar access so that saving
 * a reminder can write an event, and selects the third tab, whose child fragment at index 2 is
 * FrgHomethree. Results are checked in the views, in server.db and in the calendar inserts that
 * Robolectric's content resolver records.
 */
package com.daltetia.smartcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;

import com.daltetia.smartcall.frg.FrgAddbianqian;
import com.daltetia.smartcall.frg.FrgHomethree;
import com.daltetia.smartcall.frg.FrgSearchNew;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;

public class NotesTest extends AppTest {
    private FrgHomethree notes;

    @Before
    public void openNotes() {
        enter("13800000001", false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        click(home.rg_tab.findViewById(R.id.rb_3));
        notes = (FrgHomethree) home.getChildFragmentManager().getFragments().get(2);
    }

    /**
     * Sends a swipe at y=20 from x=from to x=to as one down, two moves and one up spread over 300
     * ms of event time; with 900 and 300 the middle move is at 600, a leftward drag that opens a
     * row's swipe menu.
     */
    private static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, (from + to) / 2, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, to, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, to, 20, 0));
    }

    @Test
    public void editANoteThenSwipeToDeleteAnother() {
        // The first row is note 201 for customer 陈先生 (13900000001) with its plan; its editor opens
        // with the "10分钟前" reminder and colour rb_1 selected.
        View row = rows(notes.mRecyclerView).get(0);
        assertEquals("13900000001", text(row, R.id.tv_name));
        assertEquals("陈先生", text(row, R.id.tv_name2));
        assertEquals("教育方案", text(row, R.id.tv_address));
        click(row.findViewById(R.id.ll_content));
        Activity e = next();
        FrgAddbianqian f = frg(e);
        assertEquals("陈先生", f.tv_kehu.getText().toString());
        assertEquals("10分钟前", f.tv_tixin.getText().toString());
        assertTrue(f.rb_1.isChecked());
        click(f.rb_3);
        click(f.ll_tixing);
        Activity t = next();
        clickText(t.getWindow().getDecorView(), "1小时前");
        assertTrue(t.isFinishing());
        assertEquals("1小时前", f.tv_tixin.getText().toString());
        // Accepts the time picker's preset value, so only the format is checked: the value depends
        // on the clock, and the seconds are always written as 00.
        click(f.tv_time);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(f.tv_time.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        clickText(e.getWindow().getDecorView(), "完成");
        assertTrue(e.isFinishing());
        Db.Note n = server.db.note("201");
        // rb_3 is stored as "#33A948" and the "1小时前" reminder as notifyType "5"; the note count
        // stays 3, so note 201 was updated rather than a new one added.
        assertEquals("#33A948", n.color);
        assertEquals("5", n.notifyType);
        assertEquals(3, server.db.notes.size());
        boolean event = false;
        // Looks through every recorded insert for a calendar Events row whose title is the
        // customer's number.
        for (ShadowContentResolver.InsertStatement s : shadowOf(app.getContentResolver()).getInsertStatements()) {
            event |= s.getUri().equals(CalendarContract.Events.CONTENT_URI)
                    && "13900000001".equals(s.getContentValues().getAsString(CalendarContract.Events.TITLE));
        }
        assertTrue(event);

        View second = rows(notes.mRecyclerView).get(1);
        View swipe = second.findViewById(R.id.swipemenu);
        drag(swipe, 900, 300);
        // The wait lets the swipe finish; a positive scrollX means the menu slid open and tv_del
        // can be reached.
        wait(300);
        assertTrue(swipe.getScrollX() > 0);
        click(second.findViewById(R.id.tv_del));
        // Deleting removes note 202 on the server, leaving 2 notes, of which one still shows in
        // the list.
        assertNull(server.db.note("202"));
        assertEquals(2, server.db.notes.size());
        assertEquals(1, rows(notes.mRecyclerView).size());
    }

    @Test
    public void aNoteWithNoColourShowsAndOpensWithTheDefault() {
        // The colour is cleared straight in the database and the list is reloaded; the editor then
        // falls back to rb_1, the same choice a new note starts with.
        server.db.note("202").color = null;
        notes.mRecyclerView.pullLoad();
        settle();
        View row = rows(notes.mRecyclerView).get(1);
        assertEquals("13900000003", text(row, R.id.tv_name));
        click(row.findViewById(R.id.ll_content));
        assertTrue(((FrgAddbianqian) frg(next())).rb_1.isChecked());
    }

    @Test
    public void newNoteNeedsACustomerPickedThroughSearchAndARemark() {
        click(notes.iv_add);
        Activity a = next();
        FrgAddbianqian f = frg(a);
        // Saving with no customer is refused; tapping tv_kehu sets F.issearch to 1 and opens the
        // search screen, and tapping a result fills the customer field and finishes that screen.
        clickText(a.getWindow().getDecorView(), "完成");
        assertToast("请选择客户");
        click(f.tv_kehu);
        assertEquals(1, F.issearch);
        Activity s = next();
        FrgSearchNew search = frg(s);
        search.et_search.setText("刘");
        click(search.tv_search);
        click(rows(search.mRecyclerView).get(0));
        assertTrue(s.isFinishing());
        assertEquals("刘女士", f.tv_kehu.getText().toString());
        clickText(a.getWindow().getDecorView(), "完成");
        assertToast("请添加备注");
        f.et_remark.setText("续保");
        clickText(a.getWindow().getDecorView(), "完成");
        // The new note carries the picked customer's gid "103", and the untouched default colour
        // is stored as "#DD1F25".
        Db.Note n = server.db.notes.get(server.db.notes.size() - 1);
        assertEquals("103", n.gid);
        assertEquals("#DD1F25", n.color);
        assertEquals(3, rows(notes.mRecyclerView).size());
    }
}
