// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework;

import com.mdx.framework.activity.MFragment;

import java.util.ArrayList;
import java.util.List;

public class Frame {
    /** the live fragments, by the id each gave with setId */
    public static final Handles HANDLES = new Handles();

    public static class Handles {
        private final List<MFragment> fragments = new ArrayList<>();

        public void add(MFragment fragment) {
            if (!fragments.contains(fragment)) fragments.add(fragment);
        }

        public void remove(MFragment fragment) {
            fragments.remove(fragment);
        }

        /** calls disposeMsg(tag, obj) of every live fragment whose id is id */
        public void sentAll(String id, int tag, Object obj) {
            for (MFragment f : new ArrayList<>(fragments)) {
                if (id.equals(f.getMId())) f.disposeMsg(tag, obj);
            }
        }
    }
}
