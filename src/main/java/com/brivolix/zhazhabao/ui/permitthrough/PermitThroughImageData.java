/*
 * Describes one image slot that holds a local file, a remote url, or neither. isCheck decides how
 * PermitThroughImageAdapter draws the slot.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import androidx.annotation.Keep;

import java.io.File;

@Keep
public class PermitThroughImageData {
	public File file;
	public String plate = "";
	/**
	 * Defaults to true, so a slot built with no arguments and no file shows the plus icon.
	 */
	public boolean isCheck = true;
	public String url;
	public String signBase64;
	public String path;

	public PermitThroughImageData(boolean isCheck, String url) {
		this.isCheck = isCheck;
		this.url = url;
	}

	public PermitThroughImageData() {
	}
}
