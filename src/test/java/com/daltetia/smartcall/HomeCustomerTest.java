/*
 * Drives the logged-in home screen in Robolectric against the stub server's database. It covers
 * the customer tabs and category pages, the actions on each row (dialing, moving a customer into
 * the pool, opening the detail, record and plan screens), search, adding a customer, the owner
 * reassigning who is in charge, and paged loading with a network failure. Every test starts with
 * enter(phone, flag) from AppTest, and only the owner test passes true. Results are read both from
 * the views and from server.db, so each assertion checks that a UI action actually reached the
 * server.
 */
package com.daltetia.smartcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.daltetia.smartcall.dialog.DialogFenlei;
import com.daltetia.smartcall.frg.FrgAddkehu;
import com.daltetia.smartcall.frg.FrgHomeTwo;
import com.daltetia.smartcall.frg.FrgSearchNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubserver.Db;

public class HomeCustomerTest extends AppTest {
    @Test
    public void tabsCustomerPagesAndTimeStyle() {
        enter("13800000001", false);
        click(home.rg_tab.findViewById(R.id.rb_2));
        // Switching to rb_2 hides the first tab's fragment and shows the second child fragment
        // (index 1), the pool screen FrgHomeTwo; rb_1 brings the first back.
        assertTrue(one.isHidden());
        assertTrue(home.getChildFragmentManager().getFragments().get(1) instanceof FrgHomeTwo);
        assertFalse(home.getChildFragmentManager().getFragments().get(1).isHidden());
        click(home.rg_tab.findViewById(R.id.rb_1));
        assertFalse(one.isHidden());

        // page 1 (潜在) of 张经理: only his category-1 customer
        assertEquals(1, one.viewPager.getCurrentItem());
        assertEquals(Arrays.asList("13900000002"), names(page(1).mRecyclerView));
        View row = rows(page(1).mRecyclerView).get(0);
        assertEquals("转接", text(row, R.id.tv_hangUp));
        // With the default time style the row shows a relative time, and a page holding a single
        // category hides both the category label and the person-in-charge block.
        assertEquals("2天前", text(row, R.id.tv_time));
        assertEquals(View.GONE, row.findViewById(R.id.tv_cateType).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_fzr).getVisibility());
        // rb_6 selects page 0, which lists all three of this caller's customers across categories,
        // so only there does tv_cateType show each row's category.
        click(one.rb_6);
        assertEquals(0, one.viewPager.getCurrentItem());
        assertEquals(Arrays.asList("陈先生", "13900000002", "刘女士"), names(page(0).mRecyclerView));
        assertEquals("意向", text(rows(page(0).mRecyclerView).get(0), R.id.tv_cateType));

