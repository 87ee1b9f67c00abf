/*
 * A dialog that asks for a phone number and hands any non-empty input to the caller's intercall
 * callback. Confirming does not close the dialog, so the callback decides whether to dismiss it;
 * cancel only dismisses.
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
import android.widget.TextView;

import com.mdx.framework.utility.Helper;
import com.daltetia.smartcall.R;

public class DialogShiTing extends Dialog {
    public TextView tv_cancel;
    public TextView tv_sure;
    public EditText et_phone;

    public DialogShiTing(@NonNull Context context, final intercall intercall) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_shiting);
        findVMethod();

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER; //设置dialog在布局中的位置
        getWindow().setAttributes(layoutParams);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked. The text goes to the callback exactly as typed, with
                // no format check.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    Helper.toast("请输入手机号", getContext());
                } else {
                    intercall.call(et_phone.getText().toString());
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Callback that receives the entered number when confirm is tapped with non-empty input.
     */
    public interface intercall {
        void call(String phone);

    }

    private void findVMethod() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
    }
}
