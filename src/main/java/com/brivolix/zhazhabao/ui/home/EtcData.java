/*
 * Holds a flat set of string fields; even isEnable is stored as text rather than as a boolean.
 */
package com.brivolix.zhazhabao.ui.home;

import androidx.annotation.Keep;

@Keep
public class EtcData {

    public String agreement;
    public String statisticsUrl;
    public String privacy;
    public String aboutUrl;
    public String etcUrl;
    public String zzbShareUrl;
    public String isEnable;
}
