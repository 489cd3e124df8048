/*
 * Wraps a list of Records, each one a set of strings for a driver, a plate and one break-rules
 * entry.
 */
package com.brivolix.zhazhabao.ui.home;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Rrecord {
    public List<Records> records;

    @Keep
    public class Records{
        public String driverName;//司机姓名
        public String id;
        public String license;//车牌号
        public String breakRulesAddress;//违章地点
        public String breakRulesTime;//违章时间
        public String breakRulesType;//违章事由
    }
}
