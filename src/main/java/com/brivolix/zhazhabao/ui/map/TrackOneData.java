/*
 * Wraps the time-and-text entries that TrackListActivity builds from each response.
 */
package com.brivolix.zhazhabao.ui.map;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class TrackOneData {
    public List<Data> data;

    @Keep
    public class Data {
        public String time;
        public String text;
    }
}
