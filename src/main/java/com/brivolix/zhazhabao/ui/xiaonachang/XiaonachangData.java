/*
 * Wraps a list of XiaonachangEnerty rows; @Keep shields it from code shrinking.
 */
package com.brivolix.zhazhabao.ui.xiaonachang;

import androidx.annotation.Keep;

import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;

import java.util.List;

@Keep
public class XiaonachangData {

    public List<XiaonachangEnerty> list;
}
