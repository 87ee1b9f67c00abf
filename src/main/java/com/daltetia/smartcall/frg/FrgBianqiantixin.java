/*
 * Lists the reminder notes kept for one customer and lets the user add another. create reads the
 * customer from the activity intent's "item" extra and loads the note list by its gid, rows
 * formatted by DfItemHomeThree. The 添加 button opens FrgAddbianqian and passes the same customer
 * along. When message 10010 arrives, the list reloads, so a saved note appears without reopening
 * the screen.
 */
package com.daltetia.smartcall.frg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.mdx.framework.activity.TitleAct;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.ActionBar;
import com.mdx.framework.widget.pagerecycleview.MFRecyclerView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MCompanyCustom;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.dataformat.DfItemHomeThree;

/**
 * 客户的提醒: the notes of the customer in "item".
 */
public class FrgBianqiantixin extends BaseFrg {
    public MFRecyclerView mRecyclerView;
    private MCompanyCustom item;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_list);
        // The intent must carry an MCompanyCustom under "item"; without it, item is null and
        // reading item.gid on the next line throws.
        item = (MCompanyCustom) getActivity().getIntent().getSerializableExtra("item");
        mRecyclerView = loadList(ApisFactory.getApiMNoteList().set(item.gid), new DfItemHomeThree());
    }

    @Override
    public void disposeMsg(int type, Object obj) {
        // 10010: a note was saved
        if (type == 10010) mRecyclerView.pullLoad();
    }

    @Override
    public void setActionBar(ActionBar actionBar, Context context) {
        super.setActionBar(actionBar, context);
        topBar.setTitle("提醒");
        topBar.addButton(0, "添加", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer goes along as the "md" extra so the new note is tied to the same
                // gid this list was loaded with.
                Helper.startActivity(getContext(), FrgAddbianqian.class, TitleAct.class, "md", item);
            }
        });
    }
}
