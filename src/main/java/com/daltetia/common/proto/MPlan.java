/*
 * One plan: its id and the title shown in plan lists and filters.
 */
package com.daltetia.common.proto;

/**
 * 方案
 */
public class MPlan {
    public String id;
    public String title;
}
