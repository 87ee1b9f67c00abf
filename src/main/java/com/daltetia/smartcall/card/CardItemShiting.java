/*
 * Plan row: wraps one MPlan and binds it to the ItemShiting holder that getView creates, casting
 * that holder back in bind.
 */
package com.daltetia.smartcall.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.daltetia.common.proto.MPlan;
import com.daltetia.smartcall.item.ItemShiting;
import com.mdx.framework.widget.pagerecycleview.Card;

public class CardItemShiting extends Card<MPlan> {

    public CardItemShiting(MPlan item) {
        this.item = item;
    }

    @Override
    public RecyclerView.ViewHolder getView(Context context, ViewGroup parent) {
        return ItemShiting.getView(context, parent);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int position) {
        ((ItemShiting) holder).set(position, this);
    }
}
