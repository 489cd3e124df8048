/*
 * Serializable motorcade record with contact, identity and team fields. Only mobile and teamName
 * default to "", and the rest start null.
 */
package com.brivolix.zhazhabao.room.entry;

import java.io.Serializable;

public class MotorcadeInfo implements Serializable {

    public String id;
    public String name;
    public String remark;

    /**
     * 手机号码
     */
    public String mobile = "";
    public String app_user_id;
    public String createTime;
    public boolean opt;
    /**
     * 身份证
     */
    public String id_card;

    public String teamName = "";
    public String userId;
    public String credit_code;
}
