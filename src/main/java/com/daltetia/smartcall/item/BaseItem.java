/*
 * Base view holder for list rows, giving subclasses a place for the context and the bound card.
 */
package com.daltetia.smartcall.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mdx.framework.widget.pagerecycleview.Card;

/**
 * 列表行的基类
 */
public class BaseItem extends RecyclerView.ViewHolder {
    public Context context;
    public Card<?> card;

    public BaseItem(View itemView) {
        super(itemView);
    }

    /**
     * Searches only inside this row's view, not the whole screen.
     */
    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
