/*
 * Splash page that initializes the push service, shows a start image chosen by F.apptag and then
 * routes the user. With apptag 14 it opens FrgAd after one second. Otherwise an empty F.UserId
 * opens FrgLogin after two seconds, and a stored id triggers a user fetch whose reply in info
 * opens FrgHome. In every branch the page finishes itself after starting the next screen, and the
 * delayed branches check isWork first.
 */
package com.daltetia.smartcall.frg;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.igexin.sdk.PushManager;
import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.activity.LoadingAct;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MUser;
import com.daltetia.smartcall.F;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.service.GTServices;
import com.daltetia.smartcall.service.MGTIntentService;

public class FrgLoading extends BaseFrg {
    public ImageView miv_loading;
    public ImageView imageView3;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_loading);
        // Push is initialized and its intent service registered on every launch, before any
        // routing happens.
        PushManager.getInstance().initialize(getContext(), GTServices.class);
        PushManager.getInstance().registerPushIntentService(getContext(), MGTIntentService.class);
        initView();
        loaddata();
    }

    private void initView() {
        findVMethod();
    }

    private void findVMethod() {
        miv_loading = (ImageView) findViewById(R.id.miv_loading);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        // Values 5 and 6 also reveal imageView3 as a logo over the background; 14 and unlisted
        // values keep the layout's own images.
        switch (F.apptag) {
            case 1:
                miv_loading.setImageResource(R.mipmap.loading);
                break;
            case 2:
                miv_loading.setImageResource(R.mipmap.loading2);
                break;
            case 3:
                miv_loading.setImageResource(R.mipmap.loading3);
                break;
            case 4:
                miv_loading.setImageResource(R.mipmap.loading_bbh);
                break;
            case 5:
                imageView3.setVisibility(View.VISIBLE);
                imageView3.setImageResource(R.mipmap.qsh_ic_kuaihulogo);
                miv_loading.setImageResource(R.mipmap.qsh_bg_guanggaotu);
                break;
            case 6:
                imageView3.setVisibility(View.VISIBLE);
                imageView3.setImageResource(R.mipmap.qsh_ic_zhiyunyihuloading);
                miv_loading.setImageResource(R.mipmap.qsh_bg_zhiyunyihubj);
                break;
            case 7:
                miv_loading.setImageResource(R.mipmap.app1080);
                break;
            case 8:
                miv_loading.setImageResource(R.mipmap.xinqihu1080);
                break;
            case 9:
                miv_loading.setImageResource(R.mipmap.loadingyunque);
                break;
            case 10:
                miv_loading.setImageResource(R.mipmap.jiuhuo1080);
                break;
            case 11:
                miv_loading.setImageResource(R.mipmap.loading21080);
                break;
            case 12:
                miv_loading.setImageResource(R.mipmap.loading31080);
                break;
            case 13:
                miv_loading.setImageResource(R.mipmap.loading12);
                break;
            case 15:
                miv_loading.setImageResource(R.mipmap.loading_jzyh);
                break;
        }
    }

    public void loaddata() {
        // Tag 14 skips the login check entirely and goes to FrgAd.
        if (F.apptag == 14) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isWork) return;
                    Helper.startActivity(getContext(), FrgAd.class, LoadingAct.class);
                    finish();
                }
            }, 1000);
        } else {
            // An empty stored user id is treated as logged out.
            if (TextUtils.isEmpty(F.UserId)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isWork) return;
                        Helper.startActivity(getContext(), FrgLogin.class, NoTitleAct.class);
                        finish();
                    }
                }, 2000);
            } else {
                // No delay in this branch: the fetch reply drives navigation through info.
                ApisFactory.getApiMGetUser()
                        .load(getContext(), this, "info");
            }
        }
    }

    /**
     * Stores the manager flag from the fetched user in F before starting the home page, then
     * closes the splash.
     */
    public void info(MUser item, Son son) {
        F.isManager = item.isManager;
        Helper.startActivity(getContext(), FrgHome.class, IndexAct.class);
        finish();
    }

    /** cleared when the page is destroyed, so a delay still pending opens nothing */
    private boolean isWork = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        isWork = false;
    }
}
