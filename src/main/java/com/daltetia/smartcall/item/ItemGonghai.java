/*
 * Binds one MCompanyCustom record from a CardItemGonghai to the views of R.layout.item_gonghai
 * inside a list row. getView inflates the layout, and the constructor looks up each view once. set
 * then fills the views for a given position and wires tv_1 to the add-company-custom API call. set
 * stores the position in mposion. add later sends that position with code 10010 to "FrgHomeTwo",
 * and an empty string with the same code to "FrgHomeOne1".
 */
package com.daltetia.smartcall.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.server.api.Son;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MCompanyCustom;
import com.daltetia.common.proto.MRet;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.card.CardItemGonghai;

@SuppressLint("InflateParams")
public class ItemGonghai extends BaseItem {
    public TextView tv_phone;
    public TextView tv_time;
    public TextView tv_leiji;
    public TextView tv_key;
    public TextView tv_remark;
    public TextView tv_1;
    public TextView tv_p;
    public TextView tv_fangan;
    /**
     * Written by set and read only by add, so add reports the position of the last record this row
     * was bound to.
     */
    private int mposion;

    public ItemGonghai(View itemView, Context context) {
        super(itemView);
        this.context = context;
        initView();
    }

    /**
     * With a null parent the layout is inflated without a parent's layout parameters. Otherwise
     * the parent supplies them, but the view is not attached, which is left to the list.
     */
    public static ItemGonghai getView(Context context, ViewGroup parent) {
        View convertView;
        LayoutInflater flater = LayoutInflater.from(context);
        if (null == parent)
            convertView = flater.inflate(R.layout.item_gonghai, null);
        else
            convertView = flater.inflate(R.layout.item_gonghai, parent, false);
        return new ItemGonghai(convertView, context);
    }

    private void initView() {
        findVMethod();
    }

    private void findVMethod() {
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_leiji = (TextView) findViewById(R.id.tv_leiji);
        tv_key = (TextView) findViewById(R.id.tv_key);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_p = (TextView) findViewById(R.id.tv_p);
        tv_fangan = (TextView) findViewById(R.id.tv_fangan);
    }


    @SuppressLint("SetTextI18n")
    public void set(int posion, final CardItemGonghai card) {
        this.card = card;
        mposion = posion;
        final MCompanyCustom item = card.item;

        // Each optional field sets its visibility in both branches because a reused row may still
        // show the previous record's state. With a name, tv_phone shows the name and tv_p the
        // number; without one, tv_phone shows the number and tv_p is hidden.
        if (TextUtils.isEmpty(item.name)) {
            tv_phone.setText(item.phone);
            tv_p.setVisibility(View.GONE);
        } else {
            tv_p.setVisibility(View.VISIBLE);
            tv_phone.setText(item.name);
            tv_p.setText(item.phone);
        }
        if (TextUtils.isEmpty(item.planName)) {
            tv_fangan.setVisibility(View.GONE);
        } else {
            tv_fangan.setVisibility(View.VISIBLE);
            tv_fangan.setText("方案：" + item.planName);
        }
        // Like the plan and remark fields, the accumulated time is shown with its label only when
        // non-empty; tv_time below is set unconditionally.
        if (TextUtils.isEmpty(item.times)) {
            tv_leiji.setVisibility(View.GONE);
        } else {
            tv_leiji.setVisibility(View.VISIBLE);
            tv_leiji.setText("累计时长：" + item.times);
        }
        tv_time.setText(item.callTime);
        if (TextUtils.isEmpty(item.enterReason)) {
            tv_key.setVisibility(View.GONE);
        } else {
            tv_key.setVisibility(View.VISIBLE);
            tv_key.setText("入海原因：" + item.enterReason);
        }
        if (TextUtils.isEmpty(item.remark)) {
            tv_remark.setVisibility(View.GONE);
        } else {
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText("备注：" + item.remark);
        }
        // item is captured as final, so the listener sends the gid of the record bound by this
        // call; a later set replaces the listener.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ApisFactory.getApiMAddCompanyCustom().load(context, ItemGonghai.this,"add", item.gid);
            }
        });
    }
    /**
     * Nothing in this file calls add directly; its name matches the "add" string passed to load
     * above.
     */
    public void add(MRet ret, Son son) {
        Frame.HANDLES.sentAll("FrgHomeTwo", 10010,mposion);
        Frame.HANDLES.sentAll("FrgHomeOne1", 10010,"");
    }
}
