/*
 * Adds 全部 only on page 1, so later pages don't repeat it, then one CardItemText per plan title.
 * Each row's listener captures its own name and passes it through Frame.HANDLES.sentAll. Tapping
 * 全部 therefore sends the literal text 全部, not an empty filter.
 */
package com.daltetia.smartcall.dataformat;

import android.view.View;

import com.daltetia.common.proto.MPlan;
import com.daltetia.common.proto.MPlanList;
import com.daltetia.smartcall.card.CardItemText;
import com.mdx.framework.Frame;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.pagerecycleview.Card;
import com.mdx.framework.widget.pagerecycleview.MDataFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 公海的方案筛选: 全部, then the plans; a tap sends the name to FrgHomeTwo (10001).
 */
public class DfItemPophometwo extends MDataFormat {

    @Override
    public List<Card<?>> getCards(Son son, int page) {
        List<Card<?>> cards = new ArrayList<>();
        if (page == 1) cards.add(card("全部"));
        for (MPlan m : ((MPlanList) son.getBuild()).list) {
            cards.add(card(m.title));
        }
        return cards;
    }

    private CardItemText card(final String name) {
        return new CardItemText(name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Frame.HANDLES.sentAll("FrgHomeTwo", 10001, name);
            }
        });
    }
}
