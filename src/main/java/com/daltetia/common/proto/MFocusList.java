/*
 * Banner response from the focusList call: entries each carrying an image reference.
 */
package com.daltetia.common.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告图
 */
public class MFocusList {
    public List<MFocus> list = new ArrayList<>();

    public static class MFocus {
        public String img;
    }
}
