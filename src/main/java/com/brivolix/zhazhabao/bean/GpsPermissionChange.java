/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.brivolix.zhazhabao.bean;

public class GpsPermissionChange {
}
