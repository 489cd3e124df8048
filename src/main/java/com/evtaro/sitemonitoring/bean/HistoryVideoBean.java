package com.evtaro.sitemonitoring.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Playback address of one camera for a time range.
 */
@Keep
public class HistoryVideoBean implements Serializable {
    public String url;

    public String getUrl() {
        return url;
    }
}
