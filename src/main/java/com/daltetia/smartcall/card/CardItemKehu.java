/*
 * Customer row: carries the MCompanyCustom and the page's category filter mk, which DfItemKehu
 * copies into every card, so ItemKehu can lay out the row by the filter as well as by the
 * customer's own data.
 */
package com.daltetia.smartcall.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.daltetia.common.proto.MCompanyCustom;
import com.daltetia.smartcall.item.ItemKehu;
import com.mdx.framework.widget.pagerecycleview.Card;

public class CardItemKehu extends Card<MCompanyCustom> {
    /** the page's category filter, "0" for all */
    public String mk;

    public CardItemKehu(MCompanyCustom item, String mk) {
        this.item = item;
        this.mk = mk;
    }

    @Override
    public RecyclerView.ViewHolder getView(Context context, ViewGroup parent) {
        return ItemKehu.getView(context, parent);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int position) {
        ((ItemKehu) holder).set(position, this);
    }
}
