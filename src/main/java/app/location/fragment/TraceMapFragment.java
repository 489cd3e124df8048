/*
 * Shows a vehicle's route for one plate and one day on a map, beside a panel of past searches. The
 * plate comes from a selector dialog or a history row, and the day comes from a date picker. The
 * query button posts both as form fields. On success it draws the returned points as a textured
 * line with start and stop markers, fills the message panel and reloads the history list. A
 * failure that carries data is parsed into a TrackData and shown in an info dialog instead. The
 * host can set initialPlate and initialTime before initView to run a query at once.
 */
package app.location.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.TraceOverlay;
import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.NumberPlateEntity;
import com.brivolix.zhazhabao.ui.map.LocationHistoryAdapter;
import com.brivolix.zhazhabao.ui.map.LocationSearchHistoryData;
import com.brivolix.zhazhabao.ui.map.TraceMapData;
import com.brivolix.zhazhabao.ui.map.TrackData;
import com.brivolix.zhazhabao.ui.map.TrackListActivity;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.dialog.HintDialog;
import app.dialog.PlateNumberDialog;
import app.listener.ClickCallback;
import app.ui.BaseFragment;
import app.ui.form.TimePickerBuilder;
import app.ui.form.TimePickerView;
import app.util.DateUtil;
import app.util2.AppUtils;
import app.util3.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are public and mostly built in initView; initialPlate and initialTime are read only
 * there, so they must be assigned before the view is built.
 */
public class TraceMapFragment extends BaseFragment implements ClickCallback {
    public TextureMapView mapView;

    public AMap aMap;

    public TraceOverlay traceOverlay;

    /**
     * Holds the last successful query result; the list-mode button reads its plate and latest
     * time, so it stays null until a query has succeeded.
     */
    public TraceMapData traceMapData;

    public LocationInfoDialog trackInfoView;

    public PlateNumberDialog plateSelectView;

    public LocationHistoryAdapter historyAdapter;

    public TimePickerView timePicker;

    public HintDialog confirmDialog;

    /**
     * Backing list shared by reference with historyAdapter; it is cleared and refilled in place,
     * and the adapter is notified afterwards.
     */
    public ArrayList<LocationSearchHistoryData.Data> historyRecords;

    /**
     * Marker icons are decoded once in initView and scaled to 45 by 60 pixels; drawTrace wraps
     * them for the start and end markers.
     */
    public Bitmap startBitmap;
    public Bitmap stopBitmap;

    public String initialTime;
    public String initialPlate;

    @Override
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_history:
                if (confirmDialog != null) {
                    // The delete runs only on confirm; the panel switches back to the map before
                    // the request, and the list empties only when the server reports success.
                    confirmDialog.setConfirmListener(v -> {
                        showMapPanel();
                        clearHistory();
                    }).show();
                }
                break;
            case R.id.listmode_tv:
                // 跳转列表模式
                intent.putExtra("mPlate_license",traceMapData.getPlate_license());
                intent.putExtra("mTime",traceMapData.getLatest_time());
                openActivity(TrackListActivity.class);

                break;
            case R.id.close_tv:
                // 关闭位置弹框
                viewHelper.setVisible(R.id.cl_message,false);

                break;
            case R.id.query_tv:
                // 查询
                if (viewHelper.getText(R.id.plate_tv).isEmpty() || viewHelper.getText(R.id.time_tv).isEmpty()) return;
                queryTraceMap();

