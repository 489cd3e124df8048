/*
 * Shows disposal-yard records as numbered markers on an AMap map and as rows in a bottom-sheet
 * list, with two tabs that ask for either the user's own yards or all yards. A one-shot location
 * fix starts the first load. Each load posts the keyword, coordinates and tab to the server, saves
 * the response into the Room cache, and falls back to that cache when the request fails. The list
 * and the markers are kept in step through the shared items list, the markers list and
 * selectedIndex, so tapping a marker highlights both. In select mode, tapping a row or the
 * info-window confirm button returns the chosen record with result code 112.
 */
package com.brivolix.zhazhabao.ui.xiaonachang;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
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
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.adapter.MapAddressAdapter;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.util2.RecyclerViewUtils;
import app.util3.StatsTracker;
import app.listener.ClickCallback;
import app.net.request.RequestParams;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity itself is the location listener and the info-window adapter. Both are registered in
 * initMap, and the location listener is removed again in onDestroy.
 */
public class XiaonachangActivity extends BaseActivity implements ClickCallback, AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener {

    private MapView mapView;
    private AMap aMap;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private BitmapDescriptor myLocationIcon;
    private BitmapDescriptor unselectMarkerIcon;
    /**
     * lastLocation supplies the coordinates sent with each list request. currentLocation is set at
     * the same moment and drives the recenter button and the city picker.
     */
    private AMapLocation lastLocation;
    private EditText searchEdit;
    private BottomSheetBehavior bottomSheetBehavior;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * The marker currently drawn with the selection view; null when nothing is selected or after
     * the markers were rebuilt.
     */
    private Marker selectedMarker;
    /**
     * Guards the first successful fix so that only this fix triggers the permission check and the
     * initial load.
     */
    private boolean cityLocated;
    private AMapLocation currentLocation;
    /**
     * Read from the "alter" extra. When true, picking a row or confirming an info window ends the
     * activity with the chosen record.
     */
    private boolean selectMode = false;

    /**
     * Parallel to items by position: markers.get(k) is the marker for items.get(k), and its title
     * holds k as text.
     */
    private List<Marker> markers = new ArrayList<>();
    private List<XiaonachangEnerty> items = new ArrayList<>();
    /**
     * The adapter is built over this same items list, so the code mutates items in place and then
     * notifies the adapter instead of passing it a new list.
     */
    private MapAddressAdapter adapter = new MapAddressAdapter(items);
    /**
     * true for the own-yards tab and false for the all-yards tab; it decides the isOwnerCompany
     * parameter and the cache flag.
     */
    private boolean isMine = true;
    /**
     * Zero-based position of the selected record in items and markers, or -1 when nothing is
     * selected.
     */
    private int selectedIndex = -1;

    /**
     * Handles marker taps, and updateMarkers also calls it directly to select a record from code.
     */
    private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // updateMarkers sets each title to the marker's zero-based index. A title that is not
            // all digits falls back to index 0.
            int index = 0;
            if (isNumeric(marker.getTitle())) {
                index = Integer.parseInt(marker.getTitle());
            }

            // Redraws the previous selection with the plain numbered view. Its label is
            // selectedIndex + 1 because labels are one-based.
            if (selectedMarker != null && selectedIndex != -1) {
                selectedMarker.setIcon(BitmapDescriptorFactory.fromView(createPointView(selectedIndex + 1)));
            }

            selectedMarker = marker;

            // Clears the flag on the previously selected row so the adapter redraws it as
            // unselected.
            if (selectedIndex != -1) {
                XiaonachangEnerty enerty = items.get(selectedIndex);
                enerty.isSelect = false;
                items.set(selectedIndex, enerty);
                adapter.notifyItemChanged(selectedIndex);
            }
            selectedIndex = index;

