/*
 * Turns a customer list response into CardItemKehu rows, giving each the category filter fixed at
 * construction. Because mk is final, every page loaded through one instance carries the same
 * filter, and customers keep the server's order.
 */
package com.daltetia.smartcall.dataformat;

import com.daltetia.common.proto.MCompanyCustom;
import com.daltetia.common.proto.MCustomList;
import com.daltetia.smartcall.card.CardItemKehu;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.pagerecycleview.Card;
import com.mdx.framework.widget.pagerecycleview.MDataFormat;

import java.util.ArrayList;
import java.util.List;

public class DfItemKehu extends MDataFormat {
    private final String mk;

    /** mk: the page's category filter, which the rows show by */
    public DfItemKehu(String mk) {
        this.mk = mk;
    }

    @Override
    public List<Card<?>> getCards(Son son, int page) {
        List<Card<?>> cards = new ArrayList<>();
        for (MCompanyCustom m : ((MCustomList) son.getBuild()).list) {
            cards.add(new CardItemKehu(m, mk));
        }
        return cards;
    }
}
