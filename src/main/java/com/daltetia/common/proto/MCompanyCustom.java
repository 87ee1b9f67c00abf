package com.daltetia.common.proto;

import java.io.Serializable;

/**
 * 客户
 */
public class MCompanyCustom implements Serializable {
    public String gid;
    public String name;
    public String phone;
    public String sex;
    public String birthday;
    public String province;
    public String city;
    public String company;
    public String position;
    public String remark;
    /** 1 潜在, 2 意向, 3 跟进, 4 闲散, 9 成交, 0 无效, -1 无意向 */
    public String cateType;
    public String levelType;
    public String planName;
    /** "几天前" text */
    public String callTime;
    /** yyyy-MM-dd HH:mm:ss */
    public String callTime2;
    public String times;
    public String hangUp;
    /** "1": added by hand, no call record */
    public String tyep;
    /** 负责人 */
    public String empName;
    public String enterReason;
}
