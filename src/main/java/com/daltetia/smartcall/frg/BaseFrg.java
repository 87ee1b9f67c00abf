package com.daltetia.smartcall.frg;

import android.content.Context;
import android.view.View;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.widget.ActionBar;
import com.daltetia.frameexpansion.topbar.TopBar;

/**
 * frg基类
 */
public abstract class BaseFrg extends MFragment implements View.OnClickListener {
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
        // Every subclass gets a top bar whose back button finishes the fragment. Subclasses call
        // super first and then use topBar.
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
        // The id is the simple class name, matching the class-name strings passed to
        // Frame.HANDLES.sentAll; renaming a class changes its id.
        setId(getClass().getSimpleName());
    }
}
