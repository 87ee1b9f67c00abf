/*
 * Pool customer row: wraps one MCompanyCustom and gets its holder from ItemGonghai. bind casts the
 * holder back to ItemGonghai and passes the position and this card, so it must only receive
 * holders its own getView made.
 */
package com.daltetia.smartcall.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.daltetia.common.proto.MCompanyCustom;
import com.daltetia.smartcall.item.ItemGonghai;
import com.mdx.framework.widget.pagerecycleview.Card;

public class CardItemGonghai extends Card<MCompanyCustom> {

    public CardItemGonghai(MCompanyCustom item) {
        this.item = item;
    }

    @Override
    public RecyclerView.ViewHolder getView(Context context, ViewGroup parent) {
        return ItemGonghai.getView(context, parent);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int position) {
        ((ItemGonghai) holder).set(position, this);
    }
}
