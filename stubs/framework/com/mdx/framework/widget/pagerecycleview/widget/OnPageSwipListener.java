// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework.widget.pagerecycleview.widget;

import android.content.Context;

import com.mdx.framework.server.api.Api;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.pagerecycleview.Card;
import com.mdx.framework.widget.pagerecycleview.MDataFormat;
import com.mdx.framework.widget.pagerecycleview.MFRecyclerView;

import java.util.List;

/** loads an api's list page after page into an MFRecyclerView, through a data format */
public class OnPageSwipListener {
    public static final int LIMIT = 10;
    private final Context context;
    private final Api api;
    private final MDataFormat format;
    private int page;
    private int loading;
    private boolean more;

    public OnPageSwipListener(Context context, Api api, MDataFormat format) {
        this.context = context;
        this.api = api;
        this.format = format;
    }

    /** page 1 replaces the rows, a later page adds to them */
    public void load(final MFRecyclerView view, final int p) {
        final int call = ++loading;
        api.loadPage(context, p, LIMIT, new Api.Callback() {
            @Override
            public void back(Son son) {
                // a newer load or another listener has taken over
                if (call != loading || view.getListener() != OnPageSwipListener.this) return;
                loading = 0;
                List<Card<?>> cards = son.getError() == 0 ? format.getCards(son, p) : null;
                more = cards != null && cards.size() >= LIMIT;
                page = p;
                view.setCards(cards, p == 1, son.getError() == 0 ? "暂无数据" : son.getMsg());
            }
        });
    }

    public void loadNext(MFRecyclerView view) {
        if (more && loading == 0) load(view, page + 1);
    }
}
