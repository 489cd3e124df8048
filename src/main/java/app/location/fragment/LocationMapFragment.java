/*
 * Drives a search screen with two modes, plate (searchType 1) and phone (searchType 2). The user
 * types or picks a query, and searchLocation posts it, drops a marker on the AMap, fills the info
 * card and passes the result to presenter.showLocationInfo. Two history lists, one per mode, share
 * itemChildClickListener and are refilled by loadHistory through setHistoryData. searchType
 * decides which list is visible, which input holds the text and which history a request targets,
 * while showMapPanel and showHistoryPanel swap the map and history panels. The MapView lifecycle
 * is forwarded from the fragment callbacks.
 */
package app.location.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.NumberPlateEntity;
import com.brivolix.zhazhabao.ui.map.LocationData;
import com.brivolix.zhazhabao.ui.map.LocationHistoryAdapter;
import com.brivolix.zhazhabao.ui.map.LocationSearchHistoryData;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.dialog.HintDialog;
import app.dialog.PlateNumberDialog;
import app.util2.AppUtils;
import app.util2.SpannableUtils;
import app.listener.ClickCallback;
import app.ui.BaseFragment;
import app.util3.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationMapFragment extends BaseFragment implements ClickCallback, TextView.OnEditorActionListener {
    public LocationHistoryAdapter plateHistoryAdapter;
    public LocationHistoryAdapter phoneHistoryAdapter;
    public HintDialog clearHistoryDialog;
    public MapView mapView;
    public AMap aMap;
    public int searchType = 1;// 1车牌 2手机号
    public ArrayList<LocationSearchHistoryData.Data> plateHistory = new ArrayList<>();
    public ArrayList<LocationSearchHistoryData.Data> phoneHistory = new ArrayList<>();
    /**
     * Receives every search result, whether or not it produced a marker.
     */
    public LocationInfoDialog presenter;
    public PlateNumberDialog plateSearchPopup;
    /**
     * Must be set before initView runs; it is searched once, after the history lists and plate
     * mode are set up.
     */
    public String initialSearch;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_location_map;
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final void showHistoryPanel() {
        // Acts only while the history panel is hidden, so repeated taps on the input do not toggle
        // the panels again.
        if (viewHelper.findView(R.id.cl_history).getVisibility() == View.GONE) {
            viewHelper.setVisible(R.id.cl_map, false);
            viewHelper.setVisible(R.id.cl_history, true);
            updateHistoryVisibility();
        }
    }

    public final void setupHistoryLists() {
        plateHistoryAdapter = new LocationHistoryAdapter(plateHistory);
        phoneHistoryAdapter = new LocationHistoryAdapter(phoneHistory);
        plateHistoryAdapter.setOnItemChildClickListener(itemChildClickListener);
        phoneHistoryAdapter.setOnItemChildClickListener(itemChildClickListener);
        viewHelper.setLayoutManager(R.id.rv_history1, new LinearLayoutManager(getContext())).setAdapter(plateHistoryAdapter);
        viewHelper.setLayoutManager(R.id.rv_history2, new LinearLayoutManager(getContext())).setAdapter(phoneHistoryAdapter);
        // Fetches the current mode's history; the adapters created just above must exist before
        // any history response arrives.
        loadHistory();
    }

    /**
     * mapView.onCreate must get the saved state before getMap is called. aMap is fetched again
     * for each new mapView.
     */
    public final void initMap(Bundle bundle) {
        if (mapView != null) mapView.onCreate(bundle);
        if (mapView != null) aMap = mapView.getMap();
        if (aMap != null) aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    public OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Delete sends the item's iosId to the server and removes the row locally at once,
            // without waiting for the reply. The id is read before remove(position), because
            // removal shifts the later rows.
            if (view.getId() == R.id.iv_del) {
                if (adapter == plateHistoryAdapter) {
                    deleteHistoryItem(plateHistory.get(position).iosId);
                    plateHistory.remove(position);
                } else if (adapter == phoneHistoryAdapter) {
                    deleteHistoryItem(phoneHistory.get(position).iosId);
                    phoneHistory.remove(position);
                }
                adapter.notifyDataSetChanged();
            } else if (view.getId() == R.id.cl_layout) {
                // A plate row also loads the plate into the plate popup before searching; a phone
                // row searches directly.
                if (adapter == plateHistoryAdapter) {
                    LocationSearchHistoryData.Data data = plateHistory.get(position);
                    plateSearchPopup.setPlateNumber(data.phoneVehicel);
                    searchLocation(data.phoneVehicel);
                } else if (adapter == phoneHistoryAdapter) {
                    LocationSearchHistoryData.Data data = phoneHistory.get(position);
                    searchLocation(data.phoneVehicel);
                }

            }
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        // One listener, OnClickListener below, handles all of these views and switches on the view
        // id.
        viewHelper.setOnClickListeners(this, R.id.tv_clear_history, R.id.tv_plate_number, R.id.tv_mobile_phone, R.id.tv_search, R.id.iv_close_window, R.id.tv_clear, R.id.et_search);
        mapView = (MapView) viewHelper.findView(R.id.mapView);
        initMap(savedInstanceState);
        clearHistoryDialog = HintDialog.create(activity).setContentText("是否删除历史记录？").setCancelText("取消").setCancelTextColor(0)
                .setConfirmText("确定").setConfirmTextRes(R.color.color_ff6fbf78).setConfirmTextColor(0);
        presenter = new LocationInfoDialog(getContext());
        plateSearchPopup = new PlateNumberDialog(getContext());
        plateSearchPopup.setCallback(new PlateNumberDialog.PlateNumberCallback() {

            @Override
            public void onPlateConfirmed(String plate) {
                viewHelper.setText(R.id.et_search, plate);
                searchLocation(plate);
            }

            @Override
            public void onDriverSelected(BaseQuickAdapter<?, ?> adapter, View view, int position, ArrayList<NumberPlateEntity> plateQueryEntities) {

            }

            @Override
            public void onPlateChanged(String plate) {
            }
        });
        viewHelper.getEditText(R.id.et_search).setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Enter-key search in phone mode: empty or short input shows a hint and returns
                // false. For example, "1380013" (7 chars) is rejected. Only 11 or more chars hide
                // the keyboard and search.
                if (viewHelper.getText(R.id.et_search).isEmpty()) {
                    ToastUtil.showToast("请输入手机号进行搜索");
                    return false;
                } else if (viewHelper.getText(R.id.et_search).length() < 11) {
                    ToastUtil.showToast("请输入正确的手机号进行搜索");
                    return false;
                } else {
                    hideKeyboard(viewHelper.getEditText(R.id.et_search));
                    searchLocation(viewHelper.getText(R.id.et_search));
                    return true;
                }
            }
            return false;
        });
        // Gaining focus opens the history panel and reloads history; losing focus hides the
        // keyboard.
        viewHelper.getEditText(R.id.et_search).setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showHistoryPanel();
                loadHistory();
            } else {
                AppUtils.hideWindowKeyboard(getActivity());
            }
        });

        // Order matters: the adapters must exist before switchSearchType(1) calls loadHistory,
        // since the response is written into them.
        setupHistoryLists();
        switchSearchType(1);
        if (initialSearch != null) {
            searchLocation(initialSearch);
        }
    }


    @Override
    public void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.tv_plate_number:
                switchSearchType(1);
                break;
            case R.id.tv_mobile_phone:
                switchSearchType(2);
                break;
            case R.id.et_search:
                showHistoryPanel();
                loadHistory();
                break;
            case R.id.tv_clear_history:
                if (clearHistoryDialog != null) {
                    clearHistoryDialog.setConfirmListener(it -> {
                        showMapPanel();
                        clearHistory();
                    }).show();
                }
                break;
            case R.id.iv_close_window:
                viewHelper.setVisible(R.id.cl_message, false);
                break;
            case R.id.tv_search:
                // In plate mode tv_search is a display field, and tapping it opens the plate popup
                // for input instead of a keyboard.
                showHistoryPanel();
                if (searchType == 1) {
                    plateSearchPopup.show();
                }
                break;
            case R.id.tv_clear:
                // Clears whichever input the current mode shows: et_search for phone, tv_search
                // for plate.
                viewHelper.setText(searchType == 2 ? R.id.et_search : R.id.tv_search, "");
                AppUtils.hideViewKeyboard(viewHelper.getEditText(R.id.et_search));
                showMapPanel();
                break;
        }
    }

    public final synchronized void loadHistory() {
        // searchType is captured now, so a reply that arrives after a mode switch still fills the
        // list it was requested for. The server type is the opposite number: mode 2 sends "1", and
        // mode 1 sends "2".
        int type = searchType;
        Map<String, String> params = new HashMap<>();
        params.put("type", type == 2 ? "1" : "2");
        params.put("operationType", "DW");
        params.put("pageNo", "1");
        HttpUtils.getInstance().post(ApiAddress.GETZZBLOCATIONHISTORYBYIDLIST, params, new HttpLiveData<LocationSearchHistoryData>(activity) {
            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void onSucceed(BaseBean<LocationSearchHistoryData> bean) {
                setHistoryData(type, bean.getBeanData().list);
            }
        });
    }

    public void searchLocation(String phone) {
        showLoading();
        showMapPanel();
        // An 11-char query switches to phone mode. switchSearchType empties et_search and reloads
        // history, which is why the text is written back on the next line. For example,
        // "13800138000" moves to phone mode, while a shorter plate keeps the current mode.
        if (phone.length() == 11) {
            switchSearchType(2);
        }
        viewHelper.setText(searchType == 2 ? R.id.et_search : R.id.tv_search, phone);
        // The old info card is hidden until a result with coordinates shows it again.
        viewHelper.setVisible(R.id.cl_message, false);
        updateHistoryVisibility();
        Map<String, String> params = new HashMap<>();
        params.put("searchCondition", phone);
        HttpUtils.getInstance().post(ApiAddress.MULTICHANNELGETLOCATION, params, new HttpLiveData<LocationData>(activity, false) {
            @Override
            public void onFailure(String errorMsg) {
                dismissLoading();
                ToastUtil.showToast(errorMsg);
            }

            // This failure still carries a result body. It is parsed from the raw JSON and passed
            // to the presenter, but no marker is drawn.
            @Override
            public void onFailure(BaseBean bean) {
                dismissLoading();
                LocationData beanData = new Gson().fromJson(bean.getJsonObjectData(), LocationData.class);
                loadHistory();
                presenter.showLocationInfo(beanData);
            }

            @Override
            public void onSucceed(BaseBean<LocationData> bean) {
                dismissLoading();
                // Marker first, then history reload, since the search has just added an entry on
                // the server side.
                showLocationMarker(bean.getBeanData());
                loadHistory();
                presenter.showLocationInfo(bean.getBeanData());
            }
        });
    }

    public final void showLocationMarker(LocationData beanData) {
        // Without both coordinates the map and the card are left as they are, and the card stays
        // hidden from searchLocation.
        if (TextUtils.isEmpty(beanData.lat) || TextUtils.isEmpty(beanData.lng)) {
            return;
        }
        // Removes earlier markers so the map shows only the latest result.
        aMap.clear();
        LatLng latLng = new LatLng(Double.parseDouble(beanData.lat), Double.parseDouble(beanData.lng));
        Marker marker = aMap.addMarker(createMarkerOptions(latLng, beanData));
        marker.startAnimation();
        // The camera centres on the point first and then sets zoom level 14, as two separate
        // moves.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        viewHelper.setVisible(R.id.cl_message, true);
        viewHelper.setText(R.id.tv_license_plate_msg, beanData.plate_license);
        viewHelper.setText(R.id.tv_location_msg, beanData.address);
        // A type of "1" gets the car icon; any other value gets the map icon.
        viewHelper.setImageResourceId(R.id.iv_car_icon, beanData.type.equals("1") ? R.mipmap.ic_car : R.mipmap.map_icon);
        setStyledText(viewHelper.getTextView(R.id.tv_time), "最后更新：", beanData.latest_time);
        setStyledText(viewHelper.getTextView(R.id.tv_speed), "当前车速：", beanData.speed);
        setStyledText(viewHelper.getTextView(R.id.tv_direction), "行驶方向：", beanData.direction);
    }

    public final void setStyledText(TextView textView, String label, String value) {
        // The label is coloured #666666 and the value black. Each colour call comes right after
        // the segment it colours, so keep that order.
        SpannableUtils.SpannableBuilder builder = SpannableUtils.create(label);
        builder.setForegroundColor(ContextCompat.getColor(textView.getContext(), R.color.color_666666));
        builder.setText(value);
        builder.setForegroundColor(ContextCompat.getColor(textView.getContext(), android.R.color.black));
        builder.applyTo(textView);
    }

    public final MarkerOptions createMarkerOptions(LatLng latLng, LocationData beanData) {
        // mapView is passed only as the layout parent for measuring and is not attached; fromView
        // turns the inflated view into the marker bitmap.
        View customMarkerView = LayoutInflater.from(activity).inflate(R.layout.marker_runningman, mapView, false);
        return new MarkerOptions()
                .position(latLng).title(String.format("%1$s-%2$s", beanData.lat, beanData.lng))
                .snippet(beanData.address)
                .icon(BitmapDescriptorFactory.fromView(customMarkerView))
                .setFlat(true)
                .visible(true);
    }

    public final void clearHistory() {
        // Like loadHistory, this captures the mode and sends the opposite type number. Only the
        // list for that mode is emptied, and only after the server succeeds.
        int type = searchType;
        Map<String, String> params = new HashMap<>();
        params.put("type", type == 2 ? "1" : "2");
        params.put("operationType", "DW");
        showLoading();
        HttpUtils.getInstance().post(ApiAddress.DELETEZZBLOCATIONHISTORYBYUSERID, params, new HttpLiveData<BaseBean>(activity) {
            @Override
            public void onFailure(String errorMsg) {
                dismissLoading();
                ToastUtil.showToast(errorMsg);
            }

            @Override
            public void onSucceed(BaseBean bean) {
                setHistoryData(type, new ArrayList<>());
                dismissLoading();
            }
        });
    }

    public final void deleteHistoryItem(String iosId) {
        Map<String, String> params = new HashMap<>();
        params.put("iosId", iosId);
        // Both callbacks are empty, so the caller's local row removal stands whether the server
        // delete works or not.
        HttpUtils.getInstance().post(ApiAddress.DELETEZZBLOCATIONHISTORYBYID, params, new HttpLiveData<BaseBean>(activity) {
            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void onSucceed(BaseBean bean) {
            }
        });
    }

    public final void switchSearchType(int type) {
        // Any typed phone number is cleared on every switch, including when searchLocation
        // switches modes.
        viewHelper.setText(R.id.et_search, "");
        searchType = type;
        viewHelper.setVisible(R.id.cl_message, false);
        updateHistoryVisibility();
        viewHelper.setSelected(R.id.tv_plate_number, type == 1);
        viewHelper.setSelected(R.id.tv_mobile_phone, type == 2);
        // Plate mode shows the tappable tv_search, and phone mode shows the editable et_search;
        // only one input is visible at a time.
        viewHelper.setVisible(R.id.tv_search, type == 1);
        viewHelper.setVisible(R.id.et_search, type == 2);
        viewHelper.setTextColor(R.id.tv_plate_number, type == 1 ?
                ContextCompat.getColor(getContext(), R.color.white) : ContextCompat.getColor(getContext(), R.color.color_ff6fbf78));
        viewHelper.setTextColor(R.id.tv_mobile_phone, type == 2 ?
                ContextCompat.getColor(getContext(), R.color.white) : ContextCompat.getColor(getContext(), R.color.color_ff6fbf78));
        viewHelper.setBackgroundRes(R.id.tv_plate_number, type == 1 ? R.drawable.plate_number_z1 : R.drawable.plate_number_z);
        viewHelper.setBackgroundRes(R.id.tv_mobile_phone, type == 2 ? R.drawable.plate_phone_z1 : R.drawable.plate_phone_z);
        // History is reloaded for the new mode, so each switch costs one request.
        loadHistory();
    }

    public final void updateHistoryVisibility() {
        if (searchType == 1) {
            // rv_history1 holds plate history and rv_history2 holds phone history.
            viewHelper.setVisible(R.id.rv_history1, true);
            viewHelper.setVisible(R.id.rv_history2, false);
        } else {
            viewHelper.setVisible(R.id.rv_history1, false);
            viewHelper.setVisible(R.id.rv_history2, true);
        }
    }

    public final void showMapPanel() {
        viewHelper.setVisible(R.id.cl_history, false);
        viewHelper.setVisible(R.id.cl_map, true);
    }

    public final void setHistoryData(int type, List<LocationSearchHistoryData.Data> list) {
        // type 1 fills plate history; any other value fills phone history.
        if (type == 1) {
            plateHistory.clear();
            plateHistory.addAll(list);
            plateHistoryAdapter.notifyDataSetChanged();
        } else {
            phoneHistory.clear();
            phoneHistory.addAll(list);
            phoneHistoryAdapter.notifyDataSetChanged();
        }
        updateHistoryVisibility();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard is hidden first, even when the input is empty and the hint is shown as a
        // toast.
        AppUtils.hideViewKeyboard(v);
        if (TextUtils.isEmpty(v.getText().toString())) {
            ToastUtil.showToast(v.getHint().toString());
            return false;
        }
        showMapPanel();
        searchLocation(v.getText().toString());
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view must receive the fragment's resume and pause to keep rendering correctly.
        if (mapView != null) mapView.onResume();
        // Paired with the onPageEnd call in onPause for page statistics.
        StatService.onPageStart(getActivity(), "定位-定位页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
        StatService.onPageEnd(getActivity(), "定位-定位页面");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The MapView belongs to the fragment's view, so it is destroyed with the view and not in
        // onDestroy.
        if (mapView != null) mapView.onDestroy();
    }
}
