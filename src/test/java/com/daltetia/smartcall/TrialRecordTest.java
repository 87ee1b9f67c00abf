/*
 * Covers the trial call from the plan list and the call-record screen. The first test opens
 * FrgShiting from page 0's iv_test, asks for a trial of the second plan and checks DialogShiTing's
 * phone validation before the request lands in server.db.trials. The second opens FrgJilv for
 * customer 101 from page 2, checks which lines show the match marker, plays a recording through
 * Robolectric's media player shadow and opens a line's alternatives with a long press.
 */
package com.daltetia.smartcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetia.smartcall.dialog.DialogShiTing;
import com.daltetia.smartcall.frg.FrgJilv;
import com.daltetia.smartcall.frg.FrgShiting;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

public class TrialRecordTest extends AppTest {

    @Test
    public void trialCallChecksTheNumberAndRecordsTheRequest() {
        enter("13800000001", false);
        click(one.rb_6);
        click(page(0).iv_test);
        FrgShiting s = frg(next());
        View plan = rows(s.mRecyclerView).get(1);
        assertEquals("房产方案", text(plan, R.id.tv_title));
        click(plan.findViewById(R.id.iv_call));
        DialogShiTing d = (DialogShiTing) ShadowDialog.getLatestDialog();
        click(d.tv_sure);
        assertToast("请输入手机号");
        // The padded seven-digit number is refused and the dialog stays open, so the spaces don't
        // help it pass the 8 to 12 length rule.
        d.et_phone.setText(" 1391234 ");
        click(d.tv_sure);
        assertToast("请输入8-12位手机号");
        assertTrue(d.isShowing());
        d.et_phone.setText("13912345678");
        click(d.tv_sure);
        assertToast("拨打申请提交成功");
        assertFalse(d.isShowing());
        // planId "12" belongs to the second plan in the list, "房产方案", whose iv_call opened the
        // dialog.
        assertEquals("12", server.db.trials.get(0).planId);
        assertEquals("13912345678", server.db.trials.get(0).phone);
    }

    @Test
    public void callRecordSidesAlternativesAndPlayback() {
        enter("13800000001", false);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(rows(page(2).mRecyclerView).get(0).findViewById(R.id.ll_1));
        FrgJilv j = frg(next());
        List<View> lines = rows(j.mRecyclerView);
        assertEquals(4, lines.size());
        assertTrue(lines.get(0).findViewById(R.id.tv_match) == null);
        assertEquals("有点兴趣，多少钱", text(lines.get(1), R.id.tv_content));
        assertEquals(View.GONE, lines.get(1).findViewById(R.id.tv_match).getVisibility());
        assertEquals(View.VISIBLE, lines.get(3).findViewById(R.id.tv_match).getVisibility());

        String url = "http://127.0.0.1:" + server.port() + "/voice/101/1.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        View line = lines.get(1);
        AnimationDrawable anim = (AnimationDrawable) ((ImageView) line.findViewById(R.id.animatin)).getDrawable();
        line.findViewById(R.id.imageView).performClick();
        // The animation runs while the clip plays (at 1 s) and has stopped by 2.5 s, after the
        // 2-second clip ended.
        wait(1000);
        assertTrue(anim.isRunning());
        wait(1500);
        assertFalse(anim.isRunning());
        lines.get(1).findViewById(R.id.ll_bofang).performLongClick();
        // After the long press, rebinding row 1 makes the freshly read row show the expanded
        // ll_more, whose first child is the first alternative, numbered "1、".
        RecyclerView.Adapter<?> adapter = j.mRecyclerView.getAdapter();
        adapter.notifyItemChanged(1);
        LinearLayout more = (LinearLayout) rows(j.mRecyclerView).get(1).findViewById(R.id.ll_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("1、有点兴趣多少前", ((TextView) more.getChildAt(0)).getText().toString());

    }
}
