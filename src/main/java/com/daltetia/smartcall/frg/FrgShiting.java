/*
 * Lists the company's calling plans, rows formatted by DfItemShiting, under the title 试听. The plan
 * list is requested with the fixed arguments "" and "0".
 */
package com.daltetia.smartcall.frg;

import android.content.Context;
import android.os.Bundle;

import com.mdx.framework.widget.ActionBar;
import com.mdx.framework.widget.pagerecycleview.MFRecyclerView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.dataformat.DfItemShiting;

/**
 * 试听: the company's calling plans, each with a trial call.
 */
public class FrgShiting extends BaseFrg {
    public MFRecyclerView mRecyclerView;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_list);
        mRecyclerView = loadList(ApisFactory.getApiMPlanList().set("", "0"), new DfItemShiting());
    }

    @Override
    public void setActionBar(ActionBar actionBar, Context context) {
        super.setActionBar(actionBar, context);
        topBar.setTitle("试听");
    }
}
