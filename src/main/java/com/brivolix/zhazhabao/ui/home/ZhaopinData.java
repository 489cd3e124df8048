/*
 * Holds a page of recruitment posts: pageInfo wraps a list of Data entries, each one a post with
 * its title, contacts, salary, place, status and deal fields, all as strings. All three levels are
 * Serializable, and because the nested classes are inner (non-static), each Data keeps a reference
 * to its PageInfo and each PageInfo to its ZhaopinData, so both outer levels go along with any
 * Data that is serialized.
 */
package com.brivolix.zhazhabao.ui.home;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ZhaopinData implements Serializable {

    public PageInfo pageInfo;

    @Keep
    public class PageInfo implements Serializable {
        public List<Data> list;

        @Keep
        public class Data implements Serializable {
            public String id;
            public String title;
            public String content;
            public String companyName;
            public String contacts;
            public String contactPhone;
            public String salaryType;
            public String salaryMin;
            public String salaryMax;
            public String province;
            public String provinceCode;
            public String city;
            public String cityCode;
            public String status;
            public String views;
            public String createTime;
            public String statusStr;
            public String createTime4App;
            public String addedBy;
            public String dealMan;
            public String dealTime;
            public String dealStatus;
            public String dealStatusStr;
            public String salaryStr;
            public String auditChannels;
        }
    }
}
