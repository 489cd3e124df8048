/*
 * Wraps an AMap location client set to the sign-in purpose and reports each fix, or its error
 * text, to one LocationCallback. The client is built lazily on the first startLocation, which only
 * starts it once setCallback has supplied a callback. onLocationChanged then either passes the fix
 * on or, when the fix has no address, runs an asynchronous reverse geocode that fills in the
 * address before reporting. A separate forward geocode looks up a name within a city, and openGPS
 * offers a jump to the system location settings.
 */
package com.brivolix.zhazhabao.utis;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brivolix.zhazhabao.R;
import com.evtaro.comment.PoorApplication;

@Keep
public class LocationUtils implements AMapLocationListener {

    //定位实例
    public AMapLocationClient locationClient;

    public static String location = "";//地址
    public static String lng = "";//经度
    public static String lat = "";//纬度

    public static long lastupTime;

    public static String province = "";
    public static String provinceCode = "";

    public static String city = "";
    public static String cityCode = "";

    public static String district = "";
    public static String districtCode = "";

    public int MODE_SIGN_IN = 1;//开启签到的模式

    /**
     * 0 means the client has not been set up yet; the first startLocation switches it to
     * MODE_SIGN_IN so setup runs only once.
     */
    public int mode = 0;


    public LocationCallback callback;

    /**
     * Returns this so calls chain, as in new LocationUtils().setCallback(cb).startLocation().
     */
    public LocationUtils setCallback(LocationCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 设置签到模式
     */
    public LocationUtils setLocationSignIn() {

        //初始化定位
        if (null == locationClient) {
            // Only runs while locationClient is null, so an existing client keeps its first
            // options and listener; it is built on the application context rather than an
            // activity.
            locationClient = new AMapLocationClient(PoorApplication.getInstance());
            boolean isStarted = locationClient.isStarted();
            String.format("locationClient.isStarted = %s", isStarted);
            //设置为签到模式
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            locationClient.setLocationOption(mLocationOption);
            //设置定位回调监听
            locationClient.setLocationListener(this);
        }
        return this;
    }

    public void startLocation() {
        if (mode == 0) {
            mode = MODE_SIGN_IN;
            setLocationSignIn();
        }
        // Without a callback the client is never started, so a call before setCallback only builds
        // the client and a later call starts it.
        if (null != locationClient && null != callback) {
            locationClient.startLocation();
        }
    }

    public void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * Releases the client's resources; call it when the owner goes away.
     */
    public void onDestroy() {
        if (null != locationClient) {
            locationClient.onDestroy();
        }

    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 is the success case; any other code goes to onError with the SDK's
        // error text.
        if (aMapLocation.getErrorCode() == 0) {
            // An empty or null address sends the fix to reverse geocoding, and the callback then
            // fires later from the search listener instead of here.
            if (TextUtils.isEmpty(aMapLocation.getAddress())) {
                geocodeSearch(aMapLocation);
            } else {
                callback.onLocationSuccess(aMapLocation);
            }
        } else {
            callback.onError(aMapLocation.getErrorInfo());
        }
    }

    /**
     * 地理逆编码查询接口
     */
    private void geocodeSearch(AMapLocation location) {
        GeocodeSearch search = new GeocodeSearch(PoorApplication.getInstance());
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Only rCode 1000 counts as success; a success whose result, address or formatted
                // address is null reaches neither onLocationSuccess nor onError.
                if (rCode == 1000) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();

                        // Writes the looked-up province, city, district and address into the same
                        // AMapLocation, so the caller gets the same object type on both the direct
                        // and the geocoded path.
                        location.setProvince(regeocodeAddress.getProvince());
                        location.setCity(regeocodeAddress.getCity());
                        location.setDistrict(regeocodeAddress.getDistrict());
                        location.setAddress(regeocodeAddress.getFormatAddress());

                        String address = "------------- 地理逆编码成功 ---------------"
                                + String.format("\n%s %s %s ", regeocodeAddress.getProvince(), regeocodeAddress.getCity(), regeocodeAddress.getDistrict());
                        // The fix is reported directly, even when the address set above is empty.
                        callback.onLocationSuccess(location);
                    }
                } else {
                    callback.onError(String.format("地理逆编码错误，code:%s", rCode));
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
        //latLonPoint参数表示一个Latlng，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()), 200, GeocodeSearch.AMAP));
    }


    /**
     * 地理编码查询接口
     *
     * @param province 省
     * @param city     市
     */
    public void geocodeSearch(String province, String city, GeocodeCallback callback) {
        // Forward geocodes the province string as a place name within the city and reports to the
        // callback passed in, not to the class's LocationCallback.
        GeocodeSearch search = new GeocodeSearch(PoorApplication.getInstance());
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                //解析result获取坐标信息
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                            && geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Only the first match is used; a null first entry produces no callback at
                        // all.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        if (null != address) {
                            callback.onGeocodeSuccess(address);
                        }

                    } else {
                        // Empty results and non-1000 codes give the same message, so the caller
                        // cannot tell them apart.
                        callback.onError("没有找到相关的信息");
                    }
                } else {
                    callback.onError("没有找到相关的信息");
                }
            }
        });
        //name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        search.getFromLocationNameAsyn(new GeocodeQuery(province, city));
    }

    /**
     * Shows the dialog right away and returns it so the caller can dismiss it; the negative button
     * just closes it.
     */
    public static DialogInterface openGPS(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.information)
                .setMessage("没有开启定位")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.open_location, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // 0x377 is the request code the calling activity's onActivityResult
                        // receives when the settings screen returns.
                        activity.startActivityForResult(locationIntent, 0x377);
                        dialog.dismiss();
                    }
                })
                .show();
    }


    public interface GeocodeCallback {

        void onGeocodeSuccess(GeocodeAddress address);

        void onError(String info);
    }

    public interface LocationCallback {

        void onLocationSuccess(AMapLocation aMapLocation);

        void onError(String info);
    }

    public LocationCallback getCallback() {
        return callback;
    }
}
