/*
 * Turns a note list response into one CardItemHomeThree per note, in the order received. The
 * response must decode as MNoteList or the cast fails, and the page number is ignored.
 */
package com.daltetia.smartcall.dataformat;

import com.daltetia.common.proto.MNote;
import com.daltetia.common.proto.MNoteList;
import com.daltetia.smartcall.card.CardItemHomeThree;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.pagerecycleview.Card;
import com.mdx.framework.widget.pagerecycleview.MDataFormat;

import java.util.ArrayList;
import java.util.List;

public class DfItemHomeThree extends MDataFormat {

    @Override
    public List<Card<?>> getCards(Son son, int page) {
        List<Card<?>> cards = new ArrayList<>();
        for (MNote m : ((MNoteList) son.getBuild()).list) {
            cards.add(new CardItemHomeThree(m));
        }
        return cards;
    }
}
