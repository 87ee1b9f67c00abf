// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework.activity;

/** hosts a fragment under an action bar that the fragment fills in setActionBar */
public class TitleAct extends MActivity {
    @Override
    protected boolean hasActionBar() {
        return true;
    }
}
