// Stand-in for the CityPicker library's CityPicker: shows the city list dialog of an activity.
package com.zaaach.citypicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.LocatedCity;

public class CityPicker {
    static final String TAG = "CityPicker";

    private final FragmentActivity activity;
    private boolean enableAnim;
    private LocatedCity location;
    private OnPickListener onPickListener;

    private CityPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    /**
     * The flag only goes into the dialog's arguments, which this stub never reads, so no animation
     * plays, unlike the library.
     */
    public CityPicker enableAnimation(boolean enable) {
        this.enableAnim = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        this.location = location;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.onPickListener = listener;
        return this;
    }

    public void show() {
        CityPickerDialogFragment fragment = CityPickerDialogFragment.newInstance(enableAnim);
        fragment.setLocatedCity(location);
        fragment.setOnPickListener(onPickListener);
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    /** Tells the dialog on screen where the device is (state: LocateState). */
    public void locateComplete(LocatedCity location, int state) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment instanceof CityPickerDialogFragment) {
            ((CityPickerDialogFragment) fragment).locationChanged(location, state);
        }
    }
}
