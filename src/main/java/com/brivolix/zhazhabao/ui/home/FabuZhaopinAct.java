/*
 * Lets the current user post a driver recruitment. init fills the company and contact fields from
 * the logged-in user, starts a one-shot AMap location request, links the two salary radios, and
 * wires up the salary-type dialog and the city picker. onLocationChanged keeps the last good fix
 * in location, and showCityPicker offers that fix as the located city. Picking a city sets
 * selectedCity and the codes that submitRecruit reads; submitRecruit then checks the salary and
 * city input, builds the form map, posts it and closes the screen on success. onDestroy releases
 * the location client created in initLocation.
 */
package com.brivolix.zhazhabao.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.util3.ToastUtil;
import app.util3.UserHelper;
import app.listener.ClickCallback;
import app.home.ui.SalaryTypeDialog;

import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.HashMap;
import java.util.Map;

public class FabuZhaopinAct extends BaseActivity implements ClickCallback, AMapLocationListener {
    /**
     * Holds the last fix with error code 0; it stays null until one arrives, and showCityPicker
     * then offers no located city.
     */
    public AMapLocation location;
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;
    /**
     * Null until the user picks a city in the picker; submitRecruit refuses to post while it is
     * null.
     */
    public City selectedCity;
    /**
     * onPick sets both from the same City.getCode() value, so provinceCode always equals cityCode.
     */
    public String provinceCode, cityCode;
    public RadioButton fixedSalaryRadio, negotiableSalaryRadio;

    /**
     * A value of -1 means no unit has been chosen, and submitRecruit blocks a fixed-salary post
     * while it stays -1; no code in this class assigns it, so any other value has to be set from
     * outside the class.
     */
    public String salaryType = "-1";
    public SalaryTypeDialog salaryPicker;


