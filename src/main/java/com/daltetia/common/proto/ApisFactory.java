package com.daltetia.common.proto;

import com.mdx.framework.server.api.Api;

/**
 * The server's API calls: the method each posts to, the proto class its data decodes into and
 * its param names, in the order the callers pass them. Paged lists also get page and limit.
 */
public class ApisFactory {

    public static Api getApiMLogin() {
        return new Api("login", MAccount.class, "code", "phone", "password", "deviceType", "cid", "roleCode");
    }

    public static Api getApiMGetUser() {
        return new Api("getUser", MUser.class);
    }

    public static Api getApiMFocusList() {
        return new Api("focusList", MFocusList.class, "code", "type");
    }

    /** type "1": the caller's customers, "0": the pool; cateType "0" or empty: all categories */
    public static Api getApiMCustomListNew() {
        return new Api("customListNew", MCustomList.class, "type", "keyword", "empId", "cateType", "levelType", "hangUp", "planName");
    }

    public static Api getApiMGetCompanyCustom() {
        return new Api("getCompanyCustom", MCompanyCustom.class, "gid");
    }

    /** an empty gid creates the customer */
    public static Api getApiMEditCompanyCustom() {
        return new Api("editCompanyCustom", MRet.class, "name", "sex", "birthday", "province", "city", "company", "position", "cateType", "remark", "phone", "gid", "enterReason");
    }

    public static Api getApiMClassification() {
        return new Api("classification", MRet.class, "gid", "cateType", "enterReason");
    }

    /** claims a customer of the pool */
    public static Api getApiMAddCompanyCustom() {
        return new Api("addCompanyCustom", MRet.class, "gid");
    }

    public static Api getApiMPlanList() {
        return new Api("planList", MPlanList.class, "key", "type");
    }

    public static Api getApiMNoteList() {
        return new Api("noteList", MNoteList.class, "gid");
    }

    public static Api getApiMNoteDetail() {
        return new Api("noteDetail", MNote.class, "id");
    }

    /** an empty id creates the note */
    public static Api getApiMEditNote() {
        return new Api("editNote", MRet.class, "id", "phone", "time", "notifyType", "remark", "color", "gid");
    }

    public static Api getApiMDelNote() {
        return new Api("delNote", MRet.class, "id");
    }

    public static Api getApiMAddTest() {
        return new Api("addTest", MRet.class, "planId", "phone");
    }

    public static Api getApiMVoiceList() {
        return new Api("voiceList", MVoiceList.class, "gid");
    }

    public static Api getApiMEmployeeList() {
        return new Api("employeeList", MEmployeeList.class);
    }

    public static Api getApiMSetEmployee() {
        return new Api("setEmployee", MRet.class, "gid", "empId");
    }
}
