/*
 * Binds one MCompanyCustom customer record from a CardItemKehu to a row of R.layout.item_kehu and
 * wires the row's actions. What is shown depends on the record and on three flags: the static
 * fields F.timestyle and F.isManager and the card's mk string. Together these pick the date format
 * and decide which of ll_1, ll_2, ll_fzr and tv_cateType appear. The call icon, ll_1, ll_2, ll_3,
 * tv_fuzeren and the whole row each open a screen, dialog or dialer, passing the record's gid or
 * the record itself. The call icon and ll_1 first go through a permission request.
 */
package com.daltetia.smartcall.item;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.activity.TitleAct;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.utility.permissions.PermissionRequest;
import com.daltetia.common.proto.MCompanyCustom;
import com.daltetia.smartcall.F;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.card.CardItemKehu;
import com.daltetia.smartcall.dialog.DialogFenlei;
import com.daltetia.smartcall.frg.FrgAddbianqian;
import com.daltetia.smartcall.frg.FrgJilv;
import com.daltetia.smartcall.frg.FrgKehuDetail;
import com.daltetia.smartcall.frg.FrgLianxiren;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("InflateParams")
public class ItemKehu extends BaseItem {
    public TextView tv_phone;
    public TextView tv_time;
    public TextView tv_leiji;
    public TextView tv_key;
    public TextView tv_remark;
    public ImageView iv_call;
    public TextView tv_1;
    public TextView tv_2;
    public TextView tv_3;
    public TextView tv_line;
    public LinearLayout ll_b, ll_1, ll_2, ll_3;
    public TextView tv_levelType;
    public TextView tv_cateType;
    public TextView tv_planName;
    public TextView tv_fuzeren;
    public LinearLayout ll_fzr;
    public TextView tv_top;
    public TextView tv_hangUp;

    public ItemKehu(View itemView, Context context) {
        super(itemView);
        this.context = context;
        initView();
    }

    public static ItemKehu getView(Context context, ViewGroup parent) {
        View convertView;
        LayoutInflater flater = LayoutInflater.from(context);
        if (null == parent)
            convertView = flater.inflate(R.layout.item_kehu, null);
        else
            convertView = flater.inflate(R.layout.item_kehu, parent, false);
        return new ItemKehu(convertView, context);
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        findVMethod();
    }


