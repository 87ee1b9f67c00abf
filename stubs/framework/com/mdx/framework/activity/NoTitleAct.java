// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework.activity;

/** hosts a fragment without an action bar */
public class NoTitleAct extends MActivity {
}
