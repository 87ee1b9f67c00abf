/*
 * Note row: holds one MNote and pairs it with an ItemHomeThree holder; the cast in bind relies on
 * this card only ever getting holders created by its own getView.
 */
package com.daltetia.smartcall.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.daltetia.common.proto.MNote;
import com.daltetia.smartcall.item.ItemHomeThree;
import com.mdx.framework.widget.pagerecycleview.Card;

public class CardItemHomeThree extends Card<MNote> {

    public CardItemHomeThree(MNote item) {
        this.item = item;
    }

    @Override
    public RecyclerView.ViewHolder getView(Context context, ViewGroup parent) {
        return ItemHomeThree.getView(context, parent);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int position) {
        ((ItemHomeThree) holder).set(position, this);
    }
}
