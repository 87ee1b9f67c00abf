// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.Frame;
import com.mdx.framework.widget.ActionBar;

/**
 * A screen: create() builds it when its view is made.
 */
public abstract class MFragment extends Fragment {
    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;
    private String mid;

    protected abstract void create(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        create(savedInstanceState);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Frame.HANDLES.remove(this);
    }

    public void setContentView(int layout) {
        contentView = inflater.inflate(layout, container, false);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /** the id Frame.HANDLES.sentAll finds this fragment by */
    public void setId(String id) {
        mid = id;
        Frame.HANDLES.add(this);
    }

    public String getMId() {
        return mid;
    }

    public void finish() {
        if (getActivity() != null) getActivity().finish();
    }

    public void disposeMsg(int type, Object obj) {
    }

    public void setActionBar(ActionBar actionBar, Context context) {
    }
}
