/*
 * Splash ad page. On create it requests the ad list, and when the reply arrives in getAd it shows
 * the first image. After three seconds, or when the user taps skip, it opens login if no user id
 * is stored. Otherwise it fetches the user, and info() saves the manager flag and opens the home
 * page. isWork makes sure the timer and the skip button do not both navigate.
 */
package com.daltetia.smartcall.frg;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MImageView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MFocusList;
import com.daltetia.common.proto.MUser;
import com.daltetia.smartcall.F;
import com.daltetia.smartcall.R;

/**
 * 广告页
 */
public class FrgAd extends BaseFrg {
    public MImageView miv_pic;
    private ImageView iv_tiaoguo;
    /**
     * Cleared by the skip button so the 3-second timer does not start a second navigation, and
     * when the page is destroyed so the timer does not navigate from a page the user has left.
     */
    private boolean isWork = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        isWork = false;
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_ad);
        initView();
        loaddata();
    }

    private void initView() {
        findVMethod();
    }

    /**
     * 实例化控件
     */
    private void findVMethod() {
        miv_pic = (MImageView) findViewById(R.id.miv_pic);
        // Clears the image so that nothing is shown until the ad reply arrives.
        miv_pic.setDrawable(null);
        iv_tiaoguo = (ImageView) findViewById(R.id.iv_tiaoguo);
    }

    /**
     * 加载数据
     */
    public void loaddata() {
        //广告图接口
        ApisFactory.getApiMFocusList().load(getContext(), this, "getAd", "e1797d8387574672b78d92c25743bf3c", Double.valueOf(0));
    }

    /**
     * 返回广告图
     *
     * @param mf
     * @param son
     */
    public void getAd(MFocusList mf, Son son) {
        // An empty list leaves the image blank, but the timer and the skip button below are still
        // set up.
        if (mf.list.size() > 0) {
            miv_pic.setObj(mf.list.get(0).img);
        }
        // Both the timer and the skip listener are set up only inside this reply, so before the ad
        // reply arrives, tapping skip does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isWork) {
                    if (TextUtils.isEmpty(F.UserId)) {
                        Helper.startActivity(getContext(), FrgLogin.class, NoTitleAct.class);
                        finish();
                    } else {
                        ApisFactory.getApiMGetUser().load(getContext(), FrgAd.this, "info");
                    }
                }
            }
        }, 3000);
        iv_tiaoguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before navigating, so the pending three-second timer finds it false and
                // does nothing.
                isWork = false;
                if (TextUtils.isEmpty(F.UserId)) {
                    Helper.startActivity(getContext(), FrgLogin.class, NoTitleAct.class);
                    finish();
                } else {
                    ApisFactory.getApiMGetUser().load(getContext(), FrgAd.this, "info");
                }
            }
        });
    }

    /**
     * 判断页面跳转
     *
     * @param info
     * @param son
     */
    public void info(MUser info, Son son) {
        // The manager flag is stored in shared state F before the home page opens.
        F.isManager=info.isManager;
        Helper.startActivity(getContext(), FrgHome.class, IndexAct.class);
        finish();
    }
}
