/*
 * Holds one vehicle's record as strings, including plate, time, address, speed and status; even
 * speed is kept as text.
 */
package com.brivolix.zhazhabao.ui.home;

import androidx.annotation.Keep;

@Keep
public class JInkongData {

    public String locationTime;
    public String license;//	车牌号码
    public String address;
    public String speed;//车辆当前速度
    public String status;// 车辆状态
    public String motorcade;
    public String xY;
}
