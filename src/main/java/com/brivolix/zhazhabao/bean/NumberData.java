/*
 * Wraps one number kept as a string.
 */
package com.brivolix.zhazhabao.bean;

public class NumberData {
    public String number;
}
