/*
 * Shows a modal dialog that spans the full width, is centred and fits its height to its content.
 * It displays a status, a detail text and a usage text, for either a current location or a track.
 * Each show method fills the three text views through infoBinder and then shows the dialog.
 * confirm_tv dismisses it, and tapping outside cancels it.
 */
package app.location.fragment;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.ui.map.LocationData;
import com.brivolix.zhazhabao.ui.map.TrackData;

import app.util.ViewHelper;

public class LocationInfoDialog extends Dialog implements View.OnClickListener {
    public ViewHelper infoBinder;

    public LocationInfoDialog(Context context) {
        super(context, R.style.UniversalDialogStyle);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_locationinfo, null);
        setContentView(view);
        infoBinder=new ViewHelper(view);
        // verify_tv is given the click handler but is hidden a few lines below, and onClick reacts
        // only to confirm_tv.
        view.findViewById(R.id.confirm_tv).setOnClickListener(this);
        view.findViewById(R.id.verify_tv).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        view.findViewById(R.id.verify_tv).setVisibility(View.GONE);
    }

    public void showLocationInfo(LocationData locationData) {
        String latest_time = locationData.latest_time;
        // When a time is present, it is appended as a new labelled line under the location text;
        // otherwise nothing is added.
        if (!TextUtils.isEmpty(latest_time)) {
            latest_time = "\n定位时间:" + latest_time;
        } else {
            latest_time = "";
        }
        infoBinder.setText(R.id.location_status, locationData.location_status);
        infoBinder.setText(R.id.location_info, locationData.location_info + latest_time);
        // The given count ends its own line, and the used and remaining values are joined with no
        // separator between them.
        infoBinder.setText(R.id.location_usage, locationData.location_giving_num
                + ";\n" + locationData.location_use_num + locationData.location_remaining_num + ";");
        show();
    }

    public void showTrackInfo(TrackData locationData){
        // A null track leaves the dialog untouched and does not show it.
        if (locationData==null){
            return;
        }
        infoBinder.setText(R.id.location_status, locationData.location_status);
        infoBinder.setText(R.id.location_info, locationData.location_failure_reason);
        infoBinder.setText(R.id.location_usage, locationData.location_usage);
        show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_tv:
                dismiss();
                break;
        }
    }
}
