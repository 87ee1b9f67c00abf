// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework.widget.pagerecycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/** one row of an MFRecyclerView: its item, and how to make and bind its holder */
public abstract class Card<T> {
    public T item;

    public abstract RecyclerView.ViewHolder getView(Context context, ViewGroup parent);

    public abstract void bind(RecyclerView.ViewHolder holder, int position);
}
