/*
 * Serializable holder for a list of entries. Each entry has an int id, an isShow string and a
 * remark, reached through public fields or getters and setters.
 */
package com.brivolix.zhazhabao.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class HomeData implements Serializable {


    public List<Data> list;

    public List<Data> getList() {
        return list;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    /**
     * Data is a static nested class, so instances can be created without a HomeData instance.
     */
    public static class Data {

        public int id;
        /**
         * isShow is a string, not a boolean, so callers compare its text.
         */
        public String isShow;
        public String remark;

        public int getId() {
            return id;
        }

        public String getIsShow() {
            return isShow;
        }

        public String getRemark() {
            return remark;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
