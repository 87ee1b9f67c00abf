/*
 * Tests the customer detail screen against the stub server's database. openChen logs in as a
 * non-owner and opens the first customer on the page with mtype 2. The edit test changes the name,
 * the sex and the birthday and checks the stored record, the home list and a reopened screen. It
 * also checks that choosing 无效 puts the customer into the pool. The reminder test adds a note from
 * the customer's reminder list and expects that list, still open underneath, to show it.
 */
package com.daltetia.smartcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.daltetia.smartcall.dialog.DialogFenlei;
import com.daltetia.smartcall.frg.FrgAddbianqian;
import com.daltetia.smartcall.frg.FrgBianqiantixin;
import com.daltetia.smartcall.frg.FrgKehuDetail;
import com.mdx.framework.activity.TitleAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;

public class DetailTest extends AppTest {

    private FrgKehuDetail openChen() {
        enter("13800000001", false);
        // The first row of the mtype 2 page must open the activity hosting FrgKehuDetail.
        click(rows(page(2).mRecyclerView).get(0));
        return frg(next());
    }

    private static void positive(Dialog d) {
        // The detail screen may build either dialog class, so the positive button is pressed
        // through whichever one it is.
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void detailShowsAndSavesEachEdit() {
        FrgKehuDetail f = openChen();
        assertTrue(withText(f.getActivity().getWindow().getDecorView(), "客户资料") != null);
        assertEquals("陈先生", f.tv_name.getText().toString());
        assertEquals("男", f.tv_sex.getText().toString());
        assertEquals("1985-03-12", f.tv_birth.getText().toString());
        assertEquals("深圳", f.tv_city.getText().toString());
        assertEquals("意向客户", f.tv_fenlei.getText().toString());
        assertEquals("13900000001", f.tv_phone.getText().toString());

        click(f.tv_name);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText input = (EditText) withClass(d.getWindow().getDecorView(), EditText.class);
        assertEquals("陈先生", input.getText().toString());
        input.setText("陈总");
        positive(d);
        settle();
        click(f.tv_sex);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        settle();
        click(f.tv_birth);
        // Accepting the date dialog as it opens is expected to store and show 2020-01-01.
        positive(ShadowDialog.getLatestDialog());
        settle();
        assertEquals("2020-01-01", f.tv_birth.getText().toString());
        Db.Customer c = server.db.customer("101");
        assertEquals("陈总", c.name);
        assertEquals("2", c.sex);
        assertEquals("2020-01-01", c.birthday);
        // The renamed customer must also show at the top of the home page with mtype 0.
        assertEquals("陈总", names(page(0).mRecyclerView).get(0));

        // reopened, it shows what was saved
        FrgKehuDetail again = frg(open(Robolectric.buildActivity(TitleAct.class, f.getActivity().getIntent())));
        settle();
        assertEquals("陈总", again.tv_name.getText().toString());
        assertEquals("女", again.tv_sex.getText().toString());

        // 无效 puts the customer into the pool with its reason
        click(again.tv_fenlei);
        DialogFenlei fenlei = (DialogFenlei) ShadowDialog.getLatestDialog();
        click(fenlei.rb_6);
        click(fenlei.tv_sure);
        assertEquals("无效客户", again.tv_fenlei.getText().toString());
        // Choosing 无效 clears the holder, sets cateType "0" and records the reason on the server.
        assertEquals("", c.holderId);
        assertEquals("0", c.cateType);
        assertEquals("手动放回公海", c.enterReason);
    }

    @Test
    public void customerRemindersReloadAfterANewNote() {
        FrgKehuDetail f = openChen();
        click(f.tv_tixin);
        Activity r = next();
        FrgBianqiantixin b = frg(r);
        // The stub data holds exactly one reminder for this customer.
        assertEquals(1, rows(b.mRecyclerView).size());
        assertEquals("周六上午回电报价", text(rows(b.mRecyclerView).get(0), R.id.tv_zhuyi));
        clickText(r.getWindow().getDecorView(), "添加");
        Activity n = next();
        FrgAddbianqian add = frg(n);
        assertEquals("陈先生", add.tv_kehu.getText().toString());
        add.et_remark.setText("再约时间");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        clickText(n.getWindow().getDecorView(), "完成");
        assertTrue(n.isFinishing());
        // The reminder list was never reopened, so its second row can only come from the reload it
        // does on message 10010.
        assertEquals(2, rows(b.mRecyclerView).size());
    }
}
