/*
 * Decoded result of the login call: user id, token, company id and role code.
 */
package com.daltetia.common.proto;

public class MAccount {
    public String id;
    public String verify;
    public String companyId;
    public String roleCode;
}
