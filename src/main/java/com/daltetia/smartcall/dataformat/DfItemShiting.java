/*
 * Maps a plan list response to one CardItemShiting per plan, in received order, with no leading 全部
 * entry, unlike the filter format built on the same response type.
 */
package com.daltetia.smartcall.dataformat;

import com.daltetia.common.proto.MPlan;
import com.daltetia.common.proto.MPlanList;
import com.daltetia.smartcall.card.CardItemShiting;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.pagerecycleview.Card;
import com.mdx.framework.widget.pagerecycleview.MDataFormat;

import java.util.ArrayList;
import java.util.List;

public class DfItemShiting extends MDataFormat {

    @Override
    public List<Card<?>> getCards(Son son, int page) {
        List<Card<?>> cards = new ArrayList<>();
        for (MPlan m : ((MPlanList) son.getBuild()).list) {
            cards.add(new CardItemShiting(m));
        }
        return cards;
    }
}
