/*
 * A map screen for choosing a location. A one-time location fix moves the camera. Each time the
 * camera stops, a search for points of interest runs within 5000 m of the centre, fills the list
 * and marks the first result. Picking a city geocodes its name and moves the camera, and a PoI
 * returned by the search screen does the same, so both lead to a new search. Tapping a list row
 * reverse-geocodes that point and returns a MapData with result code 10105 before finishing.
 */
package com.brivolix.zhazhabao.ui.xiaonachang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;

import app.listener.ClickCallback;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;

public class SelectLocationActivity extends BaseActivity implements AMapLocationListener, ClickCallback, PoiSearch.OnPoiSearchListener {
    public MapView mapView;
    public AMap aMap;
    public RecyclerView recyclerView;

    public MapAdapter adapter;
    /**
     * The list the adapter shows. onPoiSearched replaces its contents in place so the adapter
     * keeps the same list.
     */
    public ArrayList<PoiItem> poiItems;

    public Marker locationMarker;
    /**
     * The last successful fix, null until one arrives. It gives the fallback search city, the city
     * picker's located city and the extras for the search screen.
     */
    public AMapLocation currentLocation;
    public Bitmap markerBitmap;
    /**
     * Coordinates of the last successful fix.
     */
    public double latitude;
    public double longitude;

    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_select_location;
    }

    @Override
    public void init(Bundle bundle) {
        setTitile("所在地区");
        hideRightView();
        viewHelper.setOnClickListeners(this, R.id.tv_city, R.id.tv_search);

        initLocation();

        mapView = (MapView) viewHelper.getView(R.id.mapView);
        // The MapView must receive onCreate with the saved bundle before getMap is called. Its
        // other lifecycle calls are passed on in onResume, onPause, onDestroy and
        // onSaveInstanceState.
        mapView.onCreate(bundle);
        aMap = mapView.getMap();
        markerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.my_location);
        // The icon is scaled to 40×50 pixels before addLocationMarker uses it.
        markerBitmap = Bitmap.createScaledBitmap(markerBitmap, 40, 50, true);

        UiSettings mapUiSettings = aMap.getUiSettings();
        mapUiSettings.setZoomControlsEnabled(true);
        mapUiSettings.setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Runs after every pan, zoom or moveCamera, so moving the camera in code also
                // refreshes the list.
                LatLonPoint point = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                // The keyword is the picked city, or before any pick the located one.
                String city = TextUtils.isEmpty(viewHelper.getText(R.id.tv_city)) && currentLocation != null ? currentLocation.getCity() : viewHelper.getText(R.id.tv_city);
                // The city is used as the search keyword, with an empty type and city. The query
                // asks for page 0 with 20 items per page.
                PoiSearch.Query query = new PoiSearch.Query(city, "", "");
                query.setPageNum(0);
                query.setPageSize(20);
                query.setLocation(point);
                PoiSearch poiSearch = new PoiSearch(SelectLocationActivity.this, query);
                poiSearch.setOnPoiSearchListener(SelectLocationActivity.this);
                // Limits results to a 5000 m circle around the camera centre. The true flag asks
                // for the results sorted by distance.
                poiSearch.setBound(new PoiSearch.SearchBound(point, 5000, true));
                poiSearch.searchPOIAsyn();

                reverseGeocode(cameraPosition.target.longitude, cameraPosition.target.latitude, 2000);
                adapter.move = true;
            }
        });

        poiItems = new ArrayList<>();
        recyclerView = (RecyclerView) viewHelper.getView(R.id.recycler_view);

        adapter = new MapAdapter(poiItems);
        // Tapping a row passes its PoI to selectPoi, which finishes the screen once the reverse
        // geocode succeeds.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            double marklat = poiItems.get(position).getLatLonPoint().getLatitude();
            double marklng = poiItems.get(position).getLatLonPoint().getLongitude();
            selectPoi(poiItems.get(position));
        });

        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Hides the SDK's own location dot. The position is shown instead by the marker that
        // onPoiSearched places on the first result.
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
        // Turns on the "当前位置"/"附近地址" tags for the first two rows.
        adapter.map1 = true;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                showCityPicker();
                break;
            case R.id.tv_search:
                // Passes the city text and, once a fix exists, the province and city code to the
                // search screen with request code 10945.
                mIntent.putExtra("cityName", viewHelper.getText(R.id.tv_city));
                if (currentLocation != null) {
                    mIntent.putExtra("province", currentLocation.getProvince());
                    mIntent.putExtra("cityCode", currentLocation.getCityCode());
                }
                skipActivity(SelectLocationActivity2.class, 10945);
                break;
        }
    }

    /**
     * Asks for one high-accuracy fix that includes address details and does not allow mock
     * locations. The result comes back in onLocationChanged.
     */
    public void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        //设置是否只定位一次
        locationOption.setOnceLocation(true);
        //设置是否允许模拟位置
        locationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops and releases the location client after the map has been destroyed.
        locationClient.stopLocation();
        locationClient.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means the fix succeeded. On any other code nothing is updated, and the
        // camera stays where it is.
        if (aMapLocation.getErrorCode() == 0) {
            currentLocation = aMapLocation;
            int locationtype = aMapLocation.getLocationType();
            longitude = aMapLocation.getLongitude();
            latitude = aMapLocation.getLatitude();
            // The camera move fires onCameraChangeFinish, which runs the first search for points
            // of interest.
            moveCameraTo(latitude, longitude);

            reverseGeocode(longitude, latitude, 2000);
        }

    }

    public final void moveCameraTo(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);

        // Zoom 18, with no tilt and no bearing. moveCamera jumps without animation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 0));
        aMap.moveCamera(cameraUpdate);

    }

    /**
     * Takes longitude before latitude, the reverse of LatLonPoint's order. distance is the search
     * radius in metres. The listener is set after the asynchronous query has already started.
     */
    public final void reverseGeocode(double longitude, double latitude, int distance) {
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        GeocodeSearch geocodeSearch = new GeocodeSearch(SelectLocationActivity.this);
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, distance, "autonavi"));
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // 1000 is the success code for AMap searches.
                if (1000 == rCode) {
                    regeocodeResult.getRegeocodeAddress().getPois();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    // 在地图添加标记
    public final void addLocationMarker(double latitude, double longitude, Bitmap bitmap) {
        // Only one marker is kept; the old one is removed before the new one is added.
        if (locationMarker != null) {
            locationMarker.remove();
        }

        // The anchor of 0.01, 0.01 places the icon's top-left corner on the coordinate.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .title("当前位置")
                .visible(true)
                .anchor(0.01f, 0.01f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));

        locationMarker = aMap.addMarker(markerOptions);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // When the result or its list is null, the list already on screen is kept.
        if (poiResult == null || poiResult.getPois() == null) {
            return;
        }
        ArrayList<PoiItem> pois = poiResult.getPois();

        poiItems.clear();
        poiItems.addAll(pois);
        adapter.notifyDataSetChanged();

        // The marker goes on the first search result, not on the exact camera centre.
        if (poiResult.getPois() != null && !poiResult.getPois().isEmpty() && poiResult.getPois().get(0) != null) {
            PoiItem item = poiResult.getPois().get(0);
            addLocationMarker(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude(), markerBitmap);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    public final void showCityPicker() {
        // The picker gets a located city only when a fix exists; otherwise it gets null.
        LocatedCity currentCity = null;
        if (currentLocation != null) {
            currentCity = new LocatedCity(currentLocation.getCity(), currentLocation.getProvince(), currentLocation.getCityCode());
        }
        CityPicker cityPicker = CityPicker.from(this);
        cityPicker.setLocatedCity(currentCity);
        cityPicker.enableAnimation(true);
        cityPicker.setOnPickListener(new OnPickListener() {
            @Override
            public void onPick(int flag, City city) {
                // The picked name becomes the keyword for the next search in onCameraChangeFinish.
                viewHelper.setText(R.id.tv_city, city.getName());
                geocodeAddress(city.getName());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onLocate() {
                // 定位
                if (currentLocation != null) {
                    // Gives the cached fix back to the picker instead of starting a new location
                    // request.
                    CityPicker.from(SelectLocationActivity.this).locateComplete(new LocatedCity(currentLocation.getCity(), currentLocation.getProvince(), currentLocation.getCityCode()), 132);
                }

            }
        });

        cityPicker.show();
    }

    public final void geocodeAddress(String address) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                if (rCode == 1000) {
                    // Only the first match is used, and an empty or failed result leaves the
                    // camera where it is.
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = geocodeAddress.getLatLonPoint().getLatitude();
                        double longitude = geocodeAddress.getLatLonPoint().getLongitude();
                        //这里已经解析出坐标点了

                        moveCameraTo(latitude, longitude);
                        reverseGeocode(longitude, latitude, 2000);
                    }
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
        });
        // The city name is trimmed before the query is sent.
        GeocodeQuery geocodeQuery = new GeocodeQuery(address.trim(), "29");
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10945 is handled. The data must carry a parcelable "poi" and a
        // "cityName".
        if (resultCode == 10945) {
            PoiItem poiItem = data.getParcelableExtra("poi");
            String cityName = data.getStringExtra("cityName");
            viewHelper.setText(R.id.tv_city, cityName);
            // The camera move starts a new search around the returned point.
            moveCameraTo(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
        }
    }

    /**
     * Reverse-geocodes the tapped point within 10 m to get province, city, district and formatted
     * address. The coordinates are taken from the PoI itself. If the search fails, nothing is
     * returned and the screen stays open.
     */
    public final void selectPoi(PoiItem poiItem) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(SelectLocationActivity.this);
        LatLonPoint latLonPoint = new LatLonPoint(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 10, "autonavi"));
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (i == 1000) {
                    // paramCoorX holds the latitude and paramCoorY the longitude, and they are
                    // stored in that order.
                    double paramCoorX = poiItem.getLatLonPoint().getLatitude();
                    double paramCoorY = poiItem.getLatLonPoint().getLongitude();
                    Intent intent = new Intent();
                    MapData mapData = new MapData();
                    mapData.lat = paramCoorX + "";
                    mapData.lng = paramCoorY + "";
                    mapData.provinceName = regeocodeResult.getRegeocodeAddress().getProvince();
                    mapData.cityName = regeocodeResult.getRegeocodeAddress().getCity();
                    mapData.cityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
                    mapData.AdCode = regeocodeResult.getRegeocodeAddress().getAdCode();
                    mapData.AdName = regeocodeResult.getRegeocodeAddress().getDistrict();
                    mapData.location = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    intent.putExtra("data", mapData);
                    // Result code 10105 is the value AddXiaonachangActivity checks for.
                    setResult(10105, intent);
                    finish();
                }

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });

    }
}
