package com.daltetia.common.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录的一句
 */
public class MVoice {
    /** "0": the customer's line, "1": the plan's own line */
    public String type;
    public String title;
    public String state;
    public String mached;
    /** recording of the line */
    public String url;
    public List<MOther> other = new ArrayList<>();

    public static class MOther {
        public String value;
    }
}
