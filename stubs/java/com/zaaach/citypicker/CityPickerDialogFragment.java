// Stand-in for the CityPicker library's picker dialog: the located city, then the cities of "citypicker_cities".
package com.zaaach.citypicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/** Each entry of the string-array is "name|province|pinyin|code". */
public class CityPickerDialogFragment extends DialogFragment {
    private final List<City> cities = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private LocatedCity locatedCity;
    private int locateState = LocateState.LOCATING;
    private OnPickListener onPickListener;

    public static CityPickerDialogFragment newInstance(boolean enableAnim) {
        CityPickerDialogFragment fragment = new CityPickerDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("cp_enable_anim", enableAnim);
        fragment.setArguments(args);
        return fragment;
    }

    public void setLocatedCity(LocatedCity location) {
        locatedCity = location;
        locateState = location == null ? LocateState.LOCATING : LocateState.SUCCESS;
    }

    public void setOnPickListener(OnPickListener listener) {
        onPickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        cities.clear();
        Resources res = requireContext().getResources();
        // Cities come from an app string-array here, and the list holds only the location row when
        // that array is missing (id 0); the library reads its own bundled city database instead.
        int id = res.getIdentifier("citypicker_cities", "array", requireContext().getPackageName());
        if (id != 0) {
            for (String row : res.getStringArray(id)) {
                String[] f = row.split("\\|", -1);
                cities.add(new City(f[0], f[1], f[2], f[3]));
            }
        }
        labels.clear();
        labels.add(locationLabel());
        for (City city : cities) {
            labels.add(city.getName());
        }
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, labels);
        // A plain AlertDialog list here, with no search box, hot cities or letter index as in the
        // library's picker.
        return new AlertDialog.Builder(requireContext())
                .setTitle("选择城市")
                .setAdapter(adapter, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list keeps the dialog open on a tap on the locating row, so clicks are handled here.
        ((AlertDialog) getDialog()).getListView().setOnItemClickListener((parent, view, position, rowId) -> {
            if (position == 0) {
                if (locateState == LocateState.SUCCESS && locatedCity != null) {
                    pick(0, locatedCity);
                } else if (onPickListener != null) {
                    locateState = LocateState.LOCATING;
                    labels.set(0, locationLabel());
                    adapter.notifyDataSetChanged();
                    onPickListener.onLocate();
                }
            } else {
                pick(position, cities.get(position - 1));
            }
        });
    }

    private void pick(int position, City city) {
        dismiss();
        if (onPickListener != null) {
            onPickListener.onPick(position, city);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onPickListener != null) {
            onPickListener.onCancel();
        }
    }

    public void locationChanged(LocatedCity location, int state) {
        locatedCity = location;
        locateState = state;
        if (adapter != null) {
            labels.set(0, locationLabel());
            adapter.notifyDataSetChanged();
        }
    }

    private String locationLabel() {
        if (locateState == LocateState.SUCCESS && locatedCity != null) {
            return "定位城市：" + locatedCity.getName();
        }
        return locateState == LocateState.FAILURE ? "定位失败，点击重试" : "正在定位…";
    }
}
