/*
 * Wraps the gift records that LocationBuyAdapter binds, each holding add date, title and expiry
 * date as strings.
 */
package com.brivolix.zhazhabao.ui.map;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class LocationGiftRecordData {
    public List<Data> list;

    @Keep
    public class Data implements Serializable {
       public String add_date;
       public String title;
       public String expire_date;
    }
}
