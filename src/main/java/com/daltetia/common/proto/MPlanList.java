/*
 * Plan list response, read by DfItemShiting and by the filter DfItemPophometwo.
 */
package com.daltetia.common.proto;

import java.util.ArrayList;
import java.util.List;

public class MPlanList {
    public List<MPlan> list = new ArrayList<>();
}
