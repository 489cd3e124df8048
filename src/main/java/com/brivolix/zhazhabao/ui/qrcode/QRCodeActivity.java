/*
 * Scans QR codes through a camera fragment and handles each result in one of two modes held in
 * writeoffMode. In mode 1, http builds a request from the scanned address plus the filter fields
 * that onActivityResult copies back from WriteoffConditionsActivity, and adds the returned record
 * to scannedItems unless its id is already listed; tv_confirm then hands the whole list to
 * QRCodeDestroyActivity. In mode 2 the scan is cached, the config fetched by getconfig decides
 * whether a disposal site must be picked first, and getExitOrderDelite pulls the order number out
 * so getExitListByExitOrderNo can check it and open UnloadActivity. After every successful scan,
 * init() swaps in a new camera fragment so scanning restarts.
 */
package com.brivolix.zhazhabao.ui.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.brivolix.baselib.ui.BaseActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.Data;
import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;
import com.brivolix.zhazhabao.ui.factorymanagement.DetailsData;
import com.brivolix.zhazhabao.ui.factorymanagement.UnloadActivity;
import com.brivolix.zhazhabao.ui.permitthrough.ConfigureData;
import com.brivolix.zhazhabao.ui.xiaonachang.XiaonachangActivity;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.listener.ClickCallback;
import app.util2.AppUtils;
import app.util3.ToastUtil;
import app.util3.UserHelper;
import app.util3.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QRCodeActivity extends BaseActivity implements CodeUtils.AnalyzeCallback, ClickCallback {

    public CaptureFragment cameraFragment;
    public List<QRCodeData> scannedItems = new ArrayList<>();

    /**
     * Sent as jointNumber in mode 1 requests; starts at "1" and is replaced by the "joint" extra
     * returned from the conditions screen.
     */
    public String joint = "1";
    public String cNameId;
    public String cName;
    public String releaseTimeStart, releaseTimeEnd, realReleaseTimeStart, realReleaseTimeEnd, scheduleId, disposalName, driverName, driverNumber,
            motorcadeName,scheduleName;
    /**
     * Encodes the own-car filter: "0" when unset, "1" for a returned "是" and "2" for "否", as
     * mapped in onActivityResult.
     */
    public String ownCarType = "0";

    public boolean torchOn;
    /**
     * 1 selects the bt_hexiao flow, which calls http on each scan; 2 selects the bt_xiehuo flow,
     * which calls getExitOrderDelite.
     */
    public int writeoffMode = 1;
    /**
     * Only written in mode 2, and only when a scan succeeds.
     */
    public String lastScanResult;
    /**
     * Becomes true only when the config reply contains the "是否必须选择消纳场" entry; until then a mode 2
     * scan fetches the config instead of being handled.
     */
    public boolean configLoaded = false;
    public boolean requireCName;
    /**
     * Set once XiaonachangActivity returns a site under request code 2; it is never reset in this
     * class.
     */
    public boolean xiaonachangSelected = false;
    public String xiaonachangName = null;
    public String xiaonachangId;
    public String url;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_qrcode;
    }

    /**
     * Reads the string extras "isShowXiehuo" and "isScanHexiao", where "1" enables the unload and
     * write-off buttons, and sets up the layout before starting the camera.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        setTitile("扫码核销");
        hideTopView();
        String isShowXiehuo = getIntent().getStringExtra("isShowXiehuo");
        String isScanHexiao = getIntent().getStringExtra("isScanHexiao");

        viewHelper.setOnClickListener(this, R.id.ivTorch, R.id.tv_confirm,
                R.id.bt_hexiao, R.id.bt_xiehuo, R.id.tv_hexiaotiaojian, R.id.im_back, R.id.tv_xiaonachang);
        // On devices where AppUtils.isSunmiDevice() is true, the same extras are passed to
        // QRCode2Activity and this screen closes; the return keeps the camera fragment from being
        // created here.
        if (AppUtils.isSunmiDevice()) {
            Intent intent = new Intent(this, QRCode2Activity.class);
            intent.putExtra("isShowXiehuo", isShowXiehuo);
            intent.putExtra("isScanHexiao", isScanHexiao);
            startActivity(intent);
            finish();
            return;
        }
        // Both enabled: writeoffMode stays 1 with bt_hexiao highlighted, and the config is fetched
        // early so it is ready if the user switches to unload.
        if ("1".equals(isShowXiehuo) && "1".equals(isScanHexiao)) {
            viewHelper.setVisible(R.id.bt_xiehuo, true);
            viewHelper.setVisible(R.id.bt_hexiao, true);
            viewHelper.setVisible(R.id.ll, true);
            viewHelper.setVisible(R.id.tv_hexiaotiaojian, true);
            viewHelper.setBackgroundResource(R.id.bt_hexiao, R.drawable.login_up2);
            viewHelper.setBackgroundResource(R.id.ll, R.drawable.bg_tab_scan_hexiao);
            viewHelper.setTextColor(R.id.bt_hexiao, getResources().getColor(R.color.color_white));
            initXiaoNachang();
        } else if ("1".equals(isScanHexiao)) {
            viewHelper.setVisible(R.id.tv_hexiaotiaojian, true);
            viewHelper.setVisible(R.id.bt_hexiao, true);
            viewHelper.setVisible(R.id.bt_xiehuo, false);
        } else if ("1".equals(isShowXiehuo)) {
            writeoffMode = 2;
            viewHelper.setVisible(R.id.bt_xiehuo, true);
            viewHelper.setVisible(R.id.bt_hexiao, false);
            viewHelper.setTextColor(R.id.bt_xiehuo, getResources().getColor(R.color.color_333));
            viewHelper.setVisible(R.id.ll, true);
            viewHelper.setVisible(R.id.tv_xiaonachang, true);
            viewHelper.setVisible(R.id.tv_hexiaotiaojian, false);
            initXiaoNachang();
        }
        init();
    }

    public final void initXiaoNachang() {
        // Passing true makes the callback skip the "select a site first" toast, because no scan
        // has happened yet; the scan path passes false.
        getconfig(true);
    }

    @Override
    public void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.ivTorch:
                // Flips the torch state and swaps the icon so it matches what
                // CodeUtils.isLightEnable was told.
                torchOn = !torchOn;
                CodeUtils.isLightEnable(torchOn);
                if (torchOn) {
                    ((ImageView) viewHelper.getView(R.id.ivTorch)).setImageResource(R.mipmap.light_on);
                } else {
                    ((ImageView) viewHelper.getView(R.id.ivTorch)).setImageResource(R.mipmap.oepn_light);
                }
                break;
            case R.id.tv_confirm:
                // Wraps scannedItems in QRCodeListData under the "datas" extra of mIntent, which
                // is not declared in this class, then finishes this screen.
                QRCodeListData datas = new QRCodeListData();
                datas.datas = scannedItems;
                mIntent.putExtra("datas", datas);
                skipActivityFinish(QRCodeDestroyActivity.class);
                break;
            case R.id.bt_hexiao:
                // Switching tabs only changes the mode and the visible controls; scannedItems and
                // the filters are kept.
                writeoffMode = 1;
                viewHelper.setVisible(R.id.tv_hexiaotiaojian, true);
                viewHelper.setVisible(R.id.tv_xiaonachang, false);
                viewHelper.setBackgroundResource(R.id.bt_hexiao, R.drawable.login_up2);
                viewHelper.setBackgroundResource(R.id.bt_xiehuo, R.drawable.factory_select_bg);
                viewHelper.setTextColor(R.id.bt_hexiao, getResources().getColor(R.color.picture_color_white));
                viewHelper.setTextColor(R.id.bt_xiehuo, getResources().getColor(R.color.color_333));
                break;
            case R.id.bt_xiehuo:
                writeoffMode = 2;
                viewHelper.setVisible(R.id.tv_hexiaotiaojian, false);
                viewHelper.setVisible(R.id.tv_xiaonachang, true);
                viewHelper.setBackgroundResource(R.id.bt_hexiao, R.drawable.factory_select_bg);
                viewHelper.setBackgroundResource(R.id.bt_xiehuo, R.drawable.login_up2);
                viewHelper.setTextColor(R.id.bt_xiehuo, getResources().getColor(R.color.picture_color_white));
                viewHelper.setTextColor(R.id.bt_hexiao, getResources().getColor(R.color.color_333));
                break;
            case R.id.tv_hexiaotiaojian:
                // Passes the current filters so the conditions screen starts from them. joint goes
                // out under "joins" but is read back under "joint", and ownCarType goes out as the
                // code "0", "1" or "2".
                Intent mIntent = new Intent(QRCodeActivity.this, WriteoffConditionsActivity.class);
                mIntent.putExtra("joins", joint);
                mIntent.putExtra("cNameId", cNameId);
                mIntent.putExtra("releaseTimeStart", releaseTimeStart);
                mIntent.putExtra("releaseTimeEnd", releaseTimeEnd);
                mIntent.putExtra("scheduleId", scheduleId);
                mIntent.putExtra("isOwnCar", ownCarType);
                mIntent.putExtra("realReleaseTimeEnd", realReleaseTimeEnd);
                mIntent.putExtra("realReleaseTimeStart", realReleaseTimeStart);
                mIntent.putExtra("disposalName", disposalName);
                mIntent.putExtra("driverName", driverName);
                mIntent.putExtra("driverNumber", driverNumber);
                mIntent.putExtra("motorcadeName", motorcadeName);
                mIntent.putExtra("cNameId", cNameId);
                mIntent.putExtra("cName", cName);
                mIntent.putExtra("scheduleName", scheduleName);

                startActivityForResult(mIntent, 1);
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_xiaonachang:
                Intent intentXiaonachang = new Intent(QRCodeActivity.this, XiaonachangActivity.class);
                intentXiaonachang.putExtra("alter", true);
                intentXiaonachang.putExtra("showMap", false);
                // The result comes back to onActivityResult as request code 2 with result code
                // 112.
                startActivityForResult(intentXiaonachang, 2);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every filter is copied from the result, so an extra that is missing sets its field to
        // null.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                joint = data.getStringExtra("joint");
                cNameId = data.getStringExtra("cNameId");
                cName = data.getStringExtra("cName");
                releaseTimeStart = data.getStringExtra("releaseTimeStart");
                releaseTimeEnd = data.getStringExtra("releaseTimeEnd");
                scheduleId = data.getStringExtra("scheduleId");
                String isOwnCar = data.getStringExtra("isOwnCar");
                // Example: a returned isOwnCar of "否" gives ownCarType "2"; anything other than
                // "是" or "否", null included, gives "0".
                if ("是".equals(isOwnCar)) {
                    ownCarType = "1";
                } else if ("否".equals(isOwnCar)) {
                    ownCarType = "2";
                } else {
                    ownCarType = "0";
                }
                realReleaseTimeEnd = data.getStringExtra("realReleaseTimeEnd");
                realReleaseTimeStart = data.getStringExtra("realReleaseTimeStart");
                disposalName = data.getStringExtra("disposalName");
                driverName = data.getStringExtra("driverName");
                driverNumber = data.getStringExtra("driverNumber");
                motorcadeName = data.getStringExtra("motorcadeName");
                scheduleName = data.getStringExtra("scheduleName");
                // An empty or null start clears both start and end, so http leaves out the release
                // range, which it adds only when both ends are non-empty.
                if ("".equals(releaseTimeStart) || releaseTimeStart == null) {
                    releaseTimeStart = null;
                    releaseTimeEnd = null;
                }

            }
        }
        if (requestCode == 2 && resultCode == 112) {
            if (data != null) {
                xiaonachangSelected = true;
                // Expects a XiaonachangEnerty under "data"; its name and id are later passed to
                // UnloadActivity and saved to preferences.
                XiaonachangEnerty xiaonachangEnerty = (XiaonachangEnerty) data.getSerializableExtra("data");
                xiaonachangName = xiaonachangEnerty.disposalName;
                xiaonachangId = xiaonachangEnerty.id;
                viewHelper.setText(R.id.tv_xiaonachang, "消纳场:" + xiaonachangName);
                if (!TextUtils.isEmpty(lastScanResult)) {
                }
            }
        }
    }

    @Override
    public void onAnalyzeSuccess(Bitmap msg, String byScan) {
        // In mode 1 each scan goes straight to http; the filters in force at that moment are the
        // ones sent.
        if (writeoffMode == 1) {
            http(byScan);
        } else {
            lastScanResult = byScan; // 缓存扫码结果
            // Mode 2 scans are only handled while the unload button is visible.
            if (viewHelper.getView(R.id.bt_xiehuo).getVisibility() == View.VISIBLE) {
                // The first scan before the config has arrived only triggers getconfig(false);
                // that scan is not looked up, so the user has to scan again.
                if (!configLoaded) {
                    getconfig(false);
                } else {
                    if (requireCName) {
                        if (xiaonachangSelected) {
                            getExitOrderDelite(byScan);
                        } else {
                            ToastUtil.showToast("请先选择消纳场");
                        }
                    } else {
                        getExitOrderDelite(byScan);
                    }
                }
            }
        }
        // A new CaptureFragment is created after every successful result, which restarts scanning.
        init();
    }

    @Override
    public void onAnalyzeFailed() {
        ToastUtil.showToast("扫码失败");
    }

    /**
     * Creates a fresh CaptureFragment with the my_camera layout, registers this activity as its
     * callback and replaces whatever fl_my_container holds. It is called from init(Bundle) and
     * after each successful scan.
     */
    public final void init() { // 相机init
        cameraFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(cameraFragment, R.layout.my_camera);
        cameraFragment.setAnalyzeCallback(this);
        FragmentTransaction mT = getSupportFragmentManager().beginTransaction();
        mT.replace(R.id.fl_my_container, cameraFragment);
        mT.commit();
    }

    /**
     * Posts type "3" to GETCONFIGURE and looks for the entry whose remark is "是否必须选择消纳场"; isShow
     * "1" makes a site mandatory. If that entry is listed more than once, the last one wins. When
     * the request fails, configLoaded stays false, so the next mode 2 scan asks again.
     */
    public final void getconfig(boolean showWarning) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        HttpUtils.getInstance().post(ApiAddress.GETCONFIGURE, params, new HttpLiveData<ConfigureData>(this) {
            @Override
            public void onFailure(String exception) {
            }

            @Override
            public void onSucceed(BaseBean<ConfigureData> configureDataBaseBean) {
                if (configureDataBaseBean != null) {
                    ConfigureData configureData = configureDataBaseBean.getBeanData();
                    if (configureData != null) {
                        List<Data> list = configureData.getList();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if ("是否必须选择消纳场".equals(list.get(i).remark)) {
                                    configLoaded = true;
                                    if ("1".equals(list.get(i).isShow)) {
                                        requireCName = true;
                                    } else {
                                        requireCName = false;
                                    }
                                    // The toast is shown only on the scan path (showWarning
                                    // false), and only if a site is required but none has been
                                    // picked.
                                    if (!showWarning) {
                                        if (requireCName && !xiaonachangSelected) {
                                            ToastUtil.showToast("请先选择消纳场");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Accepts only non-empty text that starts with ApiAddress.HEAD_URL ("无效码" otherwise) and
     * contains "joint=" ("地址不合法" otherwise).
     */
    public final void http(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(ApiAddress.HEAD_URL)) {
                if (url.contains("joint=")) {
                    // Example: a scan of HEAD_URL + "...?joint=5", with joint "1" and an empty
                    // cNameId, becomes "...?joint=5&jointNumber=1" before the fixed parameters are
                    // added.
                    String url2 = url + "&jointNumber=" + joint;
                    if (!TextUtils.isEmpty(cNameId)) {/*工地*/
                        url2 = url2 + "&cNameId=" + cNameId;
                    }
                    if (!TextUtils.isEmpty(releaseTimeStart) && !TextUtils.isEmpty(releaseTimeEnd)) {
                        url2 = url2 + "&releaseTimeStart=" + releaseTimeStart + "&releaseTimeEnd=" + releaseTimeEnd;
                    }
                    // These parameters are always appended; a field that is still null becomes the
                    // text "null" through string concatenation.
                    url2 += new StringBuffer().append("&isApp=app&cId=" + UserHelper.getCurrentUser().tmsWLUser.cId)
                            .append("&userId=" + UserHelper.getCurrentUser().tmsWLUser.id)
                            .append("&operateType=1")
                            .append("&scheduleId=" + scheduleId)
                            .append("&realReleaseTimeStart=" + realReleaseTimeStart)
                            .append("&realReleaseTimeEnd=" + realReleaseTimeEnd)
                            .append("&motorcadeName=" + motorcadeName) //车队名称
                            .append("&isOwnCar=" + ownCarType) //是否是自己车辆 （0-默认。1-是，2-否）
                            .append("&disposalName=" + disposalName)
                            .append("&driverName=" + driverName)
                            .append("&driverNumber=" + driverNumber).toString();
                    String TAG = "zhangsan--url=" + url2;
                    // The loading view is hidden in both callbacks. On failure it is hidden
                    // through runOnUiThread.
                    showLoding();
                    HttpUtils.getInstance().get(url2, new HttpLiveData<QRCodeData>(this) {
                        @Override
                        public void onFailure(String exception) {
                            runOnUiThread(() -> hideLoding());
                        }

                        @Override
                        public void onSucceed(BaseBean<QRCodeData> qrCodeDataBaseBean) {
                            hideLoding();
                            boolean exist = false;
                            // Compares ids against every stored item, so a record already in the
                            // list is reported and not added twice.
                            for (int i = 0; i < scannedItems.size(); i++) {
                                if (scannedItems.get(i).id.equals(qrCodeDataBaseBean.getBeanData().id)) {
                                    exist = true;
                                }
                            }
                            if (!exist) {
                                scannedItems.add(qrCodeDataBaseBean.getBeanData());
                            } else {
                                ToastUtil.showToast("该出厂单已存在，不能重复添加");

                            }
                            // Example: after three distinct records the button reads "完成(3)" and
                            // becomes visible, including when a duplicate was just rejected.
                            viewHelper.setText(R.id.tv_confirm, "完成(" + scannedItems.size() + ")");
                            viewHelper.setVisible(R.id.tv_confirm, true);
                        }
                    });
                } else {
                    ToastUtil.showToast("地址不合法");
                }
            } else {
                ToastUtil.showToast("无效码");
            }
        } else {
            ToastUtil.showToast("无效码");
        }
    }

    /**
     * Example: "HEAD_URL...?NO=AB12&t=1" splits on "NO=" into two parts and then on "&", which
     * yields "AB12". Text with "NO=" twice gives three parts, and text ending in "NO=" gives one
     * part because split drops a trailing empty string; both are rejected.
     */
    public final void getExitOrderDelite(String data) {
        if (!TextUtils.isEmpty(data)) {
            if (data.startsWith(ApiAddress.HEAD_URL)) {
                if (data.contains("NO=")) {
                    String[] datas = data.split("NO=");
                    if (datas != null && datas.length == 2) {
                        String[] datas2 = datas[1].split("&");
                        if (datas2 != null) {
                            String exitOrderNo = datas2[0];
                            // Covers a scan like "...NO=&t=1", where the part before the first "&"
                            // is empty.
                            if (TextUtils.isEmpty(exitOrderNo)) {
                                ToastUtil.showToast("无效的出场单");
                                return;
                            }
                            getExitListByExitOrderNo(exitOrderNo);
                        } else
                            ToastUtil.showToast("无效的出场单");
                    } else
                        ToastUtil.showToast("无效的出场单");
                } else
                    ToastUtil.showToast("无效的出场单");
            } else
                ToastUtil.showToast("无效的出场单");
        } else
            ToastUtil.showToast("无效的出场单");
    }

    public final void getExitListByExitOrderNo(String exitOrderNo) {
        if (TextUtils.isEmpty(exitOrderNo)) {
            ToastUtil.showToast("无效的出场单");
            return;
        }
        // Posts type "11" with the order number to GETEXITLISTBYEXITORDERNO.
        showLoding();
        Map<String, String> params = new HashMap<>();
        params.put("type", "11");
        params.put("exitOrderNo", exitOrderNo);
        HttpUtils.getInstance().post(ApiAddress.GETEXITLISTBYEXITORDERNO, params, new HttpLiveData<DetailsData>(this) {
            @Override
            public void onFailure(String exception) {
                hideLoding();
            }

            @Override
            public void onSucceed(BaseBean<DetailsData> detailsDataBaseBean) {
                hideLoding();
                if (detailsDataBaseBean != null) {
                    DetailsData detailsData = detailsDataBaseBean.getBeanData();
                    if (detailsData != null) {
                        String status = detailsData.status;
                        url = "";
                        // Only an order whose status is exactly "0" moves on; any other value,
                        // null included, shows "无效出场单".
                        if (!"0".equals(status)) {
                            ToastUtil.showToast("无效出场单");
                            return;
                        }
                        // The chosen site's name and id are stored under "last_xiaonachang_key"
                        // and "last_xiaonachang_id_key" only when a name is set.
                        if (!TextUtils.isEmpty(xiaonachangName)) {
                            PrefsHelper.getInstance().saveString(xiaonachangName, "last_xiaonachang_key");
                            PrefsHelper.getInstance().saveString(xiaonachangId, "last_xiaonachang_id_key");
                        }
                        Intent intent = new Intent(QRCodeActivity.this, UnloadActivity.class);
                        intent.putExtra("bean", detailsDataBaseBean.getBeanData());
                        intent.putExtra("disposalNameId", xiaonachangId);
                        intent.putExtra("disposalName", xiaonachangName);
                        // Uses request code 3, for which onActivityResult in this class has no
                        // branch.
                        startActivityForResult(intent, 3);
                    }
                }
            }
        });
    }
}
