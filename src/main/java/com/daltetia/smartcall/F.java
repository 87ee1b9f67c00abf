package com.daltetia.smartcall;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.mdx.framework.server.api.Api;
import com.mdx.framework.utility.Helper;

/**
 * 全局状态: the brand, the session and the display choices. The session and the time style are
 * saved, so that the next start finds them.
 */
public class F {
    /** brand 1-15 */
    public static int apptag = 1;
    public static String UserId = "";
    public static int isManager;
    /** 0: search opens customers, 1: search picks a customer for a note */
    public static int issearch;
    /** 0: 几天前, 1: 年月日 */
    public static int timestyle;
    private static SharedPreferences sp;

    /** loads the saved state */
    public static void init(Context context) {
        sp = context.getSharedPreferences("smartcall", Context.MODE_PRIVATE);
        UserId = sp.getString("UserId", "");
        timestyle = sp.getInt("timestyle", 0);
        // the API calls send the token from here on
        Api.verify = sp.getString("verify", "");
    }

    public static void Login(String id, String verify, String companyId, String roleCode) {
        F.UserId = id;
        Api.verify = verify;
        sp.edit().putString("UserId", id).putString("verify", verify).putString("companyId", companyId)
                .putString("roleCode", roleCode).apply();
    }

    public static void saveTimestyle(int timestyle) {
        F.timestyle = timestyle;
        sp.edit().putInt("timestyle", timestyle).apply();
    }

    public static View.OnClickListener delayClickLitener(View.OnClickListener listener) {
        return Helper.delayClickLitener(listener);
    }
}
