/*
 * Shows a paged list from the same custom list request as FrgHomeOne1, but with "0" as the first
 * value. It also keeps a drop-down popup holding a second list from the plan list request. The top
 * bar button shows the popup under tv_abc. findVMethod builds the popup before create calls
 * loaddata, so pop exists before any tap. Message 10001 closes the popup and rebinds the main list
 * with the given text as the last request value, and 10010 loads the list again.
 */
package com.daltetia.smartcall.frg;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mdx.framework.widget.pagerecycleview.MFRecyclerView;
import com.mdx.framework.widget.pagerecycleview.widget.OnPageSwipListener;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.frameexpansion.topbar.TopBar;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.dataformat.DfItemGonghai;
import com.daltetia.smartcall.dataformat.DfItemPophometwo;
import com.daltetia.smartcall.views.MySwipLoadingView;
import com.daltetia.smartcall.views.NewSimpleLoadingFace;

public class FrgHomeTwo extends BaseFrg {
	public TopBar topbar;
	public TextView tv_abc;
	public MFRecyclerView mRecyclerView;
	public MFRecyclerView mRecyclerView2;
	/**
	 * Built once in initpop, so its list is loaded when the fragment is created, not each time the
	 * popup is shown.
	 */
	private PopupWindow pop;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_home_two);
		initView();
		loaddata();
	}

	private void initView() {
		findVMethod();
	}

	private void findVMethod() {
		mRecyclerView = (MFRecyclerView) findViewById(R.id.mRecyclerView);
		topbar = (TopBar) findViewById(R.id.topbar);
		tv_abc = (TextView) findViewById(R.id.tv_abc);
		topbar.setTitle("公海");
		topbar.addButton(0, "筛选", 0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.showAsDropDown(tv_abc);
			}
		});
		initpop();
	}

	public void initpop() {
		// Inflated with no parent, because the view becomes the popup's content rather than part
		// of this fragment's layout.
		View convertView = LayoutInflater.from(getContext()).inflate(
				R.layout.pop_hometwo, null);
		mRecyclerView2 = (MFRecyclerView) convertView
				.findViewById(R.id.mRecyclerView);
		mRecyclerView2.setSwipRefreshLoadingView(new MySwipLoadingView(
				getContext()), 4);
		mRecyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
		mRecyclerView2.setOnSwipLoadListener(new OnPageSwipListener(
				getContext(), ApisFactory.getApiMPlanList().set("", "0"),
				new DfItemPophometwo()));
		mRecyclerView2.reload();
		// The popup is 750 px wide and as tall as it is allowed to be. The true flag makes it
		// focusable, so it takes input while open. The background set next lets a touch outside
		// dismiss it on older Android versions.
		pop = new PopupWindow(convertView, 750,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setContentView(convertView);
	}

	public void loaddata() {
		mRecyclerView.setLoadingFace(new NewSimpleLoadingFace());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mRecyclerView.setOnSwipLoadListener(new OnPageSwipListener(
				getContext(), ApisFactory.getApiMCustomListNew().set("0", "",
						"", "", "", "", ""), new DfItemGonghai()));
		mRecyclerView.reload();
	}

	public void setList(String key) {
		// Replaces the listener instead of changing the old request, then pullLoad loads with the
		// new key; setList("A") sends "A" as the seventh value.
		mRecyclerView.setOnSwipLoadListener(new OnPageSwipListener(
				getContext(), ApisFactory.getApiMCustomListNew().set("0", "",
						"", "", "", "", key), new DfItemGonghai()));
		mRecyclerView.pullLoad();
	}

	@Override
	public void disposeMsg(int tag, Object obj) {
		switch (tag) {
		case 10001:
			pop.dismiss();
			// obj must be a non-null String. The label 全部 maps to an empty key, which matches the
			// request loaddata starts with.
			String s = (String) obj;
			if (s.equals("全部")) {
				setList("");
			} else {
				setList(s);
			}
			break;
		case 10010:
			mRecyclerView.pullLoad();
			break;
		default:
			break;
		}
	}
}
