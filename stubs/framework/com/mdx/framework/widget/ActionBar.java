// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** the bar above a TitleAct's fragment; the fragment adds its top bar to it */
public class ActionBar extends LinearLayout {
    public ActionBar(Context context) {
        super(context);
    }
}
