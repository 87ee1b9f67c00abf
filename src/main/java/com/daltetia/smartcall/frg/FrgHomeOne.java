/*
 * Builds a screen of six list pages in a pager, kept in step with a row of radio buttons inside a
 * horizontal scroll view. create runs findVMethod before loaddata: findVMethod finds the views,
 * adds two top bar buttons and picks rb_6's background, and loaddata then fills fragments and sets
 * the adapter, so every view field is set before the pager is touched. Page 0 belongs to rb_6 and
 * pages 1 to 5 belong to rb_1 through rb_5. A page change checks its button and a button check
 * turns the pager, and each path stops once the other side already matches.
 */
package com.daltetia.smartcall.frg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.utility.Helper;
import com.daltetia.frameexpansion.topbar.TopBar;
import com.daltetia.frameexpansion.widget.MViewPager;
import com.daltetia.smartcall.F;
import com.daltetia.smartcall.R;

import java.util.ArrayList;

public class FrgHomeOne extends BaseFrg implements RadioGroup.OnCheckedChangeListener {
	public TopBar topbar;
	/**
	 * Holds the six FrgHomeOne1 pages in pager order. loaddata fills it once and MFragmentAdapter
	 * reads it, so an index here is a page position.
	 */
	private ArrayList<MFragment> fragments = new ArrayList<MFragment>();
	private int offset = 0;
	private int scrollViewWidth = 0;
	private int choice = 1;
	public RadioGroup mRadioGroup;
	public RadioButton rb_1, rb_2, rb_3, rb_4, rb_5, rb_6;
	public MViewPager viewPager;
	public HorizontalScrollView h_scroll;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_home_one);
		initView();
		loaddata();
	}

	private void initView() {
		findVMethod();
	}

	private void findVMethod() {
		topbar = (TopBar) findViewById(R.id.topbar);
		viewPager = (MViewPager) findViewById(R.id.viewPager);
		rb_6 = (RadioButton) findViewById(R.id.rb_6);
		rb_1 = (RadioButton) findViewById(R.id.rb_1);
		rb_2 = (RadioButton) findViewById(R.id.rb_2);
		rb_3 = (RadioButton) findViewById(R.id.rb_3);
		rb_4 = (RadioButton) findViewById(R.id.rb_4);
		rb_5 = (RadioButton) findViewById(R.id.rb_5);
		mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
		h_scroll = (HorizontalScrollView) findViewById(R.id.h_scroll);
		mRadioGroup.setOnCheckedChangeListener(this);
		topbar.setTitle("客户");
		topbar.addButton(0, R.mipmap.qsh_ic_sousuo1, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				F.issearch = 0;
				Helper.startActivity(getContext(), FrgSearchNew.class,
						NoTitleAct.class);
			}
		});
		topbar.addButton(0, R.mipmap.qsh_ic_whitetime, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The preselected row is the index in F.timestyle. Tapping a row passes that index
				// to F.saveTimestyle at once, before either button is pressed, so the cancel
				// button only closes the dialog.
				new AlertDialog.Builder(getContext())
						.setTitle("时间显示格式")
						.setSingleChoiceItems(
								new String[] { "几天前", "年月日" },
								F.timestyle,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										F.saveTimestyle(which);
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Broadcasts tag 10010 under the name FrgHomeOne1.
										// FrgHomeOne1.disposeMsg answers that tag by calling
										// pullLoad on its list.
										Frame.HANDLES.sentAll("FrgHomeOne1",
												10010, "");
										dialog.dismiss();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();
			}
		});
		// When rb_6 becomes checked, the group is cleared and rb_6 is checked again, so it stays
		// the only checked button even if clearCheck unchecked it, and the pager moves to page 0.
		// Unchecking rb_6 does nothing here; onCheckedChanged below unchecks it when a group
		// button is chosen.
		rb_6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mRadioGroup.clearCheck();
					rb_6.setChecked(true);
					viewPager.setCurrentItem(0);
				}
			}
		});
		// Only rb_6's background depends on F.apptag. Values 1 to 15 each pick a drawable, and any
		// other value keeps the background from the layout.
		switch (F.apptag) {
		case 1:
			rb_6.setBackgroundResource(R.drawable.rb_2);
			break;
		case 2:
			rb_6.setBackgroundResource(R.drawable.rb_zhiyinhu);
			break;
		case 3:
			rb_6.setBackgroundResource(R.drawable.rb_xiaoguan);
			break;
		case 4:
			rb_6.setBackgroundResource(R.drawable.rb_babaihu);
			break;
		case 5:
			rb_6.setBackgroundResource(R.drawable.rb_zhiyun);
			break;
		case 6:
			rb_6.setBackgroundResource(R.drawable.rb_zhiyunyihu);
			break;
		case 7:
			rb_6.setBackgroundResource(R.drawable.rb_bohui);
			break;
		case 8:
			rb_6.setBackgroundResource(R.drawable.rb_xinqihu);
			break;
		case 9:
			rb_6.setBackgroundResource(R.drawable.rb_yunxun);
			break;
		case 10:
			rb_6.setBackgroundResource(R.drawable.rb_jiuhuo);
			break;
		case 11:
			rb_6.setBackgroundResource(R.drawable.rb_dianhu);
			break;
		case 12:
			rb_6.setBackgroundResource(R.drawable.rb_zhongli);
			break;
		case 13:
			rb_6.setBackgroundResource(R.drawable.rb_huba);
			break;
		case 14:
			rb_6.setBackgroundResource(R.drawable.rb_xiaohu);
			break;
		case 15:
			rb_6.setBackgroundResource(R.drawable.rb_jzyh);
			break;
		default:
			break;
		}
	}

	public void loaddata() {
		// Creates one FrgHomeOne1 per page with mtype equal to the page index 0 to 5, which
		// FrgHomeOne1 turns into its list type.
		for (int i = 0; i < 6; i++) {
			FrgHomeOne1 frgHomeOne1 = new FrgHomeOne1();
			Bundle b = new Bundle();
			b.putInt("mtype", i);
			b.putInt("mtag", 0);
			frgHomeOne1.setArguments(b);
			fragments.add(frgHomeOne1);
		}
		// The child fragment manager is used because the pages are nested inside this fragment.
		// setCurrentItem(1) runs before the page listener is added, so onPageSelected does not run
		// for this first page.
		viewPager.setAdapter(new MFragmentAdapter(getChildFragmentManager()));
		viewPager.setCurrentItem(1);

		viewPager
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						Log.d("++", position + ",," + positionOffset + ",," + positionOffsetPixels);
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}

					@Override
					public void onPageSelected(int position) {
						// The width is read on each selection rather than at setup, because a view
						// has zero width until it is laid out. Pages 1 to 3 scroll the strip left
						// by one full width, pages 4 and 5 scroll it right, and page 0 does not
						// scroll; with a 720 px strip, moving to page 4 scrolls 720 px right.
						scrollViewWidth = h_scroll.getWidth();
						switch (position) {
						case 0:
							// Checking rb_6 runs its listener, which clears the group and calls
							// setCurrentItem(0) for the page already shown.
							rb_6.setChecked(true);
							break;
						case 1:
							h_scroll.smoothScrollBy(-scrollViewWidth, 0);
							mRadioGroup.check(R.id.rb_1);
							break;
						case 2:
							h_scroll.smoothScrollBy(-scrollViewWidth, 0);
							mRadioGroup.check(R.id.rb_2);
							break;
						case 3:
							h_scroll.smoothScrollBy(-scrollViewWidth, 0);
							mRadioGroup.check(R.id.rb_3);
							break;
						case 4:
							h_scroll.smoothScrollBy(scrollViewWidth, 0);
							mRadioGroup.check(R.id.rb_4);
							break;
						case 5:
							h_scroll.smoothScrollBy(scrollViewWidth, 0);
							mRadioGroup.check(R.id.rb_5);
							break;

						default:
							break;
						}
					}
				});

	}

	public class MFragmentAdapter extends FragmentPagerAdapter {

		public MFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int loc) {
			// Returns the prebuilt instance. FragmentPagerAdapter calls getItem only when no
			// fragment for that position is attached yet.
			return fragments.get(loc);
		}

		@Override
		public int getCount() {
			return null == fragments ? 0 : fragments.size();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_1:
			rb_6.setChecked(false);
			viewPager.setCurrentItem(1);
			break;
		case R.id.rb_2:
			rb_6.setChecked(false);
			viewPager.setCurrentItem(2);
			break;
		case R.id.rb_3:
			rb_6.setChecked(false);
			viewPager.setCurrentItem(3);
			break;
		case R.id.rb_4:
			rb_6.setChecked(false);
			viewPager.setCurrentItem(4);
			break;
		case R.id.rb_5:
			rb_6.setChecked(false);
			viewPager.setCurrentItem(5);
			break;
		default:
			break;
		}
	}

}
