package com.brivolix.zhazhabao.ui.permitthrough;

import androidx.annotation.Keep;

import com.brivolix.zhazhabao.room.entry.Data;

import java.util.List;

/**
 * Form settings from GETCONFIGURE (and the role's entries from GETAPPROLEPURVIEWLINK): one Data
 * row per field, with its remark, isShow and number.
 */
@Keep
public class ConfigureData {
	public List<Data> list;

	public List<Data> getList() {
		return list;
	}
}
