// Stand-in for the CityPicker library's LocateState.
package com.zaaach.citypicker.model;

public final class LocateState {
    public static final int LOCATING = 123;
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;

    private LocateState() {
    }
}
