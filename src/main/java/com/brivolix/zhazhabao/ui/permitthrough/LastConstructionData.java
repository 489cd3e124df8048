package com.brivolix.zhazhabao.ui.permitthrough;

import androidx.annotation.Keep;

/**
 * Kept from shrinking; all four fields are plain strings, including the money amounts.
 */
@Keep
public class LastConstructionData {
	public String associatedFreight;//运费
	public String cNameId;//工地id
	public String cName;//工地名称
	public String price;//货运金额
}
