/*
 * A single-line text row bound from a CardItemText. It can back a RecyclerView cell, or stand
 * alone when getView inflates it and the caller adds itemView to a layout itself.
 */
package com.daltetia.smartcall.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltetia.smartcall.R;
import com.daltetia.smartcall.card.CardItemText;

public class ItemText extends BaseItem {
    public TextView tv_name;

    public ItemText(View itemView, Context context) {
        super(itemView);
        this.context = context;
        tv_name = (TextView) findViewById(R.id.tv_name);
    }

    public static ItemText getView(Context context, ViewGroup parent) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params; the caller still has to add itemView.
        return new ItemText(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false), context);
    }

    public void set(int posion, CardItemText card) {
        this.card = card;
        tv_name.setText(card.item);
        // The whole row, not only the text, takes the card's click.
        itemView.setOnClickListener(card.click);
    }
}
