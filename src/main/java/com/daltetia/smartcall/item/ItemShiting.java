/*
 * Binds one list row to a plan card. It shows the plan title, and when the call icon is tapped it
 * opens a dialog asking for a phone number. A number whose trimmed length is 8 to 12 characters is
 * sent with the plan id through the add-test API, which is given this item and the method name
 * "tocall". tocall confirms with a toast and closes the dialog. The dialogShiTing field links the
 * two steps, so a click must have set it before tocall runs.
 */
package com.daltetia.smartcall.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MPlan;
import com.daltetia.common.proto.MRet;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.card.CardItemShiting;
import com.daltetia.smartcall.dialog.DialogShiTing;

public class ItemShiting extends BaseItem {

	public TextView tv_title;
	public ImageView iv_call;
	private DialogShiTing dialogShiTing;

	public ItemShiting(View v, Context context) {
		super(v);
		this.context = context;
		initView();
	}

	@SuppressLint("InflateParams")
	public static ItemShiting getView(Context context, ViewGroup parent) {
		LayoutInflater flater = LayoutInflater.from(context);
		View v;
		if (parent == null)
			v = flater.inflate(R.layout.item_shiting, null);
		else
			v = flater.inflate(R.layout.item_shiting, parent, false);
		return new ItemShiting(v, context);
	}

	private void initView() {
		findVMethod();
	}

	private void findVMethod() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_call = (ImageView) findViewById(R.id.iv_call);
	}

	/**
	 * The posion argument is not read; only the card's plan is used, and it is captured as final
	 * so the click handler can send its id later.
	 */
	public void set(int posion, CardItemShiting card) {
		this.card = card;
		final MPlan item = card.item;
		tv_title.setText(item.title);
		iv_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap builds a new dialog and overwrites the field, so tocall dismisses the
				// most recently opened one.
				dialogShiTing = new DialogShiTing(context,
						new DialogShiTing.intercall() {

							@Override
							public void call(String info) {
								// Only length is checked, not digits: " 13800138000 " trims to 11
								// characters and is submitted, while "1234567" (7) only shows the
								// prompt toast.
								if (info.trim().length() >= 8
										&& info.trim().length() <= 12) {
									ApisFactory.getApiMAddTest().load(context,
											ItemShiting.this, "tocall",
											item.id, info);
								} else {
									Helper.toast("请输入8-12位手机号", context);
								}
							}
						});
				dialogShiTing.show();
			}
		});
	}

	public void tocall(MRet ret, Son son) {
		// A null result shows nothing and leaves the dialog open.
		if (ret != null) {
			Helper.toast("拨打申请提交成功", context);
			dialogShiTing.dismiss();
		}
	}

}
