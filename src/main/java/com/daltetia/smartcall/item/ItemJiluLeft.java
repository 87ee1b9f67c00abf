/*
 * Renders one MVoice entry from a CardItemJiluLeft as a left-side row of R.layout.item_jilu_left
 * with an expandable list of extra values. set shows the title, rebuilds ll_more from item.other,
 * shows tv_match according to the state and mached fields, and wires two gestures. The expanded
 * state for each position lives in card.spae: set reads it and the long press writes it, so
 * expansion survives row reuse. Tapping imageView starts the animatin drawable and sends the item
 * and that view to "FrgJilv" under codes 10001 and 10002.
 */
package com.daltetia.smartcall.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.widget.MImageView;
import com.daltetia.common.proto.MVoice;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.card.CardItemJiluLeft;

@SuppressLint("InflateParams")
public class ItemJiluLeft extends BaseItem {
    public LinearLayout ll_bofang;
    public TextView tv_content;
    public TextView tv_match;
    public ImageView imageView;
    public MImageView miv_pic;
    private AnimationDrawable animationDrawable;
    public ImageView animatin;
    public LinearLayout ll_more;

    public ItemJiluLeft(View itemView, Context context) {
        super(itemView);
        this.context = context;
        initView();
    }

    @SuppressLint("InflateParams")
    public static ItemJiluLeft getView(Context context, ViewGroup parent) {
        View convertView;
        LayoutInflater flater = LayoutInflater.from(context);
        if (null == parent)
            convertView = flater.inflate(R.layout.item_jilu_left, null);
        else
            convertView = flater.inflate(R.layout.item_jilu_left, parent, false);
        return new ItemJiluLeft(convertView, context);


    }

    private void initView() {
        findVMethod();

    }

    private void findVMethod() {
        ll_bofang = (LinearLayout) findViewById(R.id.ll_bofang);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_match = (TextView) findViewById(R.id.tv_match);
        imageView = (ImageView) findViewById(R.id.imageView);
        miv_pic = (MImageView) findViewById(R.id.miv_pic);
        animatin = (ImageView) findViewById(R.id.animatin);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
    }


    @SuppressLint("SetTextI18n")
    public void set(final int posion, final CardItemJiluLeft card) {
        this.card = card;
        final MVoice item = card.item;
        tv_content.setText(item.title);

        // Cleared first because rows are reused; without this, the previous record's entries would
        // stay above the new ones.
        ll_more.removeAllViews();

        if (card.spae.get(posion)) {
            ll_more.setVisibility(View.VISIBLE);
        } else {
            ll_more.setVisibility(View.GONE);
        }

        Log.d("+++", card.spae.toString());
        // i + 1 is added as integers before the concatenation, so the first entry reads "1、"
        // followed by its value, and two entries are numbered 1 and 2.
        for (int i = 0; i < item.other.size(); i++) {

            TextView tv = new TextView(context);
            tv.setText(i + 1 + "、" + item.other.get(i).value);
            ll_more.addView(tv);
        }
        // With state empty, tv_match shows only when mached is also empty; with state "-1" it
        // shows; any other state hides it. For example, state "" with mached "x" hides it.
        if (TextUtils.isEmpty(item.state)) {
            if (TextUtils.isEmpty(item.mached)) {
                tv_match.setVisibility(View.VISIBLE);
            } else {
                tv_match.setVisibility(View.GONE);
            }
        } else if (item.state.equals("-1")) {
            tv_match.setVisibility(View.VISIBLE);
        } else {
            tv_match.setVisibility(View.GONE);
        }


        // The cast requires the drawable of the animatin ImageView to be an AnimationDrawable. The
        // field is reassigned on each set, so the click starts the current row's animation.
        animationDrawable = (AnimationDrawable) animatin.getDrawable();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationDrawable.start();
                Frame.HANDLES.sentAll("FrgJilv", 10001, item);
                Frame.HANDLES.sentAll("FrgJilv", 10002, animatin);

            }
        });

        ll_bofang.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Only expands, never collapses. Storing true under this position makes the next
                // set for this position show ll_more again.
                if (ll_more.getVisibility() == View.GONE) {
                    card.spae.put(posion, true);
                    ll_more.setVisibility(View.VISIBLE);
                }

                return false;
            }
        });

    }
}
