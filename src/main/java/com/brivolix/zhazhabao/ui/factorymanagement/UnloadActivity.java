/*
 * Shows one order's details and release photos, then records its unloading at the device's current
 * location. init reads the order from the "bean" extra and an optional disposal site from two more
 * extras. bindDetails fills the views and the photos list the adapter shares. A tap on unload runs
 * the permission request, then the GPS check, then one AMap high-accuracy fix with an address. The
 * listener passes a good fix to confirmUnloading, which posts it and finishes on success.
 */
package com.brivolix.zhazhabao.ui.factorymanagement;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.util3.StatsTracker;
import app.util3.ToastUtil;
import app.listener.ClickCallback;
import app.dialog.DialogManager;
import app.net.request.RequestParams;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UnloadActivity extends BaseActivity implements ClickCallback {
    public DetailsData detailsData;
    public ReleasePhotosAdapter releasePhotosAdapter;
    public RecyclerView recyclerView;
    /**
     * Backs releasePhotosAdapter directly, so bindDetails refills this list in place and notifies
     * the adapter; item clicks show the photo at the tapped position through DialogManager.
     */
    public ArrayList<String> photos;
    public String disposalNameId;
    public String disposalName;

    /**
     * Set from the last successful fix and sent as text, so 120.5 becomes "120.5".
     */
    public double longitude;
    public double latitude;
    public AMapLocationClientOption locationOption = null;
    public AMapLocationClient locationClient = null;
    /**
     * Error code 0 marks a usable fix in AMap; any other code, or a null result, only shows the
     * GPS toast and sends nothing.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    confirmUnloading("" + longitude, "" + latitude, aMapLocation.getAddress());
                } else {
                    ToastUtil.showToast("请打开GPS定位进行卸货");
                }
            } else {
                ToastUtil.showToast("请打开GPS定位进行卸货");
            }
        }
    };

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_unload;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitile("我要卸货");
        hideRightView();
        photos = new ArrayList<>();
        recyclerView = viewHelper.getRecyclerView(R.id.recycler_view);
        releasePhotosAdapter = new ReleasePhotosAdapter(photos);
        recyclerView.setAdapter(releasePhotosAdapter);
        releasePhotosAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                StatsTracker.getInstance().trackEnlargePhotoClick(UnloadActivity.this);
                DialogManager.getInstance().showPhoto(UnloadActivity.this, photos.get(position));
            }
        });
        // A missing "bean" extra leaves detailsData null: the views stay unfilled and
        // confirmUnloading sends nothing.
        detailsData = (DetailsData) getIntent().getSerializableExtra("bean");
        disposalNameId = getIntent().getStringExtra("disposalNameId");
        disposalName = getIntent().getStringExtra("disposalName");
        if (detailsData != null) {
            bindDetails();
        }
        viewHelper.setOnClickListeners(this::OnClickListener, R.id.unload);
    }

    @Override
    public void OnClickListener(View view) {
        if (view.getId() == R.id.unload) {
            requestLocationPermission();
        }
    }

    /**
     * Nothing happens until start() runs the request; only onGranted can lead to a location fix.
     */
    public final void requestLocationPermission() {
        PermissionRequest permissionRequest = AndPermission.with(this).runtime()
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        permissionRequest.onGranted(data -> {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider counts: with GPS off the tap ends here with a toast.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                ToastUtil.showToast("请打开GPS定位进行卸货");
                return;
            }
            startLocating();
        });
        permissionRequest.onDenied(data -> {
            ToastUtil.showToast("必须同意相关权限才能发起定位");
        });
        permissionRequest.start();
    }

    /**
     * All fields go into one JSON string sent as the single form value zzbExitListJson. Loading is
     * hidden on both outcomes, but only success shows the server message and closes the screen, so
     * after a failure the user stays here and can tap again.
     */
    public final void confirmUnloading(String longitude, String latitude, String address) {
        if (detailsData == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        RequestParams requestParams = new RequestParams();
        // The disposal id is sent only alongside a non-empty name.
        if (!TextUtils.isEmpty(disposalName)) {
            requestParams.put("disposalName", disposalName);
            requestParams.put("disposalNameId", disposalNameId);
        }
        requestParams.put("exitOrderNo", detailsData.exitOrderNo);
        requestParams.put("unloadLocation", address);
        requestParams.put("lat", latitude);
        requestParams.put("lng", longitude);
        map.put("zzbExitListJson", requestParams.toJson());
        showLoding();
        HttpUtils.getInstance().post(ApiAddress.CONFIRMUNLOADING, map, new HttpLiveData<BaseBean>(this) {
            @Override
            public void onSucceed(BaseBean success) {
                UnloadActivity.this.hideLoding();
                ToastUtil.showToast(success.getMsg());
                UnloadActivity.this.finish(3);
            }

            @Override
            public void onFailure(String failture) {
                UnloadActivity.this.hideLoding();
            }
        });

    }


    /**
     * Returns "-" for null or empty text; whitespace such as " " comes back unchanged.
     */
    public final String valueOrDash(String str) {
        if (str == null || "".equals(str)) {
            return "-";
        }
        return str;
    }


    /**
     * Calls equals on status, isFly and isRemedy, so each must be non-null. Status "0" hides the
     * written-user group; "1" and "2" show writtenUser or voider with their operation label. Any
     * other status keeps the layout's default image and leaves the group visible.
     */
    public final void bindDetails() {
        viewHelper.setText(R.id.tv_exitOrderNo, detailsData.exitOrderNo);
        viewHelper.setVisible(R.id.img_status, true);
        viewHelper.setVisible(R.id.viewgroup_writtenUser, true);
        if (detailsData.status.equals("0")) {
            viewHelper.setImageResourceId(R.id.img_status, R.mipmap.daihexiao);
            viewHelper.setVisible(R.id.viewgroup_writtenUser, false);
        } else if (detailsData.status.equals("1")) {
            viewHelper.setImageResourceId(R.id.img_status, R.mipmap.hexiao);
            viewHelper.setVisible(R.id.tv_modification, false);
            viewHelper.setText(R.id.tv_writtenUser, detailsData.writtenUser);
            viewHelper.setText(R.id.tv_operation_type, "核销");
        } else if (detailsData.status.equals("2")) {
            viewHelper.setImageResourceId(R.id.img_status, R.mipmap.zuofei);
            viewHelper.setVisible(R.id.tv_modification, false);
            viewHelper.setText(R.id.tv_writtenUser, detailsData.voider);
            viewHelper.setText(R.id.tv_operation_type, "作废");
        }
        viewHelper.setText(R.id.tv_cName, detailsData.cName);
        viewHelper.setText(R.id.tv_disposalName, valueOrDash(detailsData.disposalName));
        viewHelper.setText(R.id.tv_license_plate_number, detailsData.driverNumber + "   " + detailsData.transportationTimes);
        viewHelper.setText(R.id.tv_driverName, valueOrDash(detailsData.driverName));
        viewHelper.setText(R.id.tv_motorcadeName, valueOrDash(detailsData.motorcadeName));
        viewHelper.setText(R.id.tv_dregsName, valueOrDash(detailsData.dregsName));
        // A "-1" volume or total money is shown as "-", the same as a missing value.
        viewHelper.setText(R.id.tv_volume, "-1".equals(detailsData.volume) ? "-" : valueOrDash(detailsData.volume));
        viewHelper.setText(R.id.tv_totalMoney, "-1".equals(detailsData.totalMoney) ? "-" : valueOrDash(detailsData.totalMoney));
        viewHelper.setText(R.id.tv_remark, valueOrDash(detailsData.remark));
        viewHelper.setText(R.id.tv_releaseUser, detailsData.releaseUser);
        if (!TextUtils.isEmpty(detailsData.releasePhotos)) {
            photos.clear();
            // Photos arrive as one string split on the full-width "。". "a.jpg。b.jpg" gives two
            // entries. Trailing empties are dropped, so "a.jpg。" gives one. An empty string is handled
            // above as no photos, and a string made only of separators gives none.
            String[] arr = detailsData.releasePhotos.split("。");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    photos.add(arr[i]);
                }
                releasePhotosAdapter.notifyDataSetChanged();
            }
            // tv_release is visible exactly when there are no photos, here and in the else branch.
            viewHelper.setVisible(R.id.tv_release, arr.length == 0);
        } else {
            viewHelper.setVisible(R.id.tv_release, true);
        }
        viewHelper.setVisible(R.id.img_fangfei, detailsData.isFly.equals("1") ? true : false);
        viewHelper.setVisible(R.id.img_bulu, detailsData.isRemedy.equals("1") ? true : false);
    }

    /**
     * Any earlier client is detached and destroyed first, so repeated taps keep one client feeding
     * the listener.
     */
    public final void startLocating() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        //初始化client
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(locationListener);
        // 设置定位参数
        locationOption = new AMapLocationClientOption();
        // A single fix with address text is requested, since confirmUnloading sends getAddress as
        // unloadLocation.
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);

        locationClient.setLocationOption(locationOption);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //启动定位
        locationClient.startLocation();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A client exists only after a granted tap with GPS on, so release happens only then.
        if (locationClient != null && locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }
}
