/*
 * Holds one page of motorcade records plus a total count; it is Serializable so it can be passed
 * in an Intent.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import androidx.annotation.Keep;

import com.brivolix.zhazhabao.room.entry.MotorcadeInfo;

import java.io.Serializable;
import java.util.List;

@Keep
public class MotorcadeData implements Serializable{
	
	public List<MotorcadeInfo> list;
	public int total;
}
