/*
 * One note as noteList and noteDetail return it, with its customer, reminder time, notification
 * kind and display color.
 */
package com.daltetia.common.proto;

/**
 * 便签
 */
public class MNote {
    public String id;
    public String gid;
    public String phone;
    /** the customer's name */
    public String empName;
    public String planName;
    public String remark;
    /** yyyy-MM-dd HH:mm:ss */
    public String time;
    /** "0"-"8" */
    public String notifyType;
    /** #RRGGBB */
    public String color;
}
