/*
 * Holds the list of NumberPlateEntity records from a response body. @Keep stops code shrinking
 * from removing or renaming it.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import androidx.annotation.Keep;

import com.brivolix.zhazhabao.room.entry.NumberPlateEntity;

import java.util.List;

@Keep
public class VagueDriverData {
    public List<NumberPlateEntity> list;
}
