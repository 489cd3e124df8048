/*
 * Lets the user enter a disposal yard's name, contact, phone and range, and pick its location on a
 * separate map screen. It then sends everything to the server in one request. The range field is
 * limited as the user types, and the location arrives from SelectLocationActivity as a MapData
 * object. submit() checks the required fields first and sends nothing until a location has been
 * chosen. On success it returns result code 1 and closes.
 */
package com.brivolix.zhazhabao.ui.xiaonachang;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;

import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.listener.ClickCallback;
import app.util3.ToastUtil;
import app.net.request.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增消纳场activity
 */
public class AddXiaonachangActivity extends BaseActivity implements ClickCallback {

    /**
     * Stays null until SelectLocationActivity returns result code 10105 with a MapData. submit()
     * refuses to post while it is null.
     */
    public MapData selectedLocation;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_addxiaonachang;
    }

    @Override
    public void init(Bundle bundle) {
        setTitile("新增消纳场");
        hideRightView();
        viewHelper.setOnClickListeners(this, R.id.viewgroup_select_city, R.id.tv_submit);
        viewHelper.getEditText(R.id.edt_ranges).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A single "0" is wiped, so the range cannot start with a zero.
                if (s.toString().length() == 1 && "0".equals(s.toString())) {
                    s.clear();
                }
                // Values above 5000 are replaced by "5000"; for example, typing "6000" leaves
                // "5000". Editing the text inside afterTextChanged runs this watcher again, but
                // the second pass sees "5000" and stops. Empty text makes parseInt throw, and that
                // exception is ignored here.
                try {
                    if (Integer.parseInt(s.toString()) > 5000) {
                        s.clear();
                        s.append("5000");
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.viewgroup_select_city:
                // SelectLocationActivity answers with result code 10105, the same value used here
                // as the request code.
                skipActivity(SelectLocationActivity.class, 10105);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on the result code, not the request code. SelectLocationActivity.selectPoi
        // sets 10105 together with a serializable "data" extra.
        if (resultCode == 10105) {
            selectedLocation = (MapData) data.getSerializableExtra("data");
            viewHelper.setText(R.id.tv_location, selectedLocation.location);

        }
    }

    /**
     * Checks run in order (name, range, location), and the first failure shows a toast and
     * returns. Contacts and phone are not checked and are sent even when empty.
     */
    public final void submit() {
        if (viewHelper.getText(R.id.edt_disposalName).isEmpty()) {
            ToastUtil.showToast("请输入消纳场名称");
            return;
        }
        if (viewHelper.getText(R.id.edt_ranges).isEmpty()) {
            ToastUtil.showToast("请输入范围");
            return;
        }
        if (selectedLocation == null) {
            ToastUtil.showToast("请选择所在地址");
            return;
        }
        Map<String, String> params = new HashMap<>();
        RequestParams requestParams = new RequestParams();
        requestParams.put("disposalName", viewHelper.getText(R.id.edt_disposalName));
        requestParams.put("contacts", viewHelper.getText(R.id.edt_contacts));
        requestParams.put("contactPhone", viewHelper.getText(R.id.edt_contactPhone));
        requestParams.put("ranges", viewHelper.getText(R.id.edt_ranges));
        requestParams.put("province", selectedLocation.provinceName);
        requestParams.put("provinceCode", selectedLocation.provinceCode);
        requestParams.put("city", selectedLocation.cityName);
        requestParams.put("cityCode", selectedLocation.cityCode);
        requestParams.put("district", selectedLocation.AdName);
        requestParams.put("districtCode", selectedLocation.AdCode);
        requestParams.put("detailed", selectedLocation.location);
        requestParams.put("lng", selectedLocation.lng);
        requestParams.put("lat", selectedLocation.lat);
        // The whole record is turned into JSON and sent as the value of the single form field
        // "tmsZzbDisposalYard".
        params.put("tmsZzbDisposalYard", requestParams.toJson());
        HttpUtils.getInstance().post(ApiAddress.ADDTMSZZBDISPOSALYARD, params, new HttpLiveData<BaseBean>(this) {
            @Override
            public void onSucceed(BaseBean<BaseBean> response) {
                ToastUtil.showToast(response.getMsg());
                // Result code 1 tells the calling screen that a yard was added.
                setResult(1);
                finish();
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }
}
