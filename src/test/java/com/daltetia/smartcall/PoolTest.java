/*
 * Checks the pool tab for the ordinary caller: how its rows show the number, plan and reason for
 * entering the pool, filtering by plan through the list opened from the topbar's "筛选" entry, and
 * claiming a customer, which sets its holderId to the caller's "2" and moves it to page 1 of the
 * customer tab.
 */
package com.daltetia.smartcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.daltetia.smartcall.frg.FrgHomeTwo;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class PoolTest extends AppTest {

    @Test
    public void poolRowsPlanFilterAndClaim() {
        enter("13800000001", false);
        click(home.rg_tab.findViewById(R.id.rb_2));
        FrgHomeTwo pool = (FrgHomeTwo) home.getChildFragmentManager().getFragments().get(1);
        assertEquals(Arrays.asList("13900000008", "周先生"), names(pool.mRecyclerView));
        View zhou = rows(pool.mRecyclerView).get(1);
        assertEquals("13900000007", text(zhou, R.id.tv_p));
        assertEquals("方案：教育方案", text(zhou, R.id.tv_fangan));
        assertEquals("入海原因：空号", text(zhou, R.id.tv_key));
        assertEquals(View.GONE, zhou.findViewById(R.id.tv_remark).getVisibility());
        // Only 周先生's row shows the number separately in tv_p; the other row, listed by its number,
        // hides tv_p, and both hide tv_remark.
        assertEquals(View.GONE, rows(pool.mRecyclerView).get(0).findViewById(R.id.tv_p).getVisibility());

        clickText(pool.topbar, "筛选");
        List<View> plans = rows(pool.mRecyclerView2);
        assertEquals("全部", text(plans.get(0), R.id.tv_name));
        // The filter list has "全部" followed by three plans; picking the second plan keeps only
        // 13900000008, and "全部" brings both rows back.
        assertEquals(4, plans.size());
        click(plans.get(2));
        assertEquals(Arrays.asList("13900000008"), names(pool.mRecyclerView));
        click(plans.get(0));
        assertEquals(2, names(pool.mRecyclerView).size());

        // tv_1 on 周先生's row claims customer 107 for the caller.
        click(rows(pool.mRecyclerView).get(1).findViewById(R.id.tv_1));
        assertEquals("2", server.db.customer("107").holderId);
        assertEquals(Arrays.asList("13900000008"), names(pool.mRecyclerView));
        assertTrue(names(page(1).mRecyclerView).contains("周先生"));
    }
}
