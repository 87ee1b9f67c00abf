// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework.widget.pagerecycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.widget.pagerecycleview.widget.OnPageSwipListener;

import java.util.ArrayList;
import java.util.List;

/** a paged list: rows from its OnPageSwipListener, the next page on scrolling to the end */
public class MFRecyclerView extends RecyclerView {
    private static final int FACE = -1;
    private final List<Card<?>> cards = new ArrayList<>();
    private final List<Class<?>> types = new ArrayList<>();
    private OnPageSwipListener listener;
    private LoadingFace face;
    private String faceText;

    public MFRecyclerView(Context context) {
        this(context, null);
    }

    public MFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public int getItemCount() {
                return cards.isEmpty() && face != null && faceText != null ? 1 : cards.size();
            }

            @Override
            public int getItemViewType(int position) {
                if (cards.isEmpty()) return FACE;
                Class<?> c = cards.get(position).getClass();
                if (!types.contains(c)) types.add(c);
                return types.indexOf(c);
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                if (type == FACE) return new ViewHolder(face.getView(getContext())) {
                };
                for (Card<?> card : cards) {
                    if (card.getClass() == types.get(type)) return card.getView(getContext(), parent);
                }
                throw new IllegalStateException();
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                if (cards.isEmpty()) face.show(holder.itemView, faceText);
                else cards.get(position).bind(holder, position);
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (listener != null && !canScrollVertically(1)) listener.loadNext(MFRecyclerView.this);
            }
        });
    }

    public void setLoadingFace(LoadingFace face) {
        this.face = face;
    }

    /** the view a pull to refresh shows: this replacement has no pull gesture to show it on */
    public void setSwipRefreshLoadingView(View view, int type) {
    }

    public void setOnSwipLoadListener(OnPageSwipListener listener) {
        this.listener = listener;
    }

    public OnPageSwipListener getListener() {
        return listener;
    }

    /** the first page, from an empty list */
    public void reload() {
        setCards(null, true, null);
        listener.load(this, 1);
    }

    /** the first page again, in place of the rows shown */
    public void pullLoad() {
        listener.load(this, 1);
    }

    /** rows of a page; an empty list or an error shows the loading face with text */
    public void setCards(List<Card<?>> page, boolean first, String text) {
        if (first) cards.clear();
        if (page != null) cards.addAll(page);
        faceText = text;
        getAdapter().notifyDataSetChanged();
    }
}
