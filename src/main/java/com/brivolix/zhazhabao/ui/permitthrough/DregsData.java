/*
 * Holds a list of DregsType entries decoded from a response.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import androidx.annotation.Keep;

import com.brivolix.zhazhabao.room.entry.DregsType;

import java.util.List;

@Keep
public class DregsData {
	
	public List<DregsType> list;
}