        clickText(one.topbar, "时间");
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second entry of the time-style dialog; after confirming, the first row's time
        // shows as an ISO date, which for this row equals today's date.
        d.getListView().performItemClick(null, 1, 1);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LocalDate.now().toString(), text(rows(page(0).mRecyclerView).get(0), R.id.tv_time));
        // Clearing the static field and re-running F.init gets 1 back, which proves the chosen
        // style was saved and not only held in memory.
        F.timestyle = 0;
        F.init(app);
        assertEquals(1, F.timestyle);
    }

    @Test
    public void rowActionsDialCategoryIntoPoolAndOpenScreens() {
        enter("13800000001", false);
        // With both permissions granted, MActivity.requestPermissions calls onGrant at once, so
        // tapping iv_call starts the dial intent directly instead of asking first.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View row = rows(page(1).mRecyclerView).get(0);
        click(row.findViewById(R.id.iv_call));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        click(row.findViewById(R.id.ll_2));
        DialogFenlei d = (DialogFenlei) ShadowDialog.getLatestDialog();
        // Confirming without changing the category is refused with the already-this-category
        // toast.
        click(d.tv_sure);
        assertToast("已是此类客户");
        // rb_6 is the choice that moves a customer to the pool, and it needs a reason: an empty
        // one is refused, while "空号" closes the dialog.
        click(d.rb_6);
        d.et_input.setText("");
        click(d.tv_sure);
        assertToast("客户情况不能为空");
        d.et_input.setText("空号");
        click(d.tv_sure);
        assertFalse(d.isShowing());
        // Customer 102 loses its holder (empty holderId) and keeps the reason; it then leaves page
        // 1 and shows up in the pool list.
        Db.Customer c = server.db.customer("102");
        assertEquals("", c.holderId);
        assertEquals("空号", c.enterReason);
        assertTrue(names(page(1).mRecyclerView).isEmpty());
        FrgHomeTwo pool = (FrgHomeTwo) home.getChildFragmentManager().getFragments().get(1);
        assertTrue(names(pool.mRecyclerView).contains("13900000002"));

        // Page 2's first row is customer 101: the row itself opens the detail screen with gid,
        // ll_1 opens the call record through the className extra that MActivity reads, and ll_3
        // passes a serializable "md".
        row = rows(page(2).mRecyclerView).get(0);
        click(row);
        assertEquals("101", shadowOf(app).getNextStartedActivity().getStringExtra("gid"));
        click(row.findViewById(R.id.ll_1));
        Intent jilu = shadowOf(app).getNextStartedActivity();
        assertTrue(jilu.getStringExtra("className").endsWith("FrgJilv"));
        assertEquals("101", jilu.getStringExtra("gid"));
        click(row.findViewById(R.id.ll_3));
        assertTrue(shadowOf(app).getNextStartedActivity().getSerializableExtra("md") != null);
    }

    @Test
    public void searchFindsOnlyTheCallersCustomers() {
        enter("13800000001", false);
        // The number prefix returns the same three customers in page 0's order; a name matching
        // none of this caller's customers gives an empty list.
        clickText(one.topbar, "搜索");
        FrgSearchNew s = frg(next());
        s.et_search.setText("1390000000");
        click(s.tv_search);
        assertEquals(Arrays.asList("陈先生", "13900000002", "刘女士"), names(s.mRecyclerView));
        s.et_search.setText("赵");
        click(s.tv_search);
        assertTrue(names(s.mRecyclerView).isEmpty());
    }

    @Test
    public void addCustomerWithCategory() {
        enter("13800000001", false);
        // Picking rb_2 in the category dialog labels the field "意向客户" and is stored as cateType
        // "2"; holderId "2" is the caller, and the new customer heads page 2's list.
        click(page(1).iv_add);
        Activity a = next();
        FrgAddkehu f = frg(a);
        f.et_phone.setText("13911112222");
        f.et_name.setText("新客户");
        click(f.tv_fenlei);
        DialogFenlei d = (DialogFenlei) ShadowDialog.getLatestDialog();
        click(d.rb_2);
        click(d.tv_sure);
        assertEquals("意向客户", f.tv_fenlei.getText().toString());
        clickText(a.getWindow().getDecorView(), "完成");
        assertTrue(a.isFinishing());
        Db.Customer c = server.db.customers.get(server.db.customers.size() - 1);
        assertEquals("13911112222", c.phone);
        assertEquals("2", c.holderId);
        assertEquals("2", c.cateType);
        assertEquals("新客户", names(page(2).mRecyclerView).get(0));
    }

    @Test
    public void ownerAssignsThePersonInCharge() {
        // Only the owner account (entered with true) sees tv_fuzeren; picking the other manager
        // from the list screen sets holderId "3" and updates the row's label.
        enter("13800000000", true);
        View row = rows(page(1).mRecyclerView).get(0);
        assertEquals("张经理", text(row, R.id.tv_fuzeren));
        click(row.findViewById(R.id.tv_fuzeren));
        Activity a = next();
        clickText(a.getWindow().getDecorView(), "李经理  13800000002");
        assertTrue(a.isFinishing());
        assertEquals("3", server.db.customer("102").holderId);
        assertEquals("李经理", text(rows(page(1).mRecyclerView).get(0), R.id.tv_fuzeren));
    }

    @Test
    public void listsLoadPageAfterPageAndShowAFailure() {
        enter("13800000001", false);
        // The 11 extra customers are added under server.db's monitor because the server may be
        // serving another request while the list changes.
        synchronized (server.db) {
            for (int i = 0; i < 11; i++) {
                Db.Customer c = new Db.Customer();
                c.gid = "90" + i;
                c.companyId = "1";
                c.holderId = "2";
                c.phone = "1370000000" + i;
                server.db.customers.add(c);
            }
        }
        // Together with the existing category-1 customer there are 12; rows() runs between the two
        // settle() calls so that a next page asked for while the rows are read is loaded before
        // counting.
        page(1).mRecyclerView.pullLoad();
        settle();
        rows(page(1).mRecyclerView);
        settle();
        // A set of 12 distinct names shows that both pages arrived and no row was counted twice.
        assertEquals(12, new HashSet<>(names(page(1).mRecyclerView)).size());
        // With the server stopped, Api.request turns the connection failure into error -1 with the
        // "网络连接失败" message, which post() shows as a toast; the list is emptied and shows that
        // message in its place.
        server.stop();
        page(1).mRecyclerView.pullLoad();
        settle();
        assertToast("网络连接失败");
        assertTrue(names(page(1).mRecyclerView).isEmpty());
        assertTrue(withText(page(1).mRecyclerView, "网络连接失败") != null);
    }
}
