/*
 * One salesperson as the employee list returns it: id, name, phone.
 */
package com.daltetia.common.proto;

/**
 * 销售人员
 */
public class MCompanyEmployee {
    public String id;
    public String name;
    public String phone;
}
