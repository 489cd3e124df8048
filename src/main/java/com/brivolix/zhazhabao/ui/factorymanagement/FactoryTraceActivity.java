/*
 * Shows one shipping order's trace on an AMap map. It loads the track by order number, draws a
 * textured polyline with start and end markers, then adds a disposal-yard marker and an info
 * panel. The map is cleared before drawing, so the track callback runs before the info callback,
 * which would otherwise have its marker wiped. The hosting lifecycle is forwarded to the MapView
 * so the map can resume, pause and release itself.
 */
package com.brivolix.zhazhabao.ui.factorymanagement;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.TraceOverlay;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.listener.ClickCallback;
import app.util2.AppUtils;
import app.util3.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FactoryTraceActivity extends BaseActivity implements ClickCallback {

    /**
     * Read from the shippingOrderNumber extra and sent as the only request parameter for the
     * track.
     */
    public String orderNumber;
    public MapView mapView;
    public AMap map;
    public Bitmap startIcon;
    public Bitmap currentIcon;
    public Bitmap disposalYardIcon;
    /**
     * Used only to fit the camera to a list of points, including an empty list when there is no
     * track.
     */
    public TraceOverlay traceOverlay;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_factory_trace;
    }

    @Override
    public void init(Bundle bundle) {
        orderNumber = getIntent().getStringExtra("shippingOrderNumber");
        setTitile("轨迹查询");
        hideRightView();
        initMap(bundle);
        loadTrack();
        viewHelper.setOnClickListeners(this, R.id.iv_close_window);
    }

    public final void initMap(Bundle savedInstanceState) {
        Bitmap srcBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.gongdi);
        // All three marker bitmaps are scaled to 45 by 60 pixels with filtering, so the start,
        // current and disposal-yard markers share one size.
        startIcon = Bitmap.createScaledBitmap(srcBmp, 45, 60, true);
        mapView = (MapView) viewHelper.getView(R.id.mapView);
        mapView.getMap();
        Bitmap source = BitmapFactory.decodeResource(getResources(), R.mipmap.dangqian);
        currentIcon = Bitmap.createScaledBitmap(source, 45, 60, true);

        Bitmap xiaonachang = BitmapFactory.decodeResource(getResources(), R.mipmap.xiaonachang_icon);
        disposalYardIcon = Bitmap.createScaledBitmap(xiaonachang, 45, 60, true);

        // MapView needs onCreate with the saved state before the map is used; the later lifecycle
        // calls are forwarded in onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        // Map settings and the overlay are created only once, when no map has been assigned yet.
        if (map == null) {
            map = mapView.getMap();
            UiSettings settings = map.getUiSettings();
            settings.setZoomControlsEnabled(false);
            settings.setLogoBottomMargin(AppUtils.dpToPx(this, 16.0F));
            settings.setLogoLeftMargin(AppUtils.dpToPx(this, 16.0F));
            traceOverlay = new TraceOverlay(map);
        }
    }

    public final void loadTrack() {
        // The loading indicator is hidden in both callbacks, so it is dismissed whether the
        // request succeeds or fails.
        showLoding();
        Map<String, String> params = new HashMap<>();
        params.put("shippingOrderNumber", orderNumber);
        HttpUtils.getInstance().post(
                ApiAddress.TRACK,
                params,
                new HttpLiveData<FactoryTraceData>(this) {
                    @Override
                    public void onFailure(String error) {
                        hideLoding();
                    }

                    @Override
                    public void onSucceed(BaseBean<FactoryTraceData> bean) {
                        hideLoding();
                        // The track must be drawn first: drawing clears the map, which would
                        // remove the disposal-yard marker added by onDataLoaded if the order were
                        // reversed.
                        onTrackLoaded(FactoryTraceActivity.this, bean.getBeanData().coordinates);
                        onDataLoaded(FactoryTraceActivity.this, bean.getBeanData());
                    }
                });
    }

    public static void onTrackLoaded(FactoryTraceActivity activity, List<FactoryTraceData.Coordinates> coordinates) {
        activity.drawTrack(coordinates);
    }

    public static void onDataLoaded(FactoryTraceActivity activity, FactoryTraceData factoryTraceData) {
        activity.showTraceInfo(factoryTraceData);
    }

    public final void showTraceInfo(FactoryTraceData factoryTraceData) {
        // A latitude of exactly 0, which is the default for a double, is treated as having no
        // disposal yard, so no marker is added.
        if (factoryTraceData.disposalYardLat != 0) {
            map.addMarker(new MarkerOptions()
                    .position(new LatLng(factoryTraceData.disposalYardLat, factoryTraceData.disposalYardLng))
                    .visible(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(disposalYardIcon)));
        }
        // The marker above is still added when the time is blank; only the info panel is skipped.
        if (AppUtils.isBlank(factoryTraceData.time)) {
            return;
        }
        viewHelper.setVisible(R.id.cl_message, true);
        viewHelper.setText(R.id.tv_license_plate_msg, factoryTraceData.driverNumber);
        viewHelper.setText(R.id.tv_time, "定位时间：" + factoryTraceData.time);
        viewHelper.setText(R.id.tv_speed, "当前车速：" + factoryTraceData.speed + "km/h");
        viewHelper.setText(R.id.tv_location_msg, factoryTraceData.text);
    }

    public final void drawTrack(List<FactoryTraceData.Coordinates> coordinates) {
        List<LatLng> latLngs;
        // A null list and an empty list are handled alike: a "暂无轨迹" toast, a cleared map and a
        // camera fitted to no points.
        if (coordinates == null) {
            ToastUtil.showToast("暂无轨迹");
            map.clear();
            traceOverlay.setProperCamera(new ArrayList<>());
        } else if (coordinates.size() == 0) {
            ToastUtil.showToast("暂无轨迹");
            map.clear();
            traceOverlay.setProperCamera(new ArrayList<>());
        } else {
            // toLatLngs clears the map as a side effect, so earlier polylines and markers are
            // removed before the new track is drawn.
            latLngs = toLatLngs(coordinates);
            BitmapDescriptor textureColor = BitmapDescriptorFactory.fromResource(R.drawable.map_path);
            PolylineOptions polyline = new PolylineOptions();
            polyline.width(30).addAll(latLngs).setCustomTexture(textureColor);
            map.addPolyline(polyline);
            traceOverlay.setProperCamera(latLngs);
            // Every input point can be filtered out, which leaves an empty list and adds no
            // markers. With one point, the start and current markers sit at the same spot.
            if (latLngs.size() > 0) {
                LatLng first = latLngs.get(0);
                MarkerOptions start = new MarkerOptions();
                start.position(first);
                start.visible(true);
                start.icon(BitmapDescriptorFactory.fromBitmap(startIcon));
                map.addMarker(start);
                LatLng end = latLngs.get(latLngs.size() - 1);
                MarkerOptions marker1 = new MarkerOptions();
                marker1.position(end);
                marker1.visible(true);
                marker1.icon(BitmapDescriptorFactory.fromBitmap(currentIcon));
                map.addMarker(marker1);
            }
        }
    }


    public final List<LatLng> toLatLngs(List<FactoryTraceData.Coordinates> coordinates) {
        // Clearing here is what removes previously drawn overlays when a new track is drawn.
        map.clear();
        List<LatLng> latLngs = new ArrayList<>();
        for (FactoryTraceData.Coordinates coordinate : coordinates) {
            // 纬度和经度都在有效范围内才保留该点
            if ((coordinate.latitude >= -90 && coordinate.latitude <= 90)
                    && (coordinate.longitude >= -180 && coordinate.longitude <= 180)) {
                latLngs.add(new LatLng(coordinate.latitude, coordinate.longitude));
            }
        }
        return latLngs;
    }

    @Override
    public void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.iv_close_window: {
                // Hides the info panel that showTraceInfo made visible; the map and markers stay.
                viewHelper.setVisible(R.id.cl_message, false);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover lifecycle calls that arrive before initMap has assigned mapView.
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
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
