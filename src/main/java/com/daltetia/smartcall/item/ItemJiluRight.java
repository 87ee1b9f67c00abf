/*
 * Binds the title of one MVoice from a CardItemJiluRight to tv_content in
 * R.layout.item_jilu_right, a right-side row with no playback, matching or extra entries.
 */
package com.daltetia.smartcall.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.widget.MImageView;
import com.daltetia.common.proto.MVoice;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.card.CardItemJiluRight;

@SuppressLint("InflateParams")
public class ItemJiluRight extends BaseItem {
    public LinearLayout ll_bofang;
    public TextView tv_content;
    public MImageView miv_pic;

    public ItemJiluRight(View itemView, Context context) {
        super(itemView);
        this.context = context;
        initView();
    }

    /**
     * A null parent inflates without a parent's layout parameters; otherwise the parent supplies
     * them and the list attaches the view later.
     */
    public static ItemJiluRight getView(Context context, ViewGroup parent) {
        View convertView;
        LayoutInflater flater = LayoutInflater.from(context);
        if (null == parent)
            convertView = flater.inflate(R.layout.item_jilu_right, null);
        else
            convertView = flater.inflate(R.layout.item_jilu_right, parent, false);
        return new ItemJiluRight(convertView, context);
    }

    private void initView() {
        findVMethod();
    }

    private void findVMethod() {
        ll_bofang = (LinearLayout) findViewById(R.id.ll_bofang);
        tv_content = (TextView) findViewById(R.id.tv_content);
        miv_pic = (MImageView) findViewById(R.id.miv_pic);
    }


    /**
     * Only tv_content changes here; ll_bofang and miv_pic keep whatever state the layout or an
     * earlier bind gave them.
     */
    public void set(int posion, final CardItemJiluRight card) {
        this.card = card;
        MVoice item = card.item;
        tv_content.setText(item.title);

    }
}
