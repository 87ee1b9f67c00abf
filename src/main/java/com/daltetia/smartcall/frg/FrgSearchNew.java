/*
 * Searches customers by keyword and shows the matches in one of two ways, chosen when the search
 * button is tapped. With F.issearch equal to 1, each match is a plain text row; tapping it sends
 * the customer to FrgAddbianqian as message 10002 and closes this screen. Otherwise the rows come
 * from DfItemKehu("0"). Each search replaces the list's loader and reloads, so results never mix
 * keywords.
 */
package com.daltetia.smartcall.frg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.pagerecycleview.Card;
import com.mdx.framework.widget.pagerecycleview.MDataFormat;
import com.mdx.framework.widget.pagerecycleview.MFRecyclerView;
import com.mdx.framework.widget.pagerecycleview.widget.OnPageSwipListener;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MCompanyCustom;
import com.daltetia.common.proto.MCustomList;
import com.daltetia.smartcall.F;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.card.CardItemText;
import com.daltetia.smartcall.dataformat.DfItemKehu;
import com.daltetia.smartcall.views.NewSimpleLoadingFace;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索客户: with F.issearch 0 the found customers list as customer rows; with 1 a tap on one
 * hands it to the note being written (FrgAddbianqian, 10002) and closes.
 */
public class FrgSearchNew extends BaseFrg {
    public EditText et_search;
    public TextView tv_search;
    public MFRecyclerView mRecyclerView;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_search_new);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        mRecyclerView = (MFRecyclerView) findViewById(R.id.mRecyclerView);
        // This face shows the text used when the list is empty or loading fails.
        mRecyclerView.setLoadingFace(new NewSimpleLoadingFace());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Taps on tv_search reach onClick through F.delayClickLitener.
        tv_search.setOnClickListener(F.delayClickLitener(this));
    }

    @Override
    public void onClick(View v) {
        // F.issearch is read on every tap, not once in create, so a change made while this screen
        // is open applies to the next search.
        MDataFormat df = F.issearch == 1 ? new MDataFormat() {
            @Override
            public List<Card<?>> getCards(Son son, int page) {
                List<Card<?>> cards = new ArrayList<>();
                for (final MCompanyCustom m : ((MCustomList) son.getBuild()).list) {
                    // The ternary binds before the concatenation: an empty name shows only the
                    // phone, e.g. "13900000001", while a name shows "陈先生  13900000001".
                    cards.add(new CardItemText(TextUtils.isEmpty(m.name) ? m.phone : m.name + "  " + m.phone, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Frame.HANDLES.sentAll("FrgAddbianqian", 10002, m);
                            finish();
                        }
                    }));
                }
                return cards;
            }
        } : new DfItemKehu("0");
        mRecyclerView.setOnSwipLoadListener(new OnPageSwipListener(getContext(), ApisFactory.getApiMCustomListNew()
                .set("1", et_search.getText().toString().trim(), "", "0", "", "", ""), df));
        // A fresh listener with the new query is set before reload, so paging restarts from the
        // first page for this keyword.
        mRecyclerView.reload();
    }
}
