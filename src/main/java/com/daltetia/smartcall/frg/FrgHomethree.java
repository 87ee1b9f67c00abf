/*
 * Shows a paged list from the note list request, plus an add image that opens FrgAddbianqian in a
 * TitleAct host. create finds the views before loaddata binds the list and first loads it, and
 * message 10010 loads the list again.
 */
package com.daltetia.smartcall.frg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.mdx.framework.activity.TitleAct;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.pagerecycleview.MFRecyclerView;
import com.mdx.framework.widget.pagerecycleview.widget.OnPageSwipListener;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.frameexpansion.topbar.TopBar;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.dataformat.DfItemHomeThree;
import com.daltetia.smartcall.views.NewSimpleLoadingFace;

public class FrgHomethree extends BaseFrg {
	public TopBar topbar;
	public MFRecyclerView mRecyclerView;
	public ImageView iv_add;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_homethree);
		initView();
		loaddata();
	}

	private void initView() {
		findVMethod();
	}

	private void findVMethod() {
		mRecyclerView = (MFRecyclerView) findViewById(R.id.mRecyclerView);
		topbar = (TopBar) findViewById(R.id.topbar);
		iv_add=(ImageView) findViewById(R.id.iv_add);
		topbar.setTitle("便签");
		iv_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Helper.startActivity(getContext(), FrgAddbianqian.class,
						TitleAct.class);
			}
		});
	}

	public void loaddata() {
		mRecyclerView.setLoadingFace(new NewSimpleLoadingFace());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// set() is given no values, so every instance requests the same list. reload then starts
		// the first fetch.
		mRecyclerView.setOnSwipLoadListener(new OnPageSwipListener(
				getContext(), ApisFactory.getApiMNoteList().set(),
				new DfItemHomeThree()));
		mRecyclerView.reload();
	}
	@Override
	public void disposeMsg(int tag, Object obj) {
	  	switch (tag) {
		case 10010:
			mRecyclerView.pullLoad();
			break;
		default:
			break;
		}
	}
}