                break;
            case R.id.plate_tv:
                showPlateSelector();
                break;
            case R.id.time_tv:
                timePicker.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 加载开始结束位图
        startBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.map_start);
        startBitmap = Bitmap.createScaledBitmap(startBitmap, 45, 60, true);
        stopBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.map_stop);
        stopBitmap = Bitmap.createScaledBitmap(stopBitmap, 45, 60, true);
        // 设置一些监听事件
        viewHelper.setOnClickListeners(
                this,
                R.id.tv_clear_history,
                R.id.listmode_tv,
                R.id.close_tv,
                R.id.query_tv,
                R.id.plate_tv,
                R.id.time_tv);
        mapView = viewHelper.findView(R.id.map_view);
        // The map view gets the saved state here, and the lifecycle overrides below forward pause,
        // resume and destroy to it.
        mapView.onCreate(savedInstanceState);

        // Map settings and the trace overlay are set up once for each new map view.
        if (aMap == null || aMap != mapView.getMap()) {
            aMap = mapView.getMap();
            UiSettings settings = aMap.getUiSettings();
            // 关闭缩放按钮
            settings.setZoomControlsEnabled(false);
            // Logo与地图左边的距离
            settings.setLogoLeftMargin(AppUtils.dpToPx(getActivity(),16));
            // Logo与地图底部的距离
            settings.setLogoBottomMargin(AppUtils.dpToPx(getActivity(),16));

            // The trace overlay is bound to this map and is used only to fit the camera to the
            // drawn points.
            traceOverlay = new TraceOverlay(aMap);
        }

        trackInfoView = new LocationInfoDialog(getActivity());
        //设置车牌选择器
        plateSelectView = new PlateNumberDialog(getActivity());
        plateSelectView.setCallback(new PlateNumberDialog.PlateNumberCallback() {
            @Override
            public void onPlateConfirmed(String plateNumber) {
                // Confirming a plate fills the field, refreshes the button look and brings back
                // the map panel that showPlateSelector hid.
                viewHelper.setText(R.id.plate_tv,plateNumber);
                updateQueryButton();
                showMapPanel();

            }

            @Override
            public void onDriverSelected(BaseQuickAdapter<?, ?> adapter, View view, int position, ArrayList<NumberPlateEntity> plateList) {

            }

            @Override
            public void onPlateChanged(String plateNumber) {

            }
        });

        confirmDialog = HintDialog.create(getContext())
                .setContentText("是否删除历史记录？")
                .setContentRes(R.color.black)

                .setCancelText("取消")
                .setCancelTextColor(Color.TRANSPARENT)

                .setConfirmText("确定")
                .setConfirmTextRes(R.color.color_ff6fbf78)
                .setConfirmTextColor(Color.TRANSPARENT);

        // The picker range runs from 180 calendar days before now up to now.
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        minDate.add(Calendar.DAY_OF_MONTH, -180);

        TimePickerBuilder timeBuilder = TimePickerBuilder.create(getContext());
        timeBuilder.setRange(minDate, maxDate);
        timeBuilder.setOnTimeSelectListener((date, v) -> {
            // Dates are written as yyyy-MM-dd, and this text is sent as the time field by both
            // query methods.
            viewHelper.setText(R.id.time_tv, DateUtil.format("yyyy-MM-dd", date));
            updateQueryButton();
        });
        timePicker = timeBuilder.build();

        // The picker opens on today.
        timePicker.setDate(Calendar.getInstance());

        // The history list must exist before any query, because every query callback reloads into
        // historyRecords.
        setupHistoryList();
        // A plate handed in by the host triggers queryTracePoints at once; initialTime is passed
        // as given, even when null.
        if (initialPlate != null) {
            queryByPlateAndTime(initialPlate, initialTime);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_track_map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        StatService.onPageEnd(getActivity(), "轨迹-轨迹查询页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // Page start is reported on every resume, page end on every pause.
        StatService.onPageStart(getActivity(), "轨迹-轨迹查询页面");

    }

    /**
     * This also clears everything drawn on the map. A point is dropped when either coordinate is
     * out of range: (95, 100) and (30, 200) are skipped.
     */
    public final List<LatLng> convertToLatLng(List<TraceMapData.LocationInfo> infoList) {
        aMap.clear();
        List<LatLng> res = new ArrayList<>();
        for (TraceMapData.LocationInfo info : infoList) {
            // 纬度或经度超出范围时跳过
            if ((info.getLatitude() < -90 || info.getLatitude() > 90) || (info.getLongitude() < -180 || info.getLongitude() > 180)) {
                continue;
            }
            res.add(new LatLng(info.getLatitude(), info.getLongitude()));
        }
        return res;
    }
    /**
     * Removes one history entry on the server by its id. Both callbacks are empty, so the caller
     * drops the row locally without waiting for the reply.
     */
    public final void deleteHistoryItem(String iosId) {
        Map<String, String> map = new HashMap<>();
        map.put("iosId", iosId);
        HttpUtils.getInstance().post(ApiAddress.DELETEZZBLOCATIONHISTORYBYID, map, new HttpLiveData<BaseBean>(activity) {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSucceed(BaseBean baseBean) {
            }
        });
    }
    /**
     * Deletes this kind of history for the user, using the same type and operationType fields as
     * loadHistory; local rows are cleared only on success.
     */
    public final void clearHistory() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("operationType", "GJ");
        HttpUtils.getInstance().post(ApiAddress.DELETEZZBLOCATIONHISTORYBYUSERID, map, new HttpLiveData<BaseBean>(activity) {
            @Override
            public void onSucceed(BaseBean<BaseBean> stringBaseBean) {
                historyRecords.clear();
                historyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }
    // 画点
    public final void drawTrace(List<TraceMapData.LocationInfo> infoList) {
        // A null list shows a toast, clears the map and fits the camera to an empty list. An empty
        // list instead falls through and draws a line with no points and no markers.
        if (infoList == null) {
            ToastUtil.showToast("暂无定位数据");
            aMap.clear();
            traceOverlay.setProperCamera(new ArrayList<>());
            return;
        }
        aMap.clear();
        // convertToLatLng clears the map again and drops out-of-range points, so the markers use
        // the first and last valid points.
        List<LatLng> latLng = convertToLatLng(infoList);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_path);
        PolylineOptions polylineOptions = new PolylineOptions();
        // The line is 30 wide and textured with the path drawable; it is added even when no points
        // remain.
        polylineOptions.width(30).addAll(latLng).setCustomTexture(bitmapDescriptor);
        aMap.addPolyline(polylineOptions);
        traceOverlay.setProperCamera(latLng);
        // With a single valid point, the start and end markers land on the same spot.
        if (latLng.size() > 0) {
            LatLng start = latLng.get(0);
            MarkerOptions startMarkerOptions = new MarkerOptions();
            startMarkerOptions.position(start);
            startMarkerOptions.visible(true);
            startMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(startBitmap));
            aMap.addMarker(startMarkerOptions);
            LatLng end = latLng.get(latLng.size() - 1);
            MarkerOptions endMarkerOptions = new MarkerOptions();
            endMarkerOptions.position(end);
            endMarkerOptions.visible(true);
            endMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(stopBitmap));
            aMap.addMarker(endMarkerOptions);
        }
    }

    /**
     * Sends the plate and date text as license and time to the trace-map address. The message
     * panel is hidden first and shown again only on success, so it stays hidden after either kind
     * of failure.
     */
    public final void queryTraceMap() {
        showLoading();
        showMapPanel();
        viewHelper.setVisible(R.id.cl_message, false);
        Map<String, String> map = new HashMap<>();
        map.put("license", viewHelper.getText(R.id.plate_tv));
        map.put("time", viewHelper.getText(R.id.time_tv));
        HttpUtils.getInstance().post(ApiAddress.GETTRACEMAP, map, new HttpLiveData<TraceMapData>(activity,false) {
            // There are two failure callbacks: this one receives a response body and shows it as
            // track info, and the String one receives only a message.
            @Override
            public void onFailure(BaseBean stringBaseBean) {
                dismissLoading();
                Gson gson = new Gson();
                // The failure body's JSON object is parsed into a TrackData with Gson and passed
                // to the info dialog.
                TrackData trackData = gson.fromJson(stringBaseBean.getJsonObjectData(), TrackData.class);
                trackInfoView.showTrackInfo(trackData);
                loadHistory();
            }

            @Override
            public void onFailure(String s) {
                dismissLoading();
                ToastUtil.showToast(s);
            }

            @Override
            public void onSucceed(BaseBean<TraceMapData> stringBaseBean) {
                dismissLoading();
                // The result is stored before drawing so that the list-mode button sees this
                // result.
                traceMapData = stringBaseBean.getBeanData();
                drawTrace(stringBaseBean.getBeanData().getLocation_info());
                viewHelper.setVisible(R.id.cl_message, true);
                viewHelper.setText(R.id.tv_license_plate_msg, stringBaseBean.getBeanData().getPlate_license());
                viewHelper.setText(R.id.tv_location_msg, stringBaseBean.getBeanData().getLatest_time());
                viewHelper.setText(R.id.tv_speed, stringBaseBean.getBeanData().getLocation_usage());
                // History is reloaded on success and on a failure that carries data, but not on a
                // message-only failure.
                loadHistory();
            }
        });
    }
    /**
     * Follows the same flow as queryTraceMap but posts to the trace-point address, and
     * queryByPlateAndTime uses it. The message panel is shown only when the result has a location
     * list, while the text fields are filled either way.
     */
    public void queryTracePoints() {
        showLoading();
        showMapPanel();
        viewHelper.setVisible(R.id.cl_message, false);
        Map<String, String> map = new HashMap<>();
        map.put("license", viewHelper.getText(R.id.plate_tv));
        map.put("time", viewHelper.getText(R.id.time_tv));
        HttpUtils.getInstance().post(ApiAddress.GETTRACEPOINT, map, new HttpLiveData<TraceMapData>(activity,false) {
            @Override
            public void onFailure(BaseBean stringBaseBean) {
                dismissLoading();
                Gson gson = new Gson();
                TrackData trackData = gson.fromJson(stringBaseBean.getJsonObjectData(), TrackData.class);
                trackInfoView.showTrackInfo(trackData);
                loadHistory();
            }

            @Override
            public void onFailure(String s) {
                dismissLoading();
                ToastUtil.showToast(s);
            }

            @Override
            public void onSucceed(BaseBean<TraceMapData> stringBaseBean) {
                dismissLoading();
                traceMapData = stringBaseBean.getBeanData();
                drawTrace(stringBaseBean.getBeanData().getLocation_info());
                if (stringBaseBean.getBeanData().getLocation_info()!=null){
                    viewHelper.setVisible(R.id.cl_message, true);

                }
                viewHelper.setText(R.id.tv_license_plate_msg, stringBaseBean.getBeanData().getPlate_license());
                viewHelper.setText(R.id.tv_location_msg, stringBaseBean.getBeanData().getLatest_time());
                viewHelper.setText(R.id.tv_speed, stringBaseBean.getBeanData().getLocation_usage());
                loadHistory();
            }


        });
    }

    /**
     * Fetches history with the same type and operationType fields as clearHistory and replaces
     * historyRecords in place; a failure leaves the current rows.
     */
    public final void loadHistory() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("operationType", "GJ");
        HttpUtils.getInstance().post(ApiAddress.GETZZBLOCATIONHISTORYBYIDLIST, map, new HttpLiveData<LocationSearchHistoryData>(activity) {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSucceed(BaseBean<LocationSearchHistoryData> stringBaseBean) {
                historyRecords.clear();
                historyRecords.addAll(stringBaseBean.getBeanData().list);
                historyAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * The two panels are exclusive: showing one hides the other.
     */
    public final void showMapPanel() {
        viewHelper.setVisible(R.id.cl_map, true);
        viewHelper.setVisible(R.id.cl_history, false);
    }
    public final void showHistoryPanel() {
        viewHelper.setVisible(R.id.cl_map, false);
        viewHelper.setVisible(R.id.cl_history, true);
    }
    /**
     * Creates the shared list and adapter and loads history once. It must run before anything that
     * touches historyRecords or historyAdapter.
     */
    public final void setupHistoryList() {
        historyRecords = new ArrayList<>();
        historyAdapter = new LocationHistoryAdapter(historyRecords);
        historyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId()==R.id.iv_del) {
                // The server delete is sent with the row's id, and the row is then removed locally
                // without waiting for the result.
                deleteHistoryItem(historyRecords.get(position).iosId);
                historyRecords.remove(position);
                adapter.notifyDataSetChanged();
            }
            else if (view.getId() == R.id.cl_layout) {
                // Tapping a row copies its phoneVehicel value into the plate field and the
                // selector, but runs no query.
                viewHelper.setText(R.id.plate_tv, historyRecords.get(position).phoneVehicel);
                plateSelectView.setPlateNumber(historyRecords.get(position).phoneVehicel);
            }
        });
        viewHelper.setLayoutManager(R.id.rv_history, new LinearLayoutManager(getContext())).setAdapter(historyAdapter);
        loadHistory();
    }
    public final void showPlateSelector() {
        // History stays in view under the selector dialog; the map panel returns when a plate is
        // confirmed.
        showHistoryPanel();
        AppUtils.hideFocusKeyboard(activity);
        plateSelectView.show();
    }

    /**
     * Fills both fields, runs queryTracePoints and syncs the selector's plate. initView calls it
     * for an initial plate, and the tab host calls it when a record is picked.
     */
    public void queryByPlateAndTime(String initialPlate, String initialTime) {

        viewHelper.setText(R.id.plate_tv, initialPlate);
        viewHelper.setText(R.id.time_tv, initialTime);
        // Sets the second button look first, then updateQueryButton switches it back to login_up
        // if either text is empty.
        viewHelper.setBackgroundRes(R.id.query_tv, R.drawable.login_up2);
        updateQueryButton();
        queryTracePoints();
        plateSelectView.setPlateNumber(initialPlate);
    }
    /**
     * Picks login_up when either field is empty and login_up2 otherwise. For example, a plate with
     * no date gives login_up.
     */
    public void updateQueryButton() {
        if (viewHelper.getText(R.id.plate_tv).isEmpty() || viewHelper.getText(R.id.time_tv).isEmpty()) {
            viewHelper.setBackgroundRes(R.id.query_tv, R.drawable.login_up);
        } else {
            viewHelper.setBackgroundRes(R.id.query_tv, R.drawable.login_up2);
        }
    }
}
