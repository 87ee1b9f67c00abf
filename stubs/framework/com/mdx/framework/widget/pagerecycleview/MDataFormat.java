// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework.widget.pagerecycleview;

import com.mdx.framework.server.api.Son;

import java.util.List;

/** turns a page of a list reply into rows */
public abstract class MDataFormat {
    public abstract List<Card<?>> getCards(Son son, int page);
}
