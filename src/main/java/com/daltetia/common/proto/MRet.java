package com.daltetia.common.proto;

public class MRet {
    /** id of what the call created or changed */
    public String id;
}
