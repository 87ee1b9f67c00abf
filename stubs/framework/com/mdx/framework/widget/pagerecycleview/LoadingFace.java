// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework.widget.pagerecycleview;

import android.content.Context;
import android.view.View;

/** what an MFRecyclerView shows instead of rows when its list is empty or failed */
public interface LoadingFace {
    View getView(Context context);

    void show(View view, String text);
}
