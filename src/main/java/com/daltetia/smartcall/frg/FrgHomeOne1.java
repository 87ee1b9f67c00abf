/*
 * Shows one paged list whose type the pager host chooses through the mtype argument. findVMethod
 * reads mtype, derives t and picks one of two action images. loaddata then binds the list to a
 * request carrying t and starts the first load, and message 10010 makes the list load again.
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
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.dataformat.DfItemKehu;
import com.daltetia.smartcall.views.NewSimpleLoadingFace;

public class FrgHomeOne1 extends BaseFrg {
	private int mtype;
	private String t;
	public MFRecyclerView mRecyclerView;
	public ImageView iv_test, iv_add;
	private String mkey;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_home_one1);
		initView();
		loaddata();
	}

	private void initView() {
		findVMethod();
	}

	private void findVMethod() {
		// getArguments must hold mtype, as FrgHomeOne.loaddata sets it. Types 0 to 4 give t the
		// same digit and type 5 gives "9", so the sixth page requests "9"; any other type leaves t
		// null.
		mtype = getArguments().getInt("mtype");
		switch (mtype) {
		case 0:
			t = "0";
			break;
		case 1:
			t = "1";
			break;
		case 2:
			t = "2";
			break;
		case 3:
			t = "3";
			break;
		case 4:
			t = "4";
			break;
		case 5:
			t = "9";
			break;

		default:
			break;
		}
		mRecyclerView = (MFRecyclerView) findViewById(R.id.mRecyclerView);
		iv_test = (ImageView) findViewById(R.id.iv_test);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		// Page 0 shows iv_test, which opens FrgShiting. Every other page shows iv_add, which opens
		// FrgAddkehu.
		if (mtype == 0) {
			iv_test.setVisibility(View.VISIBLE);
			iv_add.setVisibility(View.GONE);
			iv_test.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Helper.startActivity(getContext(), FrgShiting.class,
							TitleAct.class);
				}
			});
		} else {
			iv_test.setVisibility(View.GONE);
			iv_add.setVisibility(View.VISIBLE);
			iv_add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Helper.startActivity(getContext(), FrgAddkehu.class,
							TitleAct.class);
				}
			});
		}
	}

	public void loaddata() {
		mRecyclerView.setLoadingFace(new NewSimpleLoadingFace());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// t goes both to the request, as its fourth value, and to DfItemKehu; reload then starts
		// the first fetch.
		mRecyclerView.setOnSwipLoadListener(new OnPageSwipListener(
				getContext(), ApisFactory.getApiMCustomListNew().set("1", "",
						"", t, "", "", ""), new DfItemKehu(t)));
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
