/*
 * Page for adding or editing a note tied to a customer. An mtype extra of 0 means a new note for
 * the customer passed as "md". Any other value loads the note with id "mid" into getd. Time comes
 * from the date picker, the reminder option from FrgTixinsetting through disposeMsg 10001, the
 * customer from FrgSearchNew through 10002, and the color from the radio group. The done button
 * checks the input, asks for calendar permissions, and sends everything to the edit API. Its reply
 * in result() adds a calendar event, closes the page and notifies two pages.
 */
package com.daltetia.smartcall.frg;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.activity.TitleAct;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.utility.permissions.PermissionRequest;
import com.mdx.framework.widget.ActionBar;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MCompanyCustom;
import com.daltetia.common.proto.MCompanyEmployee;
import com.daltetia.common.proto.MNote;
import com.daltetia.common.proto.MRet;
import com.daltetia.frameexpansion.utils.RiLi;
import com.daltetia.frameexpansion.widget.CustomDatePicker;
import com.daltetia.smartcall.F;
import com.daltetia.smartcall.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 添加便签
 */
public class FrgAddbianqian extends BaseFrg {
    public TextView tv_time;
    public TextView tv_tixin;
    public TextView tv_kehu;
    public RadioButton rb_1;
    public RadioButton rb_2;
    public RadioButton rb_3;
    public RadioButton rb_4;
    public RadioGroup rg_1;
    public EditText et_remark;
    public LinearLayout ll_tixing;
    private CustomDatePicker customDatePicker;
    /**
     * Time when the page opened, at minute precision; the date picker always opens at this value.
     */
    private String now;
    /**
     * Reminder code from "0" to "8"; each code maps to a label in getd and disposeMsg.
     */
    private String notifyType = "0";
    private String phone;
    private String remark;
    /**
     * Color in hex without a leading '#'. The default matches rb_1.
     */
    private String color = "DD1F25";
    private String gid;
    private int mtype;
    private MCompanyCustom d;
    private List<MCompanyEmployee> mlist = new ArrayList<>();
    /**
     * Empty for a new note. In edit mode it holds the note id, which is sent back to the edit API.
     */
    private String mmid = "";

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_addbianqian);
        initView();
        loaddata();
    }

    /**
     * 布局显示
     */
    private void initView() {
        findVMethod();
    }

    /**
     * 实例化控件
     */
    private void findVMethod() {
        // Intent extras are read here, so this needs the host activity's intent to be set up.
        mtype = getActivity().getIntent().getIntExtra("mtype", 0);
        d = (MCompanyCustom) getActivity().getIntent().getSerializableExtra("md");
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_tixin = (TextView) findViewById(R.id.tv_tixin);
        tv_kehu = (TextView) findViewById(R.id.tv_kehu);
        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);
        rb_3 = (RadioButton) findViewById(R.id.rb_3);
        rb_4 = (RadioButton) findViewById(R.id.rb_4);
        rg_1 = (RadioGroup) findViewById(R.id.rg_1);
        et_remark = (EditText) findViewById(R.id.et_remark);
        ll_tixing = (LinearLayout) findViewById(R.id.ll_tixing);
        tv_time.setOnClickListener(Helper.delayClickLitener(this));
        ll_tixing.setOnClickListener(Helper.delayClickLitener(this));
        tv_kehu.setOnClickListener(Helper.delayClickLitener(this));
        // With mtype 0 but no "md" extra, phone stays null, and the done button asks the user to
        // choose a customer.
        if (mtype == 0) {
            if (d != null) {
                phone = d.phone;
                if (TextUtils.isEmpty(d.name)) {
                    tv_kehu.setText(phone);
                } else {
                    tv_kehu.setText(d.name);
                }
                gid = d.gid;
            }

        } else {
            String mid = getActivity().getIntent().getStringExtra("mid");
            mmid = mid;
            // getd fills the fields once the reply arrives; until then, the defaults set below are
            // in effect.
            ApisFactory.getApiMNoteDetail().load(getContext(), this, "getd", mid);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);//获取当前时间
        now = sdf.format(new Date());
        // Seconds ":00" are added so that result() can parse the text with "yyyy-MM-dd HH:mm:ss";
        // for example, 09:30 is shown as 09:30:00.
        tv_time.setText(now + ":00");

        // The picker is limited to the two bounds and returns "yyyy-MM-dd HH:mm", which also gets
        // ":00" added for the same parse.
        customDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tv_time.setText(time + ":00");

            }
        }, "2010-01-01 00:00", "2030-01-01 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动

        //设置颜色的监听
        rg_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        color = "DD1F25";
                        break;
                    case R.id.rb_2:
                        color = "F9A33C";
                        break;
                    case R.id.rb_3:
                        color = "33A948";
                        break;
                    case R.id.rb_4:
                        color = "CBCDCD";
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void loaddata() {
    }

    /**
     * 编辑态 提醒详情
     *
     * @param data
     * @param son
     */
    public void getd(MNote data, Son son) {
        tv_time.setText(data.time);
        if (TextUtils.isEmpty(data.empName)) {
            tv_kehu.setText(data.phone);
        } else {
            tv_kehu.setText(data.empName);
        }
        et_remark.setText(data.remark);
        tv_time.setText(data.time);
        notifyType = data.notifyType;

        phone = data.phone;
        // An unknown code leaves the previous label in place. This mapping must stay in step with
        // the one in disposeMsg.
        switch (notifyType) {
            case "0":
                tv_tixin.setText("不提醒");
                break;
            case "1":
                tv_tixin.setText("5分钟前");
                break;
            case "2":
                tv_tixin.setText("10分钟前");
                break;
            case "3":
                tv_tixin.setText("15分钟前");
                break;
            case "4":
                tv_tixin.setText("30分钟前");
                break;
            case "5":
                tv_tixin.setText("1小时前");
                break;
            case "6":
                tv_tixin.setText("1天前");
                break;
            case "7":
                tv_tixin.setText("2天前");
                break;
            case "8":
                tv_tixin.setText("1周前");
                break;
            default:
                break;
        }
        // The server color carries a leading '#'. The stored value drops it, while the switch
        // matches the full string; an unlisted color is kept but no button is checked, and a note
        // with no color keeps the default.
        if (data.color != null) color = data.color.replace("#", "");
        switch (data.color == null ? "" : data.color) {
            case "#DD1F25":
                rb_1.setChecked(true);
                break;
            case "#F9A33C":
                rb_2.setChecked(true);
                break;
            case "#33A948":
                rb_3.setChecked(true);
                break;
            case "#CBCDCD":
                rb_4.setChecked(true);
                break;
            default:
                break;

        }
        // The note's gid replaces any gid set from the intent and is sent again on save.
        gid = data.gid;
    }

    /**
     * 按钮监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                // The picker opens at the page-open time, not at the time currently shown.
                customDatePicker.show(now); // 跳转到指定时间
                break;
            case R.id.ll_tixing:
                Helper.startActivity(getContext(), FrgTixinsetting.class, TitleAct.class);
                //设置提醒
                break;
            case R.id.tv_kehu:
                //选择客户
                F.issearch = 1;
                Helper.startActivity(getContext(), FrgSearchNew.class, NoTitleAct.class);
                break;
        }
    }

    /**
     * 获取设置的提醒时间和选择好的客户
     *
     * @param type
     * @param obj
     */
    @Override
    public void disposeMsg(int type, Object obj) {
        // 10001 carries a reminder code as a String and 10002 carries an MCompanyCustom; the casts
        // assume these types.
        switch (type) {
            case 10001:
                notifyType = (String) obj;
                switch (notifyType) {
                    case "0":
                        tv_tixin.setText("不提醒");
                        break;
                    case "1":
                        tv_tixin.setText("5分钟前");
                        break;
                    case "2":
                        tv_tixin.setText("10分钟前");
                        break;
                    case "3":
                        tv_tixin.setText("15分钟前");
                        break;
                    case "4":
                        tv_tixin.setText("30分钟前");
                        break;
                    case "5":
                        tv_tixin.setText("1小时前");
                        break;
                    case "6":
                        tv_tixin.setText("1天前");
                        break;
                    case "7":
                        tv_tixin.setText("2天前");
                        break;
                    case "8":
                        tv_tixin.setText("1周前");
                        break;
                    default:
                        break;
                }
                break;
            case 10002:
                // This local variable hides the field d, so the customer from the intent stays
                // unchanged.
                MCompanyCustom d = (MCompanyCustom) obj;
                phone = d.phone;
                if (TextUtils.isEmpty(d.name)) {
                    tv_kehu.setText(d.phone);
                } else {
                    tv_kehu.setText(d.name);
                }
                gid = d.gid;

                break;
        }
    }

    /**
     * 设置上方导航栏
     *
     * @param actionBar
     * @param context
     */
    @Override
    public void setActionBar(ActionBar actionBar, Context context) {
        super.setActionBar(actionBar, context);
        topBar.setTitle("添加便签");
        // Checks run in order, customer first and then remark. Each failure shows a toast and
        // stops.
        topBar.addButton(0, "完成", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phone)) {
                    Helper.toast("请选择客户", getContext());
                } else if (TextUtils.isEmpty(et_remark.getText().toString())) {
                    Helper.toast("请添加备注", getContext());
                } else {
                    // The save request is sent only after the grant, because result() writes a
                    // calendar event.
                    Helper.requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, new PermissionRequest() {
                        @Override
                        public void onGrant(String[] strings, int[] ints) {
                            // The note id (empty for a new note), phone, shown time, reminder
                            // code, remark, color and gid are sent in this order; the reply calls
                            // result().
                            ApisFactory.getApiMEditNote().load(getContext(), FrgAddbianqian.this, "result", mmid, phone, tv_time.getText().toString(), notifyType, et_remark.getText().toString(), color, gid);
                        }
                    });
                }
            }
        });
    }

    /**
     * 返回结果
     *
     * @param ret
     * @param son
     */
    public void result(MRet ret, Son son) {
        // A null reply does nothing: the page stays open and no event is added.
        if (ret != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = null;
            try {
                // The shown text must match this pattern with seconds, which is why every time
                // written to tv_time ends in ":00".
                date = format.parse(tv_time.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long millis = date.getTime();
            // The calendar event gets the customer phone, the remark and the parsed time in
            // milliseconds.
            RiLi.addCalendarEvent(getContext(), phone, et_remark.getText().toString(), millis);
            finish();
            // After the page closes, the two note lists are sent 10010.
            Frame.HANDLES.sentAll("FrgHomethree", 10010, "");
            Frame.HANDLES.sentAll("FrgBianqiantixin", 10010, "");
        }
    }

}
