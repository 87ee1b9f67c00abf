/*
 * Offers the reminder lead times as a fixed list and returns the chosen one to the note being
 * written. Each row's code is its index in NAMES as a string. A tap sends that code to
 * FrgAddbianqian as message 10001 and closes the screen.
 */
package com.daltetia.smartcall.frg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mdx.framework.Frame;
import com.mdx.framework.widget.ActionBar;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.card.CardItemText;
import com.daltetia.smartcall.item.ItemText;

/**
 * 提醒设置: a choice sends its code "0"-"8" to FrgAddbianqian (10001).
 */
public class FrgTixinsetting extends BaseFrg {
    /**
     * The index of each entry is its code, so reordering or inserting here changes the meaning of
     * codes already sent; "5分钟前" is "1" and "1周前" is "8".
     */
    private static final String[] NAMES = {"不提醒", "5分钟前", "10分钟前", "15分钟前", "30分钟前", "1小时前", "1天前", "2天前", "1周前"};
    public LinearLayout ll_list;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_tixinsetting);
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        for (int i = 0; i < NAMES.length; i++) {
            // A final copy is needed because the listener below captures it and the loop counter i
            // cannot be captured.
            final String code = String.valueOf(i);
            ItemText item = ItemText.getView(getContext(), ll_list);
            item.set(i, new CardItemText(NAMES[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Frame.HANDLES.sentAll("FrgAddbianqian", 10001, code);
                    finish();
                }
            }));
            // getView inflates without attaching to the parent, so each row has to be added here.
            ll_list.addView(item.itemView);
        }
    }

    @Override
    public void setActionBar(ActionBar actionBar, Context context) {
        super.setActionBar(actionBar, context);
        topBar.setTitle("提醒设置");
    }
}
