/*
 * Row for the plan's own line of a call record; unlike the left row it carries no shared state,
 * only the MVoice, which is bound through ItemJiluRight.
 */
package com.daltetia.smartcall.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.daltetia.common.proto.MVoice;
import com.daltetia.smartcall.item.ItemJiluRight;
import com.mdx.framework.widget.pagerecycleview.Card;

public class CardItemJiluRight extends Card<MVoice> {

    public CardItemJiluRight(MVoice item) {
        this.item = item;
    }

    @Override
    public RecyclerView.ViewHolder getView(Context context, ViewGroup parent) {
        return ItemJiluRight.getView(context, parent);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int position) {
        ((ItemJiluRight) holder).set(position, this);
    }
}
