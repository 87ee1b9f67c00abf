/*
 * Carries a string and a click listener chosen by whoever builds the card, such as
 * DfItemPophometwo. ItemText gets both when bound, so one row type serves any text list whose tap
 * action differs from row to row.
 */
package com.daltetia.smartcall.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.daltetia.smartcall.item.ItemText;
import com.mdx.framework.widget.pagerecycleview.Card;

/**
 * A row of one text that does something when tapped.
 */
public class CardItemText extends Card<String> {
    public View.OnClickListener click;

    public CardItemText(String item, View.OnClickListener click) {
        this.item = item;
        this.click = click;
    }

    @Override
    public RecyclerView.ViewHolder getView(Context context, ViewGroup parent) {
        return ItemText.getView(context, parent);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int position) {
        ((ItemText) holder).set(position, this);
    }
}
