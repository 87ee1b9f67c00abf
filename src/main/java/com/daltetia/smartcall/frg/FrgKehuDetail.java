/*
 * Shows one customer record, fetched by the id passed in the activity intent, and lets the user
 * edit each field in place. create binds the views, then loaddata requests the record, and getde
 * copies it into the private fields and the text views. Each edit writes one field and calls
 * updata, which sends the whole set of fields back in one request. An edit can come from a text
 * dialog, the sex chooser, the date picker or a category message arriving through disposeMsg. up
 * then broadcasts message 10010 to the handler registered as "FrgHomeOne1".
 */
package com.daltetia.smartcall.frg;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.TitleAct;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.ActionBar;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MCompanyCustom;
import com.daltetia.common.proto.MRet;
import com.daltetia.frameexpansion.utils.FramUtils;
import com.daltetia.frameexpansion.widget.CustomDatePicker;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.dialog.DialogFenlei;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FrgKehuDetail extends BaseFrg {
    public TextView tv_name;
    public TextView tv_sex;
    public TextView tv_birth;
    public TextView tv_city;
    public TextView tv_comp;
    public TextView tv_pos;
    public TextView tv_fenlei;
    public LinearLayout ll_beizhu;
    public TextView tv_tixin;
    public TextView tv_remark;
    public TextView tv_phone;
    /**
     * Customer id read from the intent extra "gid"; it is used for the fetch, for every save and
     * by the category dialog.
     */
    private String gid;
    private CustomDatePicker customDatePicker;
    /**
     * Working copy of the record: getde fills it, the editors change one field at a time, and
     * updata sends it whole, so a field not yet loaded is still null when sent.
     */
    private String name, sex, birthday, city, position, company, remark, cateType, province, phone;
    /**
     * Index preselected in the two-item sex chooser: 0 for male and also for the unknown code "0",
     * 1 for female.
     */
    private int msex = 0;
    /**
     * Time of page creation as yyyy-MM-dd HH:mm; the date picker always opens on this value, not
     * on the stored birthday.
     */
    private String now;
    /**
     * Raw category code from the loaded record, handed to DialogFenlei; disposeMsg changes
     * cateType but leaves tt as loaded.
     */
    private String tt;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_kehu_detail);
        initView();
        // initView must run first, because it reads gid, which loaddata sends, and binds the views
        // that getde fills.
        loaddata();
    }

    private void initView() {
        findVMethod();
    }

    private void findVMethod() {
        gid = getActivity().getIntent().getStringExtra("gid");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_comp = (TextView) findViewById(R.id.tv_comp);
        tv_pos = (TextView) findViewById(R.id.tv_pos);
        tv_fenlei = (TextView) findViewById(R.id.tv_fenlei);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_tixin = (TextView) findViewById(R.id.tv_tixin);
        ll_beizhu = (LinearLayout) findViewById(R.id.ll_beizhu);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        // Editable rows route to onClick through the framework's delayed-click wrapper; getde
        // later replaces the listener on tv_tixin.
        tv_name.setOnClickListener(Helper.delayClickLitener(this));
        tv_sex.setOnClickListener(Helper.delayClickLitener(this));
        tv_birth.setOnClickListener(Helper.delayClickLitener(this));
        tv_city.setOnClickListener(Helper.delayClickLitener(this));
        tv_comp.setOnClickListener(Helper.delayClickLitener(this));
        tv_pos.setOnClickListener(Helper.delayClickLitener(this));
        tv_fenlei.setOnClickListener(Helper.delayClickLitener(this));
        tv_tixin.setOnClickListener(Helper.delayClickLitener(this));
        ll_beizhu.setOnClickListener(Helper.delayClickLitener(this));
        // 获取当前的日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        // Selectable dates run from 1900-01-01 to 2020-01-01, and choosing one saves at once
        // through updata.
        customDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns yyyy-MM-dd HH:mm, and dropping the last six characters leaves
                // only the date: "1990-05-12 00:00" becomes "1990-05-12", while birthday keeps the
                // full string.
                tv_birth.setText(time.substring(0, time.length() - 6));
                birthday = time;
                updata();
            }
        }, "1900-01-01 00:00", "2020-01-01 00:00");
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    @Override
    public void onClick(View v) {
        // Each text editor opens a dialog prefilled with the current text; on confirm it stores
        // the value, shows it and saves. tv_birth only opens the picker, and the picker's handler
        // does the saving.
        switch (v.getId()) {
            case R.id.tv_name:
                FramUtils.infoDialog(getContext(), "请输入姓名", tv_name.getText().toString(), new FramUtils.infoBack() {
                    @Override
                    public void getInfo(String info) {
                        name = info;
                        tv_name.setText(name);
                        updata();
                    }
                });
                break;
            case R.id.tv_sex:
                // Choice 0 maps to sex code "1" and choice 1 to "2"; msex is updated so the
                // chooser reopens on the last pick.
                new AlertDialog.Builder(getContext()).setTitle("请选择性别").setSingleChoiceItems(new String[]{"男", "女"}, msex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            sex = "1";
                            tv_sex.setText("男");
                            msex = 0;
                        } else {
                            sex = "2";
                            tv_sex.setText("女");
                            msex = 1;
                        }
                        updata();
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.tv_birth:
                customDatePicker.show(now);
                break;
            case R.id.tv_city:
                FramUtils.infoDialog(getContext(), "请输入城市", tv_city.getText().toString(), new FramUtils.infoBack() {
                    @Override
                    public void getInfo(String info) {
                        city = info;
                        tv_city.setText(city);
                        updata();
                    }
                });

                break;
            case R.id.tv_comp:
                FramUtils.infoDialog(getContext(), "请输入公司", tv_comp.getText().toString(), new FramUtils.infoBack() {
                    @Override
                    public void getInfo(String info) {
                        company = info;
                        tv_comp.setText(company);
                        updata();
                    }
                });
                break;
            case R.id.tv_pos:
                FramUtils.infoDialog(getContext(), "请输入职位", tv_pos.getText().toString(), new FramUtils.infoBack() {
                    @Override
                    public void getInfo(String info) {
                        position = info;
                        tv_pos.setText(position);
                        updata();
                    }
                });
                break;
            case R.id.tv_fenlei:
                // The dialog gets the customer id, the fixed argument "1" and tt; no field is
                // written here, and cateType only changes in disposeMsg on message 10001.
                DialogFenlei dialogFenlei = new DialogFenlei(getContext(), gid, "1", tt);
                dialogFenlei.show();
                break;
            case R.id.ll_beizhu:
                FramUtils.infoDialog(getContext(), "请输入备注", tv_remark.getText().toString(), new FramUtils.infoBack() {
                    @Override
                    public void getInfo(String info) {
                        remark = info;
                        tv_remark.setText(remark);
                        updata();
                    }
                });

                break;

        }
    }

    public void loaddata() {
        ApisFactory.getApiMGetCompanyCustom()
                .load(getContext(), this, "getde", gid);
    }

    /**
     * Receives the result of the "getde" load started in loaddata; a null record leaves all fields
     * and views as they were.
     */
    public void getde(final MCompanyCustom d, Son son) {
        if (d != null) {
            name = d.name;
            sex = d.sex;
            birthday = d.birthday;
            province = d.province;
            city = d.city;
            position = d.position;
            company = d.company;
            remark = d.remark;
            cateType = d.cateType;
            phone = d.phone;
            tv_name.setText(d.name);
            // Codes other than "0", "1" and "2" leave the sex view unchanged; "0" shows unknown
            // but still preselects index 0 in the chooser.
            if (!TextUtils.isEmpty(d.sex)) {
                switch (d.sex){
                    case "0":
                        tv_sex.setText("未知");
                        msex = 0;
                        break;
                    case "1":
                        tv_sex.setText("男");
                        msex = 0;
                        break;
                    case "2":
                        tv_sex.setText("女");
                        msex = 1;
                        break;
                }
            }
            tv_birth.setText(d.birthday);
            tv_city.setText(d.city);
            tv_comp.setText(d.company);
            tv_pos.setText(d.position);
            tv_remark.setText(d.remark);
            tv_phone.setText(d.phone);
            // tt and the label change only for a non-empty code; codes outside 0–4 and 9 leave the
            // label as it was.
            if (!TextUtils.isEmpty(d.cateType)) {
                tt = d.cateType;
                switch (d.cateType) {
                    case "1":
                        tv_fenlei.setText("潜在客户");
                        break;
                    case "0":
                        tv_fenlei.setText("无效客户");
                        break;
                    case "2":
                        tv_fenlei.setText("意向客户");
                        break;
                    case "3":
                        tv_fenlei.setText("跟进客户");
                        break;
                    case "4":
                        tv_fenlei.setText("闲散客户");
                        break;
                    case "9":
                        tv_fenlei.setText("成交客户");
                        break;
                }
            }
        }
        // Installed whether or not d was null, this replaces the delayed listener from findVMethod
        // and passes the record on as the "item" extra.
        tv_tixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.startActivity(getContext(), FrgBianqiantixin.class, TitleAct.class, "item", d);
            }
        });
    }

    /**
     * Sends every field plus gid and enterReason in one edit request, so each single edit saves
     * the full record; the reply goes to up.
     */
    public void updata() {
        ApisFactory.getApiMEditCompanyCustom()
                .load(getContext(), this, "up", name, sex, birthday, province, city, company, position, cateType, remark, phone, gid, enterReason);
    }

    /**
     * Broadcasts code 10010 with an empty payload to the handler named "FrgHomeOne1"; the reply
     * itself is not inspected.
     */
    public void up(MRet d, Son son) {
        Frame.HANDLES.sentAll("FrgHomeOne1", 10010, "");
    }

    /**
     * 事件消息
     */
    @Override
    public void disposeMsg(int what, Object msg) {
        // Message 10001 carries a new category code as a String, which is stored, labelled with
        // the same mapping as getde and saved at once. Message 10002 only stores enterReason,
        // which goes out with the next save.
        if (what == 10001) {
            cateType = (String) msg;
            switch (cateType) {
                case "1":
                    tv_fenlei.setText("潜在客户");
                    break;
                case "0":
                    tv_fenlei.setText("无效客户");
                    break;
                case "2":
                    tv_fenlei.setText("意向客户");
                    break;
                case "3":
                    tv_fenlei.setText("跟进客户");
                    break;
                case "4":
                    tv_fenlei.setText("闲散客户");
                    break;
                case "9":
                    tv_fenlei.setText("成交客户");
                    break;
            }
            updata();

        }else if (what == 10002) {
            enterReason= (String) msg;
        }
    }

    @Override
    public void setActionBar(ActionBar actionBar, Context context) {
        super.setActionBar(actionBar, context);
        topBar.setTitle("客户资料");
    }
    /**
     * Sent with every save; it stays empty until a 10002 message sets it.
     */
    private String enterReason="";
}
