/*
 * Splits a call record into two row kinds by MVoice.type: only "1" goes right, and any other
 * value, null included, goes left. One SparseBooleanArray lives as long as this format and goes to
 * every left card of every page, so the record of which rows show alternatives outlasts rebinding.
 */
package com.daltetia.smartcall.dataformat;

import android.util.SparseBooleanArray;

import com.daltetia.common.proto.MVoice;
import com.daltetia.common.proto.MVoiceList;
import com.daltetia.smartcall.card.CardItemJiluLeft;
import com.daltetia.smartcall.card.CardItemJiluRight;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.pagerecycleview.Card;
import com.mdx.framework.widget.pagerecycleview.MDataFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录: the customer's lines on the left, the plan's own lines on the right.
 */
public class DfItemJilu extends MDataFormat {
    private final SparseBooleanArray spae = new SparseBooleanArray();

    @Override
    public List<Card<?>> getCards(Son son, int page) {
        List<Card<?>> cards = new ArrayList<>();
        for (MVoice m : ((MVoiceList) son.getBuild()).list) {
            if ("1".equals(m.type)) {
                cards.add(new CardItemJiluRight(m));
            } else {
                cards.add(new CardItemJiluLeft(m, spae));
            }
        }
        return cards;
    }
}
