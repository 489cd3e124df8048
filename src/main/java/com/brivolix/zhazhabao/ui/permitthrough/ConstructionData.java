/*
 * Carries the construction sites that SelectConstructionSiteActivity reads from its site list
 * response.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import androidx.annotation.Keep;

import com.brivolix.zhazhabao.room.entry.ConstructData;

import java.util.List;

@Keep
public class ConstructionData {
	public List<ConstructData> list;
}
