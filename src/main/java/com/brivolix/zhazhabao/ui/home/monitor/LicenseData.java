/*
 * One monitor group, holding a car status code and its list of plate strings.
 */
package com.brivolix.zhazhabao.ui.home.monitor;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class LicenseData {
    public List<String> licenseList;
    public String carStatus;
}