            // 设置选中样式
            @SuppressLint("InflateParams")
            TextView view = (TextView) LayoutInflater.from(XiaonachangActivity.this).inflate(R.layout.view_marker_selection, null);
            // From API 26 the text auto-sizes between 12 and 15 in steps of 2. On older versions
            // the size drops as the label gains digits: index 8 shows "9" at 15, index 9 shows
            // "10" at 12, and index 99 shows "100" at 10.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                view.setAutoSizeTextTypeUniformWithConfiguration(12, 15, 2, 2);
            } else {
                view.setPadding(3, 12, 3, 0);
                if (selectedIndex < 9) {
                    view.setTextSize(15);
                } else if (selectedIndex < 99) {
                    view.setTextSize(12);
                } else {
                    view.setTextSize(10);
                }
            }
            // The addition happens before the string concatenation, so index 4 shows "5".
            view.setText(selectedIndex + 1 + "");
            marker.setIcon(BitmapDescriptorFactory.fromView(view));
            // Uses index rather than selectedIndex, but both hold the same value at this point.
            XiaonachangEnerty enerty = items.get(index);
            enerty.isSelect = true;
            items.set(index, enerty);
            adapter.notifyItemChanged(index);

            // Brings the matching row into view in the bottom-sheet list.
            RecyclerViewUtils.scrollToPositionSafely(recyclerView, index);
            // 显示 InfoWindow
            marker.showInfoWindow();
            return true; // 返回 true 表示已消费点击事件
        }
    };


    @Override
    public int setContentLayoutId() {
        return R.layout.activity_xiaonachang;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(Bundle savedInstanceState) {
        hideTopView();
        mapView = (MapView) viewHelper.findView(R.id.mapView);
        mapView.onCreate(savedInstanceState); // 此方法需手动调用
        layoutManager = new LinearLayoutManager(this);
        recyclerView = viewHelper.getRecyclerView(R.id.rv);
        viewHelper.setLayoutManager(R.id.rv, layoutManager);
        viewHelper.setAdapter(R.id.rv, adapter);
        // In select mode, a row tap returns that record under "data" with result code 112 and
        // closes the screen. Otherwise it only centers the map on the record at zoom 18.
        adapter.setOnItemClickListener((adapter1, view, i) -> {
            if (selectMode) {
                Intent intent = new Intent();
                intent.putExtra("data", items.get(i));
                setResult(112, intent);
                finish();
            } else {
                moveToLocation(items.get(i).lat, items.get(i).lng);
            }
        });
        initMap();
        setupMyLocation();

        bottomSheetBehavior = BottomSheetBehavior.from((LinearLayout) viewHelper.findView(R.id.bottom_sheet));
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        // Styles the own-yards tab as active at start, matching the initial value of isMine.
        viewHelper.setBackgroundResource(R.id.tv_my, R.drawable.login_up2);
        viewHelper.setBackgroundResource(R.id.tv_comment, R.drawable.factory_select_bg);
        viewHelper.setTextColor(R.id.tv_my, getResources().getColor(R.color.color_white));
        selectMode = getIntent().getBooleanExtra("alter", false);
        if (selectMode) {
            setTitile("选择消纳场");
        } else {
            setTitile("消纳场列表");
        }
        // The stats event depends on the mode; both branches then open the add screen.
        setRightOnClick(view -> {
            if (selectMode) {
                StatsTracker.getInstance().trackEliminationAddClick(this);
            }else {
                StatsTracker.getInstance().trackEliminationListAddClick(this);
            }
            skipActivity(AddXiaonachangActivity.class, 1);
        });
        searchEdit = viewHelper.getEditText(R.id.edt_search);
        // Only the keyboard's search action triggers a reload, and loadDisposalYards reads the
        // query text from the search field itself. Returning false for other actions leaves them
        // to the default handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(searchEdit);
                // Collapses an expanded sheet so the map and the highlighted result stay visible.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                loadDisposalYards(isMine);
                return true;
            }
            return false;
        });
        viewHelper.setOnClickListeners(this::OnClickListener, R.id.tv_city, R.id.imLocation, R.id.tv_my, R.id.im_back, R.id.tv_comment, R.id.llBottomSheet, R.id.tv_add);
    }

    @Override//定位变化时回调
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) { // 定位成功
                lastLocation = aMapLocation;
                this.currentLocation = aMapLocation;
                if (!cityLocated){
                    cityLocated = true;
                    checkLocationPermission();
                }

            } else {
                checkLocationPermission();
            }
        }
    }

    @Override
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                showCityPicker();
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.llBottomSheet:
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            case R.id.imLocation:
                if (currentLocation != null) {
                    // changeLatLng keeps the current zoom and only recenters the map.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));
                }
                break;
            case R.id.tv_my:
                //选中了我的
                if (isMine) {
                    return;
                }
                // The selection refers to markers that are about to be removed, so it is reset
                // first.
                selectedIndex = -1;
                selectedMarker = null;
                isMine = true;
                viewHelper.setBackgroundResource(R.id.tv_comment, R.drawable.factory_select_bg);
                viewHelper.setBackgroundResource(R.id.tv_my, R.drawable.login_up2);
                viewHelper.setTextColor(R.id.tv_comment, getResources().getColor(R.color.color_333));
                viewHelper.setTextColor(R.id.tv_my, getResources().getColor(R.color.color_white));
                if (aMap != null) {
                    // Emptying markers as well as the map makes updateMarkers treat the next
                    // result as changed and rebuild every marker.
                    aMap.clear(true);
                    markers.clear();
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
                loadDisposalYards(isMine);
                break;
            case R.id.tv_comment:
                if (!isMine) {
                    return;
                }

                selectedIndex = -1;
                selectedMarker = null;
                isMine = false;
                viewHelper.setBackgroundResource(R.id.tv_comment, R.drawable.login_up2);
                viewHelper.setBackgroundResource(R.id.tv_my, R.drawable.factory_select_bg);
                viewHelper.setTextColor(R.id.tv_comment, getResources().getColor(R.color.color_white));
                viewHelper.setTextColor(R.id.tv_my, getResources().getColor(R.color.color_333));
                if (aMap != null) {
                    aMap.clear(true);
                    markers.clear();
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
                loadDisposalYards(isMine);
                break;
            case R.id.tv_add:
                // Request code 1 matches the check in onActivityResult, which reloads the list
                // when the add screen returns result 1.
                startActivityForResult(new Intent(XiaonachangActivity.this, AddXiaonachangActivity.class), 1);
                break;
            default:
                break;
        }
    }

    /**
     * Needs aMap to be set, so it runs after initMap. The built-in location button is disabled
     * because imLocation provides the recenter action.
     */
    private void setupMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_navi_map_gps_locked));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Jumps to the point without animation, at zoom 18 with no tilt and north up.
     */
    public void moveToLocation(double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(latLng,
                        18, // 缩放级别（一般设置为18左右）
                        0,  // 倾斜角
                        0   // 旋转方向（正北方向为0）
                )
        );

        // 直接移动地图视角
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * Called from onLocationChanged, so the request is made after the location client has already
     * reported.
     */
    private void checkLocationPermission() {
        PermissionRequest request = AndPermission.with(this).runtime().permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Granted or denied, the current tab's list is loaded. Without a fix, the request sends 0 for
        // lat and lng.
        request.onGranted(permissions -> {
            loadDisposalYards(isMine);
        });
        request.onDenied(permissions -> {
            loadDisposalYards(isMine);
        });
        request.start();

    }

    /**
     * Geocodes the picked city name asynchronously. When the search reports code 1000 with at
     * least one address, it centers the map on the first match at zoom 18; any other outcome
     * leaves the camera where it is.
     */
    private void moveCameraToAddress(String cityName) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                if (rCode == 1000 && result != null && result.getGeocodeAddressList() != null
                        && result.getGeocodeAddressList().size() > 0) {
                    GeocodeAddress address = result.getGeocodeAddressList().get(0);
                    double lat = address.getLatLonPoint().getLatitude();
                    double lng = address.getLatLonPoint().getLongitude();

                    LatLng latLng = new LatLng(lat, lng);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                            new CameraPosition(latLng, 18, 0, 0)
                    );
                    aMap.moveCamera(cameraUpdate);
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
        });

        GeocodeQuery query = new GeocodeQuery(cityName.trim(), "29");
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * Builds the plain marker view. num is the one-based label, so the record at index 0 shows
     * "1".
     */
    private View createPointView(int num) {
        @SuppressLint("InflateParams")
        View view = getLayoutInflater().inflate(R.layout.item_map_point_unselect, null);
        ((TextView) view.findViewById(R.id.text)).setText("" + num);
        return view;
    }

    /**
     * Always requests page 1 with a page size of 1000, so up to 1000 matching yards come back in
     * one response. The keyword, lng and lat go into a nested JSON string under
     * tmsZzbDisposalYard; without a fix, both coordinates are 0. The callbacks capture isMy, so a
     * response is cached under the tab the request was made for.
     */
    private void loadDisposalYards(boolean isMy) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "1");
        params.put("pageSize", "1000");
        RequestParams pm = new RequestParams();
        String keyword = viewHelper.getText(R.id.edt_search);
        if (!TextUtils.isEmpty(keyword)) {
            pm.put("searchParas", keyword);
        }
        pm.put("lng", lastLocation == null ? 0 : lastLocation.getLongitude());
        pm.put("lat", lastLocation == null ? 0 : lastLocation.getLatitude());
        params.put("tmsZzbDisposalYard", pm.toJsonString());
        // The all-yards tab sends "all"; the own tab sends an empty string.
        if (!isMy) {
            params.put("isOwnerCompany", "all");
        } else {
            params.put("isOwnerCompany", "");
        }
        HttpUtils.getInstance().post(ApiAddress.GETTMSZZBDISPOSALYARDLIST, params, new HttpLiveData<XiaonachangData>(XiaonachangActivity.this) {
            @Override
            public void onFailure(String message) {
                // Switches to the UI thread before reading the cache and touching the adapter and
                // the map.
                runOnUiThread(() -> {
                    List<XiaonachangEnerty> cacheData;
                    if (isMy) {
                        // The LIKE pattern matches the keyword anywhere, or every row with "%"
                        // when the keyword is empty. The second argument is 1 for the own tab, the
                        // same value onSucceed sets in isMySelf, and 0 for the all tab.
                        cacheData = ZZBDatabase.getInstance(getApplicationContext()).getXiaonachangDao().getXiaonachangList(TextUtils.isEmpty(keyword) ? "%" : "%" + keyword + "%", 1);
                    } else {
                        cacheData = ZZBDatabase.getInstance(getApplicationContext()).getXiaonachangDao().getXiaonachangList(TextUtils.isEmpty(keyword) ? "%" : "%" + keyword + "%", 0);
                    }

                    items.clear();
                    if (cacheData != null) {
                        items.addAll(cacheData);
                    }
                    adapter.notifyDataSetChanged();
                    // With a keyword, the first call rebuilds the markers and selects the first
                    // hit. The following call with null finds the same objects already drawn and
                    // changes nothing, so the selection survives. Without a keyword, only the
                    // second call runs.
                    if (!TextUtils.isEmpty(keyword) && cacheData != null && cacheData.size() > 0) {
                        updateMarkers(cacheData, cacheData.get(0));
                    }
                    updateMarkers(cacheData, null);
                    // Shows the empty view when neither the server nor the cache gave any rows.
                    if (items.size() == 0) {
                        viewHelper.setVisible(R.id.llEmpty, true);
                    } else {
                        viewHelper.setVisible(R.id.llEmpty, false);
                    }
                });
            }

            @Override
            public void onSucceed(BaseBean<XiaonachangData> t) {
                // Own-tab records are tagged with isMySelf = 1 and saved with install. All-tab
                // records go through installIgnore without that tag.
                if (t.getBeanData() != null && t.getBeanData().list != null) {
                    if (isMy) {
                        for (XiaonachangEnerty enerty : t.getBeanData().list) {
                            enerty.isMySelf = 1;
                        }
                        ZZBDatabase.getInstance(getApplicationContext()).getXiaonachangDao().install(t.getBeanData().list);
                    } else {
                        ZZBDatabase.getInstance(getApplicationContext()).getXiaonachangDao().installIgnore(t.getBeanData().list);
                    }
                }

                // A missing body or list counts as empty, which clears both the list and the
                // markers.
                List<XiaonachangEnerty> list = t.getBeanData() != null && t.getBeanData().list != null ? t.getBeanData().list : new ArrayList<>();
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(keyword) && list.size() > 0) {
                    updateMarkers(list, list.get(0));
                }
                updateMarkers(list, null);
                if (items.size() == 0) {
                    viewHelper.setVisible(R.id.llEmpty, true);
                } else {
                    viewHelper.setVisible(R.id.llEmpty, false);
                }
            }
        });
    }

    /**
     * The location client is set up for a single high-accuracy fix with address data and with mock
     * locations off. startLocation runs before the map is fetched, and the result arrives later in
     * onLocationChanged.
     */
    private void initMap() {
        // 初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationOption.setMockEnable(false);
        locationOption.setInterval(2000);
        locationClient.setLocationOption(locationOption);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 启动定位
        locationClient.startLocation();
        // 初始化地图
        aMap = mapView.getMap();
        // Marker taps go to markerClickListener, and this activity builds every info window.
        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);

        // Scales the location image to 40 by 50 pixels and the unselected marker image to 35 by 45
        // pixels.
        myLocationIcon = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.my_location), 40, 50, true));
        unselectMarkerIcon = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.map_mark_unselect), 35, 45, true));
    }

    /**
     * Accepts only strings of one or more ASCII digits, such as "0" or "12". Strings like "", "-1"
     * or "3a" fail.
     */
    private boolean isNumeric(String str) {
        return str.matches("^[0-9]+([0-9]+)?$");
    }

    @Keep
    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates a new view on each call. The name comes from the record attached to the marker,
        // and the distance text fills the address field.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_map_info_view, null);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvAddress = view.findViewById(R.id.tvAddress);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        XiaonachangEnerty enerty = (XiaonachangEnerty) marker.getObject();
        if (enerty != null) {
            tvName.setText(enerty.disposalName);
            tvAddress.setText(enerty.distance);
        }
        // The confirm button is shown only in select mode.
        if (!selectMode) {
            tvConfirm.setVisibility(View.GONE);
        }

        // selectedIndex already points at this marker's record, because the tap handler sets it
        // before calling showInfoWindow.
        tvConfirm.setOnClickListener(v -> {
            if (selectMode) {
                Intent intent = new Intent();
                intent.putExtra("data", items.get(selectedIndex));
                setResult(112, intent);
                finish();

            }
        });
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // 返回 null 使用默认 InfoWindow 框架
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // 处理 InfoWindow 点击事件（可选）
    }

    /**
     * 隐藏键盘
     *
     * @param view 任意View （方便起见，可以直接传进来EditText）
     */
    public void hideKeyboard(View view) {
        // Works from any attached view, since only its context and window token are needed.
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Collapses the sheet as soon as a drag starts, so the user cannot drag it open. The sheet
     * changes state only through the llBottomSheet tap or the search action.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                // 拖动期间改为收起
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };


    private void showCityPicker() {
        // Without a fix, the picker gets no located city.
        LocatedCity cityInfo = null;
        if (currentLocation != null) {
            cityInfo = new LocatedCity(currentLocation.getCity(), currentLocation.getProvince(), currentLocation.getCityCode());
        }
        CityPicker cityPicker = CityPicker.from(XiaonachangActivity.this);
        cityPicker.enableAnimation(true);
        cityPicker.setLocatedCity(cityInfo);
        cityPicker.setOnPickListener(new OnPickListener() {
            @Override
            public void onPick(int position, City currentCity) {
                // Updates the city label and moves the map to the picked city; the list is not
                // reloaded.
                viewHelper.setText(R.id.tv_city, currentCity.getName());
                moveCameraToAddress(currentCity.getName());
            }

            @Override
            public void onLocate() {
                // 返回 定位
                if (currentLocation != null) {
                    // Reports the current fix back to the picker when it asks to locate. With no
                    // fix, nothing is reported.
                    LocatedCity cityInfo = new LocatedCity(currentLocation.getCity(), currentLocation.getProvince(), currentLocation.getCityCode());
                    CityPicker.from(XiaonachangActivity.this).locateComplete(cityInfo, 132);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        cityPicker.show();
    }

    /**
     * Rebuilds the markers only when the list differs from what is drawn: no markers exist, the
     * sizes differ, or a marker's attached record is not the same object at that position. Records
     * that look equal but are new objects count as changed.
     */
    public synchronized void updateMarkers(List<XiaonachangEnerty> enerties, XiaonachangEnerty selectEnerty) {
        // 清除旧标记
        boolean changed = markers.size() == 0 || enerties.size() != markers.size();
        for (int k = 0; !changed && k < markers.size(); k++) {
            changed = markers.get(k).getObject() != enerties.get(k);
        }
        if (changed) {
            // Passing true keeps the my-location layer while removing every marker.
            aMap.clear(true);
            // The old selection refers to removed markers, so it is reset.
            selectedIndex = -1;
            selectedMarker = null;
            List<Marker> newMarkers = new ArrayList<>();
            int i = 1;
            for (XiaonachangEnerty point : enerties) {
                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(point.lat, point.lng));
                options.title(point.disposalName + " " + point.distance);
                options.snippet(point.detailed);
                options.visible(true);
                options.icon(BitmapDescriptorFactory.fromView(createPointView(i)));
                Marker marker = aMap.addMarker(options);
                marker.setObject(point);
                // The title is replaced with the zero-based index as text, which the tap handler
                // parses. For example, the third record gets the label "3" and the title "2".
                marker.setTitle(i - 1 + "");
                newMarkers.add(marker);
                i++;
            }
            markers.clear();
            markers.addAll(newMarkers);
        }
        if (selectEnerty != null) {
            // indexOf finds the record through equals. An index outside the drawn markers skips
            // the selection entirely.
            int index = enerties.indexOf(selectEnerty);
            if (index >= 0 && index < markers.size()) {
                // Reuses the tap handler so a selection made from code looks the same as a user
                // tap, then centers on the record at zoom 18.
                markerClickListener.onMarkerClick(markers.get(index));
                moveToLocation(selectEnerty.lat, selectEnerty.lng);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 1 reloads the current tab.
        if (requestCode == 1 && resultCode == 1) {
            loadDisposalYards(isMine);
        }
    }

    @Override
    public void onDestroy() {
        // The location listener is unregistered before the client is stopped and destroyed, so no
        // fix is delivered to this activity afterwards. mapView.onDestroy releases the map.
        super.onDestroy();
        mapView.onDestroy();
        // 防止定位泄漏
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

}
