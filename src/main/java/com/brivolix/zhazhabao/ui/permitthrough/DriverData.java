/*
 * Carries one page of driver records that SelectDriverActivity caches and shows; it is
 * Serializable so it can travel in an Intent.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import androidx.annotation.Keep;

import com.brivolix.zhazhabao.room.entry.DriverDataInfo;

import java.io.Serializable;
import java.util.List;

@Keep
public class DriverData implements Serializable {
	
	public List<DriverDataInfo> list;
}
