/*
 * Shows one MNote from a CardItemHomeThree as a swipeable row of R.layout.item_home_three. The
 * constructor finds the views and attaches a logging touch listener to the SwipeMenuLayout. set
 * fills the texts, picks the marker image and delete-button color from the note's color, and wires
 * two clicks. Tapping ll_content opens FrgAddbianqian inside TitleAct for this note. Tapping
 * tv_del calls the delete-note API with the note id, and del then sends code 10010 with an empty
 * string to "FrgHomethree".
 */
package com.daltetia.smartcall.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mdx.framework.Frame;
import com.mdx.framework.activity.TitleAct;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MNote;
import com.daltetia.common.proto.MRet;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.card.CardItemHomeThree;
import com.daltetia.smartcall.frg.FrgAddbianqian;

@SuppressLint("InflateParams")
public class ItemHomeThree extends BaseItem {
    public TextView tv_del;
    public TextView tv_name;
    public TextView tv_address;
    public TextView tv_zhuyi;
    public TextView tv_time;
    public TextView tv_name2;
    public TextView tv_bg;
    public LinearLayout ll_content;
    public SwipeMenuLayout swipemenu;

    public ItemHomeThree(View itemView, Context context) {
        super(itemView);
        this.context = context;
        initView();
    }

    public static ItemHomeThree getView(Context context, ViewGroup parent) {
        View convertView;
        LayoutInflater flater = LayoutInflater.from(context);
        if (null == parent)
            convertView = flater.inflate(R.layout.item_home_three, null);
        else
            convertView = flater.inflate(R.layout.item_home_three, parent, false);
        return new ItemHomeThree(convertView, context);
    }

    private void initView() {
        findVMethod();
    }

    private void findVMethod() {
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        tv_bg = (TextView) findViewById(R.id.tv_bg);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_zhuyi = (TextView) findViewById(R.id.tv_zhuyi);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        tv_del = (TextView) findViewById(R.id.tv_del);
        swipemenu = (SwipeMenuLayout) findViewById(R.id.swipemenu);
        // The listener only logs the horizontal scroll offset. Returning false leaves the event
        // unconsumed, so SwipeMenuLayout still handles the swipe itself.
        swipemenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("swipemenu", swipemenu.getScrollX() + "");

                return false;
            }
        });
    }


    @SuppressWarnings("StringConcatenationMissingWhitespace")
    public void set(int posion, final CardItemHomeThree card) {
        this.card = card;
        final MNote item = card.item;
        tv_name.setText(item.phone);
        // Only tv_address is hidden when its value is empty; tv_zhuyi, tv_time and tv_name2 are
        // set to whatever the note holds.
        if (TextUtils.isEmpty(item.planName)) {
            tv_address.setVisibility(View.GONE);
        } else {
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText(item.planName);
        }
        tv_zhuyi.setText(item.remark);
        tv_time.setText(item.time);
        tv_name2.setText(item.empName);
        // Only these four exact strings change tv_bg and tv_del. Any other value, including
        // different letter case or no color at all, leaves both as the recycled row had them.
        switch (item.color == null ? "" : item.color) {
            case "#DD1F25":
                tv_bg.setBackgroundResource(R.mipmap.qsh_ic_redbiao);
                tv_del.setBackgroundColor(Color.parseColor("#DD1F25"));
                break;
            case "#F9A33C":
                tv_bg.setBackgroundResource(R.mipmap.qsh_ic_yellowbiao);
                tv_del.setBackgroundColor(Color.parseColor("#F9A33C"));
                break;
            case "#33A948":
                tv_bg.setBackgroundResource(R.mipmap.qsh_ic_greenbiao);
                tv_del.setBackgroundColor(Color.parseColor("#33A948"));
                break;
            case "#CBCDCD":
                tv_bg.setBackgroundResource(R.mipmap.qsh_ic_greybiao);
                tv_del.setBackgroundColor(Color.parseColor("#CBCDCD"));
                break;
        }

        // Both listeners capture the note bound by this call, and rebinding the row replaces them.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras are passed as name/value pairs: mtype 1, mid as the note id and name as
                // the phone number.
                Helper.startActivity(context, FrgAddbianqian.class, TitleAct.class, "mtype", 1, "mid", item.id, "name", item.phone);
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "del" string matches the name of the del method below, which nothing in this
                // file calls directly.
                ApisFactory.getApiMDelNote().load(context, ItemHomeThree.this, "del", item.id);
            }
        });

    }

    /**
     * Signals "FrgHomethree" with code 10010 and an empty string, the same code ItemGonghai.add
     * sends to its targets.
     */
    public void del(MRet ret, Son son) {
        Frame.HANDLES.sentAll("FrgHomethree", 10010, "");
    }
}
