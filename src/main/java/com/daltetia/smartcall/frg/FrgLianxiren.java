/*
 * Lists the company's employees and assigns one of them as the person responsible for a customer.
 * The customer's gid comes from the intent. Tapping a row sends that gid and the employee id to
 * the server, and the reply comes back to set, which tells the customer pages to refresh and
 * closes the screen.
 */
package com.daltetia.smartcall.frg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.mdx.framework.Frame;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.ActionBar;
import com.mdx.framework.widget.pagerecycleview.Card;
import com.mdx.framework.widget.pagerecycleview.MDataFormat;
import com.mdx.framework.widget.pagerecycleview.MFRecyclerView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MCompanyEmployee;
import com.daltetia.common.proto.MEmployeeList;
import com.daltetia.common.proto.MRet;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.card.CardItemText;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责人: the company's salespeople; a tap gives them the customer "gid".
 */
public class FrgLianxiren extends BaseFrg {
    public MFRecyclerView mRecyclerView;
    /**
     * Read once in create and captured by every row's click listener.
     */
    private String gid;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_list);
        gid = getActivity().getIntent().getStringExtra("gid");
        mRecyclerView = loadList(ApisFactory.getApiMEmployeeList().set(), new MDataFormat() {
            @Override
            public List<Card<?>> getCards(Son son, int page) {
                List<Card<?>> cards = new ArrayList<>();
                for (final MCompanyEmployee m : ((MEmployeeList) son.getBuild()).list) {
                    // Row text is the name and phone joined by two spaces, e.g. "王五  13900000000".
                    cards.add(new CardItemText(m.name + "  " + m.phone, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The string "set" matches the public method set(MRet, Son) below,
                            // which takes the server's reply.
                            ApisFactory.getApiMSetEmployee().load(getContext(), FrgLianxiren.this, "set", gid, m.id);
                        }
                    }));
                }
                return cards;
            }
        });
    }

    public void set(MRet ret, Son son) {
        // Every handler registered as "FrgHomeOne1" gets 10010, so the customer lists show the new
        // holder before this screen closes.
        Frame.HANDLES.sentAll("FrgHomeOne1", 10010, "");
        finish();
    }

    @Override
    public void setActionBar(ActionBar actionBar, Context context) {
        super.setActionBar(actionBar, context);
        topBar.setTitle("负责人");
    }
}
