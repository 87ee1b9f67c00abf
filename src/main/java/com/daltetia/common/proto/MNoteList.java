/*
 * Note list response; DfItemHomeThree makes one row per entry.
 */
package com.daltetia.common.proto;

import java.util.ArrayList;
import java.util.List;

public class MNoteList {
    public List<MNote> list = new ArrayList<>();
}