    @SuppressLint({"NewApi", "SetTextI18n"})
    private void findVMethod() {
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_leiji = (TextView) findViewById(R.id.tv_leiji);
        tv_key = (TextView) findViewById(R.id.tv_key);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        iv_call = (ImageView) findViewById(R.id.iv_call);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_line = (TextView) findViewById(R.id.tv_line);
        ll_b = (LinearLayout) findViewById(R.id.ll_b);
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);
        ll_3 = (LinearLayout) findViewById(R.id.ll_3);
        tv_levelType = (TextView) findViewById(R.id.tv_levelType);
        tv_cateType = (TextView) findViewById(R.id.tv_cateType);
        tv_planName = (TextView) findViewById(R.id.tv_planName);
        tv_fuzeren = (TextView) findViewById(R.id.tv_fuzeren);
        ll_fzr = (LinearLayout) findViewById(R.id.ll_fzr);
        tv_top = (TextView) findViewById(R.id.tv_top);
        tv_hangUp = (TextView) findViewById(R.id.tv_hangUp);


    }


    @SuppressLint("SetTextI18n")
    public void set(int posion, final CardItemKehu card) {
        this.card = card;
        final MCompanyCustom item = card.item;
        // tv_hangUp shows only when hangUp is exactly "1"; an empty value or any other value hides
        // it.
        if (!TextUtils.isEmpty(item.hangUp)) {
            if (item.hangUp.equals("1")) {
                tv_hangUp.setText("转接");
                tv_hangUp.setVisibility(View.VISIBLE);
            } else {
                tv_hangUp.setVisibility(View.GONE);
            }
        } else {
            tv_hangUp.setVisibility(View.GONE);
        }
        // Mode 0 shows callTime as given. Any other mode parses callTime2 in yyyy-MM-dd HH:mm:ss
        // form and keeps only its yyyy-MM-dd part. If parsing fails, the stack trace is printed
        // and tv_time keeps the text it already had.
        if (F.timestyle == 0) {
            tv_time.setText(item.callTime);
        } else {
            if (!TextUtils.isEmpty(item.callTime2)) {
                SimpleDateFormat timedate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date notetime;
                try {
                    notetime = timedate.parse(item.callTime2);
                    String now = new SimpleDateFormat("yyyy-MM-dd").format(notetime);
                    tv_time.setText(now);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                tv_time.setText("");
            }
        }

        // The label is set before the check, so an empty times value hides the view rather than
        // showing a bare label.
        tv_leiji.setText("累计时长：" + item.times);
        if (TextUtils.isEmpty(item.times)) {
            tv_leiji.setVisibility(View.GONE);
        } else {
            tv_leiji.setVisibility(View.VISIBLE);
        }

        // tv_planName is always shown, even when planName is empty.
        tv_planName.setText("方案：" + item.planName);
        // Only mk "0" shows the category badge; its text comes from the cateType switch further
        // down.
        if (card.mk.equals("0")) {
            tv_cateType.setVisibility(View.VISIBLE);
        } else {
            tv_cateType.setVisibility(View.GONE);
        }
        // A tyep of "1" swaps ll_1 for tv_top; every other value shows ll_1 and hides tv_top.
        if (item.tyep.equals("1")) {
            ll_1.setVisibility(View.GONE);
            tv_top.setVisibility(View.VISIBLE);
        } else {
            ll_1.setVisibility(View.VISIBLE);
            tv_top.setVisibility(View.GONE);
        }
        // When isManager is 0, ll_fzr is hidden. Otherwise ll_fzr shows the assigned name, or a
        // placeholder when empName is empty.
        if (F.isManager == 0) {
            ll_fzr.setVisibility(View.GONE);
        } else {
            ll_fzr.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.empName)) {
                tv_fuzeren.setText("请选择");
            } else {
                tv_fuzeren.setText(item.empName);
            }
        }
        // The listener is attached in both cases, even while ll_fzr is hidden. It opens
        // FrgLianxiren with the record's gid.
        tv_fuzeren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.startActivity(context, FrgLianxiren.class, TitleAct.class,
                        "gid", item.gid);
            }
        });
        if (TextUtils.isEmpty(item.levelType)) {
            tv_levelType.setVisibility(View.GONE);
        } else {
            tv_levelType.setVisibility(View.VISIBLE);
            tv_levelType.setText(item.levelType);
        }
        // Maps seven category codes to labels. A code other than "0" to "4", "9" or "-1" leaves
        // the text of tv_cateType unchanged.
        switch (item.cateType) {
            case "0":
                tv_cateType.setText("无效");
                break;
            case "1":
                tv_cateType.setText("潜在");
                break;
            case "2":
                tv_cateType.setText("意向");
                break;
            case "3":
                tv_cateType.setText("跟进");
                break;
            case "4":
                tv_cateType.setText("闲散");
                break;
            case "9":
                tv_cateType.setText("成交");
                break;
            case "-1":
                tv_cateType.setText("无意向");
                break;
        }
        // The name goes in tv_phone with the number in tv_key; without a name, tv_phone shows the
        // number and tv_key is hidden.
        if (TextUtils.isEmpty(item.name)) {
            tv_phone.setText(item.phone);
            tv_key.setVisibility(View.GONE);
        } else {
            tv_key.setVisibility(View.VISIBLE);
            tv_phone.setText(item.name);
            tv_key.setText(item.phone);
        }
        // mk "9" hides ll_2, so the category dialog cannot be opened from that list.
        if (card.mk.equals("9")) {
            ll_2.setVisibility(View.GONE);
        } else {
            ll_2.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.remark)) {
            tv_remark.setVisibility(View.GONE);
        } else {
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText("备注：" + item.remark);
        }
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // CALL_PHONE is requested before the dialer opens, and the intent is sent only
                // from onGrant. ACTION_DIAL opens the dialer with the number filled in.
                String permissions[] = {Manifest.permission.CALL_PHONE};
                Helper.requestPermissions(permissions, new PermissionRequest() {
                    @Override
                    public void onGrant(String[] permissions, int[] results) {
                        Intent actionCall = new Intent(Intent.ACTION_DIAL);
                        Uri phoneUri = Uri.parse("tel:" + item.phone);
                        actionCall.setData(phoneUri);
                        context.startActivity(actionCall);


                    }
                });

            }
        });
        // Storage write access is requested before FrgJilv opens, and the screen starts only from
        // onGrant.
        ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                Helper.requestPermissions(permissions, new PermissionRequest() {
                    @Override
                    public void onGrant(String[] permissions, int[] grantResults) {
                        Helper.startActivity(context, FrgJilv.class,
                                TitleAct.class, "gid", item.gid);
                    }
                });
            }
        });
        ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's last argument is the record's own cateType when mk is "0", and mk
                // itself otherwise. The gid and "0" arguments are the same in both branches.
                if (card.mk.equals("0")) {
                    DialogFenlei dialogFenlei = new DialogFenlei(context, item.gid, "0", item.cateType);
                    dialogFenlei.show();
                } else {
                    DialogFenlei dialogFenlei = new DialogFenlei(context, item.gid, "0", card.mk);
                    dialogFenlei.show();
                }
            }
        });
        ll_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other actions, this one passes the whole record under "md" rather
                // than its gid.
                Helper.startActivity(context, FrgAddbianqian.class,
                        TitleAct.class, "md", item);
            }
        });
        // A tap on the row opens FrgKehuDetail; the inner views above have their own listeners, so
        // taps on them are handled there instead.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.startActivity(context, FrgKehuDetail.class,
                        TitleAct.class, "gid", item.gid);
            }
        });
    }

}
