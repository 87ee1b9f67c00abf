/*
 * Hosts three tab pages in one container and switches between them from a radio group. All three
 * fragments are added once, with only the first visible. Each tab change then shows one page and
 * hides the other two, so the pages are never recreated and keep their loaded lists and scroll
 * positions.
 */
package com.daltetia.smartcall.frg;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.mdx.framework.activity.MFragment;
import com.daltetia.smartcall.R;

/**
 * 首页: the tabs 客户, 公海 and 便签.
 */
public class FrgHome extends BaseFrg {
    public RadioGroup rg_tab;
    /**
     * The array order fixes the tab mapping: index 0 is the default page, 1 belongs to rb_2 and 2
     * to rb_3.
     */
    private final MFragment[] pages = {new FrgHomeOne(), new FrgHomeTwo(), new FrgHomethree()};

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_home);
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            t.add(R.id.fl_content, pages[i]);
            // Hiding every page after the first in the same transaction means only page 0 is
            // visible when the screen opens.
            if (i > 0) t.hide(pages[i]);
        }
        t.commit();
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than rb_2 or rb_3 falls back to page 0; for example rb_3 gives show
                // = 2, so only FrgHomethree stays visible.
                int show = checkedId == R.id.rb_2 ? 1 : checkedId == R.id.rb_3 ? 2 : 0;
                FragmentTransaction t = getChildFragmentManager().beginTransaction();
                for (int i = 0; i < pages.length; i++) {
                    if (i == show) t.show(pages[i]);
                    else t.hide(pages[i]);
                }
                t.commit();
            }
        });
    }
}
