/*
 * Base class for the app's pages. It puts a TopBar into the action bar with a back button that
 * finishes the page. Once a layout is set, it gives each page its simple class name as its id, the
 * same kind of name these files pass to Frame.HANDLES.sentAll. It also offers a helper that wires
 * a paged recycler list to an API. onClick is empty here so that subclasses can override it.
 */
package com.daltetia.smartcall.frg;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Api;
import com.mdx.framework.widget.ActionBar;
import com.mdx.framework.widget.pagerecycleview.MDataFormat;
import com.mdx.framework.widget.pagerecycleview.MFRecyclerView;
import com.mdx.framework.widget.pagerecycleview.widget.OnPageSwipListener;
import com.daltetia.frameexpansion.topbar.TopBar;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.views.NewSimpleLoadingFace;

/**
 * frg基类
 */
public abstract class BaseFrg extends MFragment implements View.OnClickListener {
    /**
     * Created in setActionBar. A subclass must call super.setActionBar before using it, as
     * FrgAddbianqian does.
     */
    TopBar topBar;

    @Override
    public void onClick(View v) {

    }

    /**
     * 上方导航栏
     *
     * @param actionBar
     * @param context
     */
    @Override
    public void setActionBar(ActionBar actionBar, Context context) {
        topBar = new TopBar(getContext());
        topBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionBar.addView(topBar);
    }

    @Override
    public void setContentView(int contextview) {
        super.setContentView(contextview);
        // The id is set right after the layout, so a page that skips this override keeps no
        // class-name id.
        setId(getClass().getSimpleName());
    }

    /**
     * The layout's mRecyclerView, loading the pages of api through df.
     */
    protected MFRecyclerView loadList(Api api, MDataFormat df) {
        // The layout set earlier must contain a view with id mRecyclerView; otherwise findViewById
        // gives null and the next call fails.
        MFRecyclerView list = (MFRecyclerView) findViewById(R.id.mRecyclerView);
        list.setLoadingFace(new NewSimpleLoadingFace());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Paging goes through OnPageSwipListener, which uses api to fetch pages and df to turn
        // them into list items.
        list.setOnSwipLoadListener(new OnPageSwipListener(getContext(), api, df));
        // The first page starts loading right away, so the caller gets back a list that is already
        // loading.
        list.reload();
        return list;
    }
}
