/*
 * Serializable record of one field setting, with times and flags kept as strings and both public
 * fields and getter/setter pairs for each value.
 */
package com.brivolix.zhazhabao.bean;

import java.io.Serializable;

public class AuthDataConfData implements Serializable {

    public String create_time;
    public String field_name;
    /**
     * As a primitive int, id reads 0 when it was never set, rather than null.
     */
    public int id;
    /**
     * is_check is text, not a boolean, so callers compare string values to test it.
     */
    public String is_check;
    public String system_id;
    public String update_time;

    public String getCreate_time() {
        return create_time;
    }

    public String getField_name() {
        return field_name;
    }

    public int getId() {
        return id;
    }

    public String getIs_check() {
        return is_check;
    }

    public String getSystem_id() {
        return system_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public void setSystem_id(String system_id) {
        this.system_id = system_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
