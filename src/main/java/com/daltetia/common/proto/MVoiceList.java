/*
 * Lines of one call, which DfItemJilu splits into left and right rows.
 */
package com.daltetia.common.proto;

import java.util.ArrayList;
import java.util.List;

public class MVoiceList {
    public List<MVoice> list = new ArrayList<>();
}
