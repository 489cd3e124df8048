/*
 * Shows vehicle positions on a map and a status-grouped plate list, and refreshes both from one
 * monitoring request. init wires the map, decodes the four marker icons and registers clicks, then
 * calls loadMonitorData and setupMyLocation. Each response is parsed into JInkongData records.
 * buildCarList groups their plates by status for the RecyclerView, and the same records become map
 * markers. Each marker carries its record so the marker click listener can fill the message panel.
 * The aMap field and the four bitmaps are shared state that init sets before any response or
 * marker click uses them, and the activity forwards its lifecycle calls to the MapView.
 */
package com.brivolix.zhazhabao.ui.home.monitor;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.trace.TraceOverlay;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.ui.home.JInkongData;
import com.brivolix.zhazhabao.ui.map.TrackOneData;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.util3.StatsTracker;
import app.util2.AppUtils;
import app.listener.ClickCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonitorActivity extends BaseActivity implements ClickCallback {

    /**
     * Map controller taken from mapView in init and shared by marker drawing and location setup.
     */
    public AMap aMap;
    public MapView mapView;
    /**
     * Replaced with a new adapter on every response and never updated in place.
     */
    public CarListAdapter carListAdapter;
    /**
     * Marker icons, each decoded once in init, scaled to 120×120 pixels and reused for every
     * marker on every refresh. Status "1" maps to greenBitmap, "2" to yellowBitmap, "3" to
     * grayBitmap and "4" to redBitmap.
     */
    public Bitmap grayBitmap, redBitmap, yellowBitmap, greenBitmap;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void OnClickListener(View v) {
        // Handles the three ids registered in init: closing the message panel, a tracked manual
        // refresh, and switching between map and list.
        switch (v.getId()) {
            case R.id.iv_close_window:
                viewHelper.setVisible(R.id.cl_message, false);
                break;
            case R.id.tv_refresh:
                StatsTracker.getInstance().trackRealtimeRefresh(this);
                loadMonitorData();
                break;
            case R.id.ll_change_list:
                StatsTracker.getInstance().trackSwitchPageClick(this);
                // Flips the list between VISIBLE and INVISIBLE rather than GONE. The branch below
                // reads the visibility back after setting it, so it acts on the new state.
                int visibility = viewHelper.getView(R.id.rv_car_list).getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
                viewHelper.setVisibility(R.id.rv_car_list, visibility);
                // When the list is now hidden, the button offers the list ("列表") and the status
                // legend is shown. Otherwise it offers the map ("地图") and the legend is removed
                // with GONE.
                if (viewHelper.getView(R.id.rv_car_list).getVisibility() != View.VISIBLE) {
                    viewHelper.setImageResource(R.id.iv_change_btn, R.mipmap.ic_change_list);
                    viewHelper.setText(R.id.tv_change_btn, "列表");
                    // Posting through ll_status queues the change on the UI thread, so it runs
                    // after this click handler returns.
                    viewHelper.getView(R.id.ll_status).post(() -> viewHelper.setVisibility(R.id.ll_status, View.VISIBLE));
                } else {
                    viewHelper.setImageResource(R.id.iv_change_btn, R.mipmap.ic_change_map);
                    viewHelper.setText(R.id.tv_change_btn, "地图");
                    viewHelper.getView(R.id.ll_status).post(() -> viewHelper.setVisibility(R.id.ll_status, View.GONE));
                }
                break;
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitile("车辆监控");
        setRightText("违规记录");
        setRightOnClick(v -> {
            StatsTracker.getInstance().trackViolationRecordClick(this);
            skipActivity(BreakRulesActivity.class);
        });
        mapView = (MapView) viewHelper.getView(R.id.mapView);
        // MapView must receive onCreate with the saved state before getMap is used; the matching
        // onResume, onPause and onDestroy are forwarded below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // The listener is a field initialized when the activity object is built, so it already
        // exists here.
        aMap.setOnMarkerClickListener(markerClickListener);
        // Decoded before loadMonitorData is called, because its response handler builds marker
        // descriptors from these bitmaps.
        redBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.hong);
        redBitmap = Bitmap.createScaledBitmap(redBitmap, 120, 120, true);

        yellowBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.huang);
        yellowBitmap = Bitmap.createScaledBitmap(yellowBitmap, 120, 120, true);

        grayBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.hui);
        grayBitmap = Bitmap.createScaledBitmap(grayBitmap, 120, 120, true);

        greenBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.lv);
        greenBitmap = Bitmap.createScaledBitmap(greenBitmap, 120, 120, true);

        if (aMap != null) {
            aMap = mapView.getMap();
            UiSettings uiSettings=aMap.getUiSettings();
            // Hides the built-in zoom buttons. The logo is then inset 16 dp from the bottom and
            // left edges, converted to pixels by AppUtils.dpToPx.
            uiSettings.setZoomControlsEnabled(false);
            //设置logo的边距
            uiSettings.setLogoBottomMargin(AppUtils.dpToPx(this, 16.0F));
            uiSettings.setLogoLeftMargin(AppUtils.dpToPx(this, 16.0F));

            TraceOverlay mTraceOverlay = new TraceOverlay(aMap);
        }
        // Routes clicks on these three views to OnClickListener.
        viewHelper.setOnClickListeners(this, R.id.iv_close_window, R.id.tv_refresh, R.id.ll_change_list);
        // Starts the first data load. setupMyLocation then zooms the camera to level 13 and turns
        // on the location dot.
        loadMonitorData();
        setupMyLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_monitor;
    }

    /**
     * Formats the current time in the device's default time zone as a 24-hour "yyyy-MM-dd
     * HH:mm:ss" stamp after the fixed prefix. A new formatter is built on each call.
     */
    public final String getUpdateTimeText() {
        return "数据更新于 " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
    }


    /**
     * Shows the loading indicator and stamps the update time when the request is sent, not when it
     * returns. It then posts an empty parameter map to the monitor endpoint, and both callbacks
     * hide the indicator.
     */
    public final void loadMonitorData() {
        showLoding();
        viewHelper.setText(R.id.tv_current_time, getUpdateTimeText());
        HashMap<String, String> params = new HashMap<>();
        HttpUtils.getInstance().post(ApiAddress.MONITOR, params, new HttpLiveData<BaseBean>(this) {
            @Override
            public void onFailure(String msg) {
                hideLoding();
            }

            @Override
            public void onSucceed(BaseBean bean) {
                hideLoding();
                // With no data, the list still gets four status groups in the order 4, 2, 1, 3
                // with no plate list assigned, and the map is not cleared.
                if (bean.getBeanData() == null) {
                    List<LicenseData> list = new ArrayList<>();

                    LicenseData licenseData = new LicenseData();
                    licenseData.carStatus = "4";
                    list.add(licenseData);

                    licenseData = new LicenseData();
                    licenseData.carStatus = "2";
                    list.add(licenseData);

                    licenseData = new LicenseData();
                    licenseData.carStatus = "1";
                    list.add(licenseData);

                    licenseData = new LicenseData();
                    licenseData.carStatus = "3";
                    list.add(licenseData);


                    carListAdapter = new CarListAdapter(list);
                    viewHelper.setLayoutManager(R.id.rv_car_list, new LinearLayoutManager(MonitorActivity.this)).setAdapter(carListAdapter);

                } else {
                    Gson gson = new Gson();
                    TrackOneData trackOneData = new TrackOneData();
                    trackOneData.data=new ArrayList<>();

                    // The JSON array is decoded into JInkongData records. Each record feeds the
                    // grouped list and, if it has a position, one map marker.
                    List<JInkongData> list = gson.fromJson(bean.getJsonObjectData(), new TypeToken<List<JInkongData>>() {
                    }.getType());
                    buildCarList(list);
                    // Passing true removes the previous markers but keeps the my-location overlay,
                    // so a refresh neither duplicates markers nor drops the location dot.
                    aMap.clear(true);
                    for (int i = 0; i < list.size(); i++) {
                        // Records without a position appear in the list but get no marker.
                        if (list.get(i).xY != null) {
                            // A status outside 1 to 4 leaves the descriptor null, so none of the
                            // four bitmaps is applied to that marker.
                            BitmapDescriptor descriptor = null;
                            if (list.get(i).status.equals("1")) {
                                descriptor = BitmapDescriptorFactory.fromBitmap(greenBitmap);
                            }
                            if (list.get(i).status.equals("2")) {
                                descriptor = BitmapDescriptorFactory.fromBitmap(yellowBitmap);
                            }
                            if (list.get(i).status.equals("3")) {
                                descriptor = BitmapDescriptorFactory.fromBitmap(grayBitmap);
                            }
                            if (list.get(i).status.equals("4")) {
                                descriptor = BitmapDescriptorFactory.fromBitmap(redBitmap);
                            }
                            // xY holds the longitude before the first comma and the latitude after
                            // it. For "120.15,30.28", lon is 120.15 and lat is 30.28, passed to
                            // LatLng latitude first. If there is no comma, indexOf returns -1 and
                            // substring throws.
                            double lon = Double.parseDouble(list.get(i).xY.substring(0, list.get(i).xY.indexOf(",")));
                            double lat = Double.parseDouble(list.get(i).xY.substring(list.get(i).xY.indexOf(",") + 1));
                            MarkerOptions markerOption = new MarkerOptions();
                            markerOption.position(new LatLng(lat, lon));
                            markerOption.visible(true);
                            markerOption.icon(descriptor);
                            Marker marker = aMap.addMarker(markerOption);
                            // Attaching the record lets markerClickListener read it back from the
                            // clicked marker.
                            marker.setObject(list.get(i));
                        }
                    }

                }
            }
        });
    }

    /**
     * Sorts plates into four lists by exact status string and drops records with any other status.
     * The groups reach the adapter in the order 4, 2, 1, 3, the same as the no-data fallback. For
     * statuses "1", "4", "1" the result is group 4 with one plate, group 2 empty, group 1 with two
     * plates and group 3 empty.
     */
    public final void buildCarList(List<JInkongData> list) {
        List<String> carList1 = new ArrayList<>();
        List<String> carList2 = new ArrayList<>();
        List<String> carList3 = new ArrayList<>();
        List<String> carList4 = new ArrayList<>();
        List<LicenseData> licenseDataList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).status.equals("1")) {
                carList1.add(list.get(i).license);
            }
            if (list.get(i).status.equals("2")) {
                carList2.add(list.get(i).license);
            }
            if (list.get(i).status.equals("3")) {
                carList3.add(list.get(i).license);
            }

            if (list.get(i).status.equals("4")) {
                carList4.add(list.get(i).license);
            }
        }
        LicenseData data1 = new LicenseData();
        data1.carStatus = "1";
        data1.licenseList = carList1;

        LicenseData data2 = new LicenseData();
        data2.carStatus = "2";
        data2.licenseList = carList2;

        LicenseData data3 = new LicenseData();
        data3.carStatus = "3";
        data3.licenseList = carList3;

        LicenseData data4 = new LicenseData();
        data4.carStatus = "4";
        data4.licenseList = carList4;

        licenseDataList.add(data4);
        licenseDataList.add(data2);
        licenseDataList.add(data1);
        licenseDataList.add(data3);

        carListAdapter = new CarListAdapter(licenseDataList);
        // Each call installs a new layout manager and adapter on rv_car_list.
        viewHelper.setLayoutManager(R.id.rv_car_list, new LinearLayoutManager(this)).setAdapter(carListAdapter);
    }


    public AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // The cast relies on each marker having been given a JInkongData through setObject in
            // loadMonitorData.
            JInkongData jj = (JInkongData) marker.getObject();


            // Picks the panel's status image with the same 1 to 4 mapping as the map icons. Any
            // other status leaves the previous image in place.
            if (jj.status.equals("1")) {
                viewHelper.setImage(R.id.iv_status, R.mipmap.lv2);
            }
            if (jj.status.equals("2")) {
                viewHelper.setImage(R.id.iv_status, R.mipmap.huang2);
            }
            if (jj.status.equals("3")) {
                viewHelper.setImage(R.id.iv_status, R.mipmap.hui2);
            }
            if (jj.status.equals("4")) {
                viewHelper.setImage(R.id.iv_status, R.mipmap.hong2);
            }


            viewHelper.setVisible(R.id.cl_message, true);
            viewHelper.setText(R.id.tv_license_plate_msg, jj.license);
            viewHelper.setText(R.id.tv_time, "最后更新：" + jj.locationTime);
            viewHelper.setText(R.id.tv_direction, "当前车速：" + jj.speed);
            viewHelper.setText(R.id.tv_location_msg,jj.address);
            // Hides the address line when the record has no address.
            viewHelper.setVisible(R.id.tv_location_msg,jj.address!=null);

            // Returning true marks the click as handled, so the map skips its default marker
            // behaviour.
            return true;
        }
    };

    /**
     * Sets zoom level 13 first, then a continuous-location style with a custom icon.
     * setMyLocationEnabled comes last, so locating starts with the style already applied.
     */
    public final void setupMyLocation() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        //连续定位、且将视角移动到地图中心点，定位点依照设备方向旋转，并且会跟随设备移动。
        myLocationStyle.myLocationType(4);
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_navi_map_gps_locked));
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位。

        // 设置定位监听
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
            }
        });
    }

}
