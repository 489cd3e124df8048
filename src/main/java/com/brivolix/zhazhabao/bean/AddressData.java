/*
 * Holds a three-level area tree. A top-level area keeps a list of City entries, and each City
 * keeps a list of District entries. Every level carries the same five strings: code, name, parent
 * id, type and id.
 */
package com.brivolix.zhazhabao.bean;

import java.util.List;

public class AddressData {
    public String areaCode;
    public String areaName;
    public String areaParentId;
    public String areaType;
    public String id;
    public List<City> ftAreas;

    /**
     * City and District are non-static inner classes, so each instance is tied to an enclosing
     * instance of the outer class.
     */
    public class City {
        public String areaCode;

        public String areaName;
        public String areaParentId;
        public String areaType;
        public String id;
        public List<District> ftAreas;

        public class District {
            public String areaCode;
            public String areaName;
            public String areaParentId;
            public String areaType;
            public String id;
        }
    }
}