    @Override
    public void init(Bundle bundle) {
        setTitile("发布招聘");
        hideRightView();
        initLocation();
        // The fixed-salary radio starts checked, so a new post defaults to a fixed salary.
        fixedSalaryRadio = (RadioButton) viewHelper.findView(R.id.gognzi);
        fixedSalaryRadio.setChecked(true);
        negotiableSalaryRadio = (RadioButton) viewHelper.findView(R.id.gognzi2);
        salaryPicker = new SalaryTypeDialog(this);
        // Each listener unchecks the other radio when its own radio becomes checked, so checking
        // one clears the other; unchecking a radio triggers no action.
        fixedSalaryRadio
                .setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(
                                    CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    viewHelper.setChecked(R.id.gognzi2, false);
                                }
                            }
                        });
        negotiableSalaryRadio.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            viewHelper.setChecked(R.id.gognzi, false);
                        }
                    }
                });
        // Clicks on these three views reach OnClickListener through the ClickCallback this class
        // implements.
        viewHelper.setClickListeners(this, R.id.tv_designate, R.id.xuanze, R.id.chengshi);

        // submitRecruit reads these values back from the views, not from the user object.
        viewHelper.setText(R.id.companyName, UserHelper.getCurrentUser().tmsWLUser.companyName);
        viewHelper.setText(R.id.contacts, UserHelper.getCurrentUser().tmsWLUser.trueName);
        viewHelper.setText(R.id.contactPhone, UserHelper.getCurrentUser().tmsWLUser.mobile);
    }

    @Override
    public void OnClickListener(View view) {
        // Any other id falls through with no action.
        switch (view.getId()) {
            case R.id.tv_designate:
                submitRecruit();
                break;
            case R.id.chengshi:
                showCityPicker();
                break;
            case R.id.xuanze:
                salaryPicker.show();
                break;
        }
    }

    /**
     * Checks run in order (salary unit, salary numbers, min not above max, city), and the first
     * one that fails shows a toast and returns before anything is posted.
     */
    public void submitRecruit() {
        Map<String, String> param = new HashMap<>();
        param.put("title", viewHelper.getText(R.id.biaoti));
        param.put("content", viewHelper.getText(R.id.content));
        param.put("companyName", viewHelper.getText(R.id.companyName));
        param.put("contacts", viewHelper.getText(R.id.contacts));
        param.put("contactPhone", viewHelper.getText(R.id.contactPhone));
        // A negotiable salary sends type 0 and skips every salary check as well as the min and max
        // keys.
        if (negotiableSalaryRadio.isChecked()) {
            param.put("salaryType", "0");
        } else {
            if (salaryType.equals("-1")) {
                ToastUtil.showToast("请选择薪资单位");
                return;
            }
            int salaryMinValue, salaryMaxValue;
            // Both values must parse as int; empty text, a decimal such as 3.5, or a number
            // outside int range throws and is reported as a bad salary.
            try {
                salaryMinValue = Integer.parseInt(viewHelper.getText(R.id.salaryMin));
                salaryMaxValue = Integer.parseInt(viewHelper.getText(R.id.salaryMax));
            } catch (NumberFormatException e) {
                ToastUtil.showToast("请输入正确的薪资");
                return;
            }
            // Equal values pass (5000 and 5000), and only a minimum above the maximum, such as
            // 8000 and 5000, is refused.
            if (salaryMinValue > salaryMaxValue) {
                ToastUtil.showToast("最低薪资不能大于最高薪资");
                return;
            }
            param.put("salaryType", salaryType);
            // The raw text is sent rather than the parsed ints, so an entry such as 007 or +5 goes
            // out exactly as typed.
            param.put("salaryMin", viewHelper.getText(R.id.salaryMin));
            param.put("salaryMax", viewHelper.getText(R.id.salaryMax));
        }
        if (selectedCity == null) {
            ToastUtil.showToast("请选择城市");
            return;
        }
        // Hong Kong is matched on the province name but Macau on the city name; in either case
        // province is sent as 中国 and city as the full region name.
        if (selectedCity.getProvince().contains("香港") || selectedCity.getName().contains("澳门")) {
            param.put("province", "中国");
            param.put("city", selectedCity.getProvince().contains("香港") ? "香港特别行政区" : "澳门特别行政区");
        } else {
            // 省 or 市 is appended only when missing: province 广东 becomes 广东省, city 广州 becomes 广州市,
            // and 广州市 stays as it is.
            param.put("province", selectedCity.getProvince().contains("省") ? selectedCity.getProvince() : selectedCity.getProvince() + "省");
            param.put("city", selectedCity.getName().contains("市") ? selectedCity.getName() : selectedCity.getName() + "市");
        }

        param.put("provinceCode", provinceCode);
        param.put("cityCode", cityCode);
        // onSucceed closes this screen, while onFailure does nothing here, so the screen stays
        // open with its input intact.
        HttpUtils.getInstance()
                .post(
                        "/api/recruit/addDriverRecruit",
                        param,
                        new HttpLiveData<BaseBean>(FabuZhaopinAct.this) {
                            @Override
                            public void onSucceed(BaseBean data) {
                                ToastUtil.showToast("发布成功");
                                FabuZhaopinAct.this.finish();
                            }

                            @Override
                            public void onFailure(String msg) {
                            }
                        });
    }

    /**
     * Builds a new picker on every call and seeds it with the stored fix; when no fix exists yet,
     * a null located city is passed.
     */
    public final void showCityPicker() {
        LocatedCity info = null;
        if (location != null) {
            info = new LocatedCity(location.getCity(), location.getProvince(), location.getCityCode());
        }
        CityPicker cityPicker = CityPicker.from(this);
        cityPicker.setLocatedCity(info);
        cityPicker.enableAnimation(true);
        // onPick shows the name in chengshiv and records the city and its code for submitRecruit.
        cityPicker.setOnPickListener(
                new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        viewHelper.setText(R.id.chengshiv, data.getName());
                        selectedCity = data;
                        provinceCode = data.getCode();
                        cityCode = data.getCode();
                    }

                    @Override
                    public void onLocate() {
                        // Resends the stored fix instead of requesting a new one; with no fix yet,
                        // the picker gets no locate result.
                        if (location != null) {
                            CityPicker.from(FabuZhaopinAct.this)
                                    .locateComplete(
                                            new LocatedCity(
                                                    location.getCity(),
                                                    location.getProvince(),
                                                    location.getCityCode()),
                                            LocateState.SUCCESS);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        cityPicker.show();
    }

    /**
     * Called from init; the client is built on the application context and reports to
     * onLocationChanged, and with once-location set, startLocation asks for a single fix.
     */
    public void initLocation() {
        // 初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(this);
        // 初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。

        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 设置是否返回地址信息
        locationOption.setNeedAddress(true);
        // 设置是否只定位一次
        locationOption.setOnceLocation(true);
        // 设置是否允许模拟位置
        locationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The client started here is stopped and released only in onDestroy.
        locationClient.startLocation();
    }


    @Override
    public int setContentLayoutId() {
        return R.layout.act_fabuzhaop;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is unregistered before the client is destroyed, so no further callbacks
        // reach this activity.
        if (null != locationClient) {
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only error code 0 counts as a fix; a failed result leaves the previous location in
        // place, which may still be null.
        if (amapLocation.getErrorCode() == 0) {
            location = amapLocation;
            //可在其中解析amapLocation获取相应内容。
            int locationType = amapLocation.getLocationType();
            double longitude = amapLocation.getLongitude();
            double latitude = amapLocation.getLatitude();
        }
    }
}
