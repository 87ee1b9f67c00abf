/*
 * Customer list response whose entries DfItemKehu and DfItemGonghai turn into rows.
 */
package com.daltetia.common.proto;

import java.util.ArrayList;
import java.util.List;

public class MCustomList {
    public List<MCompanyCustom> list = new ArrayList<>();
}
