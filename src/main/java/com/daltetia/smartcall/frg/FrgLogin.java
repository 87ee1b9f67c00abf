/*
 * Login page that validates the account and password fields, hashes the password and sends it with
 * the selected role and the push client id. The radio group sets roleCode, "1" for rb_1 and "0"
 * for rb_2, and swaps the group background to match. A successful reply in login stores the
 * session through F.Login and fetches the user. info then stores the manager flag and opens
 * FrgHome. loaddata picks the logo by F.apptag.
 */
package com.daltetia.smartcall.frg;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.igexin.sdk.PushManager;
import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.commons.verify.Md5;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MAccount;
import com.daltetia.common.proto.MUser;
import com.daltetia.smartcall.F;
import com.daltetia.smartcall.R;

public class FrgLogin extends BaseFrg {
    public EditText et_phone;
    public EditText et_paw;
    public ImageView iv_clean;
    public CheckBox cb_1;
    public Button bt_login;
    public ImageView iv_logo;
    public RadioButton rb_1;
    public RadioButton rb_2;
    public RadioGroup rg_1;
    /**
     * Defaults to "1", matching rb_1, until the radio group reports a change.
     */
    private String roleCode = "1";

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_login);
        initView();
        loaddata();
    }

    private void initView() {
        findVMethod();
    }

    private void findVMethod() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_paw = (EditText) findViewById(R.id.et_paw);
        iv_clean = (ImageView) findViewById(R.id.iv_clean);
        cb_1 = (CheckBox) findViewById(R.id.cb_1);
        bt_login = (Button) findViewById(R.id.bt_login);
        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);
        rg_1 = (RadioGroup) findViewById(R.id.rg_1);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        // Only the login button goes through onClick; the other controls have their own listeners.
        bt_login.setOnClickListener(F.delayClickLitener(this));
        // The password starts masked, and cb_1 switches between masked and plain text.
        et_paw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        iv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the password field, not the account.
                et_paw.setText("");
            }
        });
        cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_paw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_paw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        rg_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        // The background image marks which side is selected, so it must change
                        // together with roleCode.
                        rg_1.setBackgroundResource(R.mipmap.qsh_ic_leftshanghu);
                        roleCode = "1";
                        break;
                    case R.id.rb_2:
                        rg_1.setBackgroundResource(R.mipmap.qsh_ic_rightjingli);
                        roleCode = "0";
                        break;
                }
            }
        });
    }

    public void loaddata() {
        // Unlisted apptag values keep the logo from the layout.
        switch (F.apptag) {
            case 1:
                iv_logo.setImageResource(R.mipmap.qsh_ic_logo);
                break;
            case 2:
                iv_logo.setImageResource(R.mipmap.qsh_ic_zhiyinhulogo);
                break;
            case 3:
                iv_logo.setImageResource(R.mipmap.qsh_ic_xianguanlogo);
                break;
            case 4:
                iv_logo.setImageResource(R.mipmap.qsh_ic_babaiwologo);
                break;
            case 5:
                iv_logo.setImageResource(R.mipmap.qsh_ic_kuaihulogo);
                break;
            case 6:
                iv_logo.setImageResource(R.mipmap.qsh_ic_zhiyunyihulogo);
                break;
            case 7:
                iv_logo.setImageResource(R.mipmap.qsh_ic_bohuilogo);
                break;
            case 8:
                iv_logo.setImageResource(R.mipmap.qsh_ic_xinqihulogo);
                break;
            case 9:
                iv_logo.setImageResource(R.mipmap.qsh_ic_yunxunkejilogo);
                break;
            case 10:
                iv_logo.setImageResource(R.mipmap.qsh_ic_jiuhuizhinenglogo);
                break;
            case 11:
                iv_logo.setImageResource(R.mipmap.qsh_ic_zhinengdianhulogo);
                break;
            case 12:
                iv_logo.setImageResource(R.mipmap.qsh_ic_zhonglikejilogo);
                break;
            case 13:
                iv_logo.setImageResource(R.mipmap.qsh_ic_hubaloading);
                break;
            case 14:
                iv_logo.setImageResource(R.mipmap.qsh_ic_xiaohulogo);
                break;
            case 15:
                iv_logo.setImageResource(R.mipmap.qsh_ic_jizhiyunhulogo);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.bt_login == v.getId()) {
            // The account is checked before the password, so with both empty only the account
            // prompt shows.
            if (TextUtils.isEmpty(et_phone.getText().toString())) {
                Helper.toast("请输入账号", getContext());
            } else if (TextUtils.isEmpty(et_paw.getText().toString())) {
                Helper.toast("请输入密码", getContext());
            } else {
                // The request carries the MD5 of the password instead of the typed text.
                String paw = "";
                try {
                    paw = Md5.md5(et_paw.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Arguments in order are an empty first value, the account, the hash, the platform
                // "android", the push client id and roleCode; the reply goes to login.
                ApisFactory.getApiMLogin()
                        .load(getContext(), this, "login", "", et_phone.getText().toString(), paw, "android", PushManager.getInstance().getClientid(getContext()), roleCode);
            }
        }
    }

    public void login(MAccount item, Son son) {
        // only the account id is logged, the verify token stays out of the log
        Log.d("account", item == null ? "null" : String.valueOf(item.id));
        // This needs both a non-null account and error code 0; otherwise nothing happens and the
        // page stays open.
        if (item != null && son.getError() == 0) {
            // Id, verify token, company and role are stored in F before the user fetch is started.
            F.Login(item.id, item.verify, item.companyId, item.roleCode);
            ApisFactory.getApiMGetUser()
                    .load(getContext(), this, "info");

        }
    }

    /**
     * Same ending as the splash page: the manager flag is set first, then the home page opens and
     * this page closes.
     */
    public void info(MUser item, Son son) {
        F.isManager = item.isManager;
        Helper.startActivity(getContext(), FrgHome.class, IndexAct.class);
        finish();
    }
}
