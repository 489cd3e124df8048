/*
 * Serializable entry pairing an id with a dregs name and an opt flag that starts false.
 */
package com.brivolix.zhazhabao.room.entry;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DregsType implements Serializable {

    public String id;
    public String dregsName;
    public boolean opt;

    public DregsType() {

    }
}
