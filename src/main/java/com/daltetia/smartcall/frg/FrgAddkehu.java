/*
 * Form for a new customer: phone, name, remark and a category chosen in DialogFenlei. Tapping the
 * category opens the dialog, which answers through disposeMsg. 完成 posts the fields to
 * editCompanyCustom with an empty gid and the tag "add", matching the add method. add sends 10010
 * to FrgHomeOne1 and closes the screen.
 */
package com.daltetia.smartcall.frg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.ActionBar;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MRet;
import com.daltetia.smartcall.F;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.dialog.DialogFenlei;

import java.util.Arrays;

/**
 * 添加客户: saved through the customer edit API with an empty gid.
 */
public class FrgAddkehu extends BaseFrg {
    /**
     * Parallel to NAMES: a code's index here picks its label, e.g. "9" at index 4 gives 成交客户.
     */
    private static final String[] CODES = {"1", "2", "3", "4", "9", "0", "-1"};
    private static final String[] NAMES = {"潜在客户", "意向客户", "跟进客户", "闲散客户", "成交客户", "无效客户", "无意向客户"};
    public EditText et_phone;
    public EditText et_name;
    public EditText et_remark;
    public TextView tv_fenlei;
    private String cateType = "";
    private String enterReason = "";

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_addkehu);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_name = (EditText) findViewById(R.id.et_name);
        et_remark = (EditText) findViewById(R.id.et_remark);
        tv_fenlei = (TextView) findViewById(R.id.tv_fenlei);
        tv_fenlei.setOnClickListener(F.delayClickLitener(this));
    }

    @Override
    public void onClick(View v) {
        // Passes the current cateType, which stays empty until the dialog first answers.
        new DialogFenlei(getContext(), "", "2", cateType).show();
    }

    /**
     * DialogFenlei sends the reason (10002), then the category (10001)
     */
    @Override
    public void disposeMsg(int type, Object obj) {
        if (type == 10001) {
            cateType = (String) obj;
            // A code missing from CODES gives index -1 and an ArrayIndexOutOfBoundsException, so
            // the dialog must send one of the seven codes.
            tv_fenlei.setText(NAMES[Arrays.asList(CODES).indexOf(cateType)]);
        } else if (type == 10002) {
            enterReason = (String) obj;
        }
    }

    @Override
    public void setActionBar(ActionBar actionBar, Context context) {
        super.setActionBar(actionBar, context);
        topBar.setTitle("添加客户");
        topBar.addButton(0, "完成", 0, F.delayClickLitener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments follow the editCompanyCustom param order: sex "0", birthday through
                // position empty, and an empty gid so that the server creates the customer.
                ApisFactory.getApiMEditCompanyCustom().load(getContext(), FrgAddkehu.this, "add",
                        et_name.getText().toString(), "0", "", "", "", "", "", cateType,
                        et_remark.getText().toString(), et_phone.getText().toString(), "", enterReason);
            }
        }));
    }

    public void add(MRet ret, Son son) {
        Frame.HANDLES.sentAll("FrgHomeOne1", 10010, "");
        finish();
    }
}
