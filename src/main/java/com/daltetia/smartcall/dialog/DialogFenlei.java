/*
 * A dialog that moves one customer into a category held as a string code, or back into a shared
 * pool with a typed reason. The constructor first checks the radio button that matches the current
 * code tt. After that, the group listener keeps mtype in step with the checked button and shows
 * the reason box only for the pool codes "0" and "-1". On confirm, t picks the route. "1" and "2"
 * send the reason and the new code to a named page through Frame.HANDLES and close the dialog. Any
 * other value calls the classification API, whose reply comes back in fenlei().
 */
package com.daltetia.smartcall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MRet;
import com.daltetia.smartcall.R;

public class DialogFenlei extends Dialog {

    public RadioButton rb_1;
    public RadioButton rb_2;
    public RadioButton rb_3;
    public RadioButton rb_4;
    public RadioButton rb_5;
    public RadioButton rb_6;
    public TextView tv_cancel;
    public TextView tv_sure;
    public RadioGroup rg;
    public EditText et_input;
    private String mid;
    /**
     * Code the user has chosen so far; this is the value that confirm sends.
     */
    private String mtype = "1";
    /**
     * Code the customer had when the dialog opened; confirm compares mtype against it. If tt is
     * empty, both stay "1", so choosing the first category is rejected as unchanged.
     */
    private String mtt = "1";
    public RadioButton rb_7;

    /**
     * mid is the customer id sent to the API, t selects where the result goes, and tt is the
     * current category code.
     */
    public DialogFenlei(@NonNull Context context, String mid, final String t, String tt) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_kehufenlei);
        this.mid = mid;
        findVMethod();

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER; //设置dialog在布局中的位置
        getWindow().setAttributes(layoutParams);

        if (!TextUtils.isEmpty(tt)) {
            mtt = tt;
            mtype = tt;
            // The codes do not follow the button numbers: "9" checks rb_7, "0" checks rb_6 and
            // "-1" checks rb_5. An unknown code checks no button but is still stored in mtt and
            // mtype. The listener is attached only further down, so each pool case has to set its
            // own default reason here.
            switch (tt) {
                case "1":
                    rb_1.setChecked(true);
                    break;
                case "2":
                    rb_2.setChecked(true);
                    break;
                case "3":
                    rb_3.setChecked(true);
                    break;
                case "4":
                    rb_4.setChecked(true);
                    break;
                case "9":
                    rb_7.setChecked(true);
                    break;
                case "0":
                    rb_6.setChecked(true);
                    et_input.setVisibility(View.VISIBLE);
                    et_input.setText("手动放回公海");
                    break;
                case "-1":
                    rb_5.setChecked(true);
                    et_input.setVisibility(View.VISIBLE);
                    et_input.setText("无意向客户，放入公海");
                    break;
                default:
                    break;
            }
        }
        // Choosing a pool code replaces any typed text with that code's default reason. Choosing a
        // normal code hides the box but leaves its text in place.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        et_input.setVisibility(View.GONE);
                        mtype = "1";
                        break;
                    case R.id.rb_2:
                        et_input.setVisibility(View.GONE);
                        mtype = "2";
                        break;
                    case R.id.rb_3:
                        et_input.setVisibility(View.GONE);
                        mtype = "3";
                        break;
                    case R.id.rb_4:
                        et_input.setVisibility(View.GONE);
                        mtype = "4";
                        break;
                    case R.id.rb_7:
                        et_input.setVisibility(View.GONE);
                        mtype = "9";
                        break;
                    case R.id.rb_5:
                        et_input.setVisibility(View.VISIBLE);
                        mtype = "-1";
                        et_input.setText("无意向客户，放入公海");
                        break;
                    case R.id.rb_6:
                        et_input.setVisibility(View.VISIBLE);
                        mtype = "0";
                        et_input.setText("手动放回公海");
                        break;
                    default:
                        break;
                }
            }
        });


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reason is required only for the pool codes. For other codes the check is
                // skipped, and whatever text the hidden box holds is still sent as the reason.
                if ((mtype.equals("0") || mtype.equals("-1")) && TextUtils.isEmpty(et_input.getText().toString())) {
                    Helper.toast("客户情况不能为空", getContext());
                    return;
                }
                // Example: the dialog opens with tt "3" and the user confirms without changing
                // anything. mtype is still "3" and equals mtt, so a toast is shown and the dialog
                // stays open.
                if (mtt.equals(mtype)) {
                    Helper.toast("已是此类客户", getContext());
                } else {
                    String reason = et_input.getText().toString();

                    if (t.equals("1")) {
                        // The reason goes out first under message 10002, then the code under
                        // 10001.
                        Frame.HANDLES.sentAll("FrgKehuDetail", 10002, reason);
                        Frame.HANDLES.sentAll("FrgKehuDetail", 10001, mtype);
                        dismiss();
                    } else if (t.equals("2")) {
                        Frame.HANDLES.sentAll("FrgAddkehu", 10002, reason);
                        Frame.HANDLES.sentAll("FrgAddkehu", 10001, mtype);

                        dismiss();
                    } else {
                        // The API reply calls the method named "fenlei" on this dialog, so the
                        // dialog stays open until that reply arrives.
                        ApisFactory.getApiMClassification().load(getContext(), DialogFenlei.this, "fenlei", mid, mtype, et_input.getText().toString());

                    }
                }

            }
        });
    }

    /**
     * The lookups search the layout set in the constructor, so this has to run after
     * setContentView and before any field is used.
     */
    private void findVMethod() {
        //实例化控件
        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);
        rb_3 = (RadioButton) findViewById(R.id.rb_3);
        rb_4 = (RadioButton) findViewById(R.id.rb_4);
        rb_5 = (RadioButton) findViewById(R.id.rb_5);
        rb_6 = (RadioButton) findViewById(R.id.rb_6);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        rg = (RadioGroup) findViewById(R.id.rg);
        et_input = (EditText) findViewById(R.id.et_input);
        rb_7 = (RadioButton) findViewById(R.id.rb_7);
    }

    /**
     * Closes the dialog and sends 10010 to FrgHomeOne1. Only when the new code is "0" does
     * FrgHomeTwo also get 10010.
     */
    public void fenlei(MRet ret, Son son) {
        dismiss();
        Frame.HANDLES.sentAll("FrgHomeOne1", 10010 , "");
        if (mtype.equals("0")) {
            Frame.HANDLES.sentAll("FrgHomeTwo", 10010, "");
        }
    }
}
