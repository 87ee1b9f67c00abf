/*
 * Employee list response, holding the salespeople as MCompanyEmployee entries.
 */
package com.daltetia.common.proto;

import java.util.ArrayList;
import java.util.List;

public class MEmployeeList {
    public List<MCompanyEmployee> list = new ArrayList<>();
}
