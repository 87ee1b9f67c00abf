/*
 * Current user from getUser, with isManager an int unlike the string fields.
 */
package com.daltetia.common.proto;

public class MUser {
    public String id;
    public String name;
    public String phone;
    public int isManager;
}
