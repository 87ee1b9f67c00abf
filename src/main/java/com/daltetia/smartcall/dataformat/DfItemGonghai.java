/*
 * Turns a pool customer response into rows: son.getBuild() is cast to MCustomList, and each
 * customer becomes a CardItemGonghai in server order. An empty list gives no rows, and the page
 * number plays no part.
 */
package com.daltetia.smartcall.dataformat;

import com.daltetia.common.proto.MCompanyCustom;
import com.daltetia.common.proto.MCustomList;
import com.daltetia.smartcall.card.CardItemGonghai;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.pagerecycleview.Card;
import com.mdx.framework.widget.pagerecycleview.MDataFormat;

import java.util.ArrayList;
import java.util.List;

public class DfItemGonghai extends MDataFormat {

    @Override
    public List<Card<?>> getCards(Son son, int page) {
        List<Card<?>> cards = new ArrayList<>();
        for (MCompanyCustom m : ((MCustomList) son.getBuild()).list) {
            cards.add(new CardItemGonghai(m));
        }
        return cards;
    }
}
