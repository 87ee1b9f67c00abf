/*
 * Row for a customer line of a call record. Besides the MVoice it keeps spae, the one
 * SparseBooleanArray the data format hands to all left rows of a list. ItemJiluLeft reads and sets
 * that array by position while binding, so a row's open state survives when its holder is reused.
 */
package com.daltetia.smartcall.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.util.SparseBooleanArray;
import com.daltetia.common.proto.MVoice;
import com.daltetia.smartcall.item.ItemJiluLeft;
import com.mdx.framework.widget.pagerecycleview.Card;

public class CardItemJiluLeft extends Card<MVoice> {
    /** which rows show their alternatives, by position, shared by the rows of a list */
    public SparseBooleanArray spae;

    public CardItemJiluLeft(MVoice item, SparseBooleanArray spae) {
        this.item = item;
        this.spae = spae;
    }

    @Override
    public RecyclerView.ViewHolder getView(Context context, ViewGroup parent) {
        return ItemJiluLeft.getView(context, parent);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int position) {
        ((ItemJiluLeft) holder).set(position, this);
    }
}
