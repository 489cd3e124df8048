/*
 * Settings screen. On opening it starts three parallel requests for the agreement, privacy and
 * about-us data, and each result fills a field. Taps on those rows open the stored URL in
 * WebActivity, or retry the request and show a toast while the field is still null. Clear cache
 * wipes the app cache and most locally stored Room tables. Logout posts to the exit endpoint, and
 * whether that call succeeds or fails it wipes local data, clears user preferences, drops the
 * session, unbinds push and moves to the login screen.
 */
package com.brivolix.zhazhabao.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.CarNumberTimeDayData;
import com.brivolix.zhazhabao.room.entry.ConstructData;
import com.brivolix.zhazhabao.room.entry.Data;
import com.brivolix.zhazhabao.room.entry.DregsType;
import com.brivolix.zhazhabao.room.entry.DriverDataInfo;
import com.brivolix.zhazhabao.room.entry.MotorcadeInfo;
import com.brivolix.zhazhabao.room.entry.NumberPlateEntity;
import com.brivolix.zhazhabao.room.entry.PrintConfigV2Data;
import com.brivolix.zhazhabao.room.entry.SaveLogoData;
import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;
import com.brivolix.zhazhabao.ui.WebActivity;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;
import com.brivolix.zhazhabao.ui.home.EtcData;
import com.brivolix.zhazhabao.ui.login.LoginActivity;
import com.evtaro.comment.User;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.listener.ClickCallback;
import app.push.vendor.PushManager;
import app.util2.CacheCleaner;
import app.util3.PrefsHelper;
import app.common.base.helper.AppManager;
import app.util3.ToastUtil;
import app.util3.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class SetActivity extends BaseActivity implements ClickCallback {

    /**
     * Stays null until requestPrivacy succeeds with data; the click handler uses null to mean "not
     * loaded yet".
     */
    public EtcData privacyData;
    /**
     * Filled by requestAgreement; null means the agreement has not loaded.
     */
    public EtcData agreementData;

    /**
     * Filled by requestAboutUs; null means the about-us data has not loaded.
     */
    public EtcData aboutData;
    @Override
    public int setContentLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        setTitile("设置");
        hideRightView();
        viewHelper.setOnClickListeners(this, R.id.viewgroup_aboutUs, R.id.viewgroup_agreement
                , R.id.tv_out_login, R.id.viewgroup_clear, R.id.viewgroup_privacy);

        // The three requests are asynchronous and independent, so their results can arrive in any
        // order, or not at all.
        requestAgreement();
        requestAboutUs();
        requestPrivacy();

        viewHelper.setText(R.id.tv_code, "2.0.3");
    }

    @Override
    public void OnClickListener(View v) {

        switch (v.getId()) {
            case R.id.viewgroup_agreement:
                // A null field makes the tap re-send the request and ask the user to try again. A
                // later tap succeeds once that response has filled the field.
                if (agreementData == null) {
                    requestAgreement();
                    ToastUtil.showToast("获取用户协议失败，请重新尝试");
                    return;
                } else {
                    WebActivity.launch(this, "用户协议", agreementData.agreement);
                }
                break;
            case R.id.viewgroup_privacy:
                if (privacyData == null) {
                    requestPrivacy();
                    ToastUtil.showToast("获取隐私政策失败，请重新尝试");
                    return;
                } else {
                    WebActivity.launch(this, "隐私政策", privacyData.privacy);
                }
                break;
            case R.id.tv_out_login:
                exitLogin();
                break;
            case R.id.viewgroup_aboutUs:
                if (aboutData == null) {
                    requestAboutUs();
                    ToastUtil.showToast("获取关于我们页面失败，请重新尝试");
                    return;
                } else {
                    WebActivity.launch(this, "关于我们", aboutData.aboutUrl);
                }
                break;
            case R.id.viewgroup_clear:
                // Passing false keeps the print config, release data and logos. It deletes the
                // current user's pending print records and construct data along with the shared
                // tables.
                CacheCleaner.getInstance().clearCache(this);
                clearLocalData(false);
                ToastUtil.showToast("清除成功");
                break;
        }
    }

    /**
     * Deletes rows table by table with Room DAOs, touching a table only when its list is
     * non-empty. Some tables are cleared either way: car-number/day, driver, number plates (except
     * saveType "1"), xiaonachang, motorcade and dregs. clearAll=false also deletes the current
     * user's BT print rows and construct data. clearAll=true instead deletes print config "1",
     * release data and saved logos.
     */
    public final void clearLocalData(boolean clearAll) {
        // Any exception is caught at the end, so a failure partway through leaves all later tables
        // untouched. For example, a missing current user would fail at the first lookup when
        // clearAll is false.
        try {
            if (!clearAll) {
                List<BTPrintData> btPrintDataList = ZZBDatabase
                        .getInstance(getApplicationContext()).
                        getBLPrintDao().
                        getAllBLPrintList(UserHelper.getCurrentUser().tmsWLUser.id);
                if (btPrintDataList!=null&&btPrintDataList.size() > 0) {
                    ZZBDatabase
                            .getInstance(getApplicationContext())
                            .getBLPrintDao()
                            .delete(btPrintDataList);
                }
            }
            List<CarNumberTimeDayData> carNumberTimeDayDataList = ZZBDatabase
                    .getInstance(getApplicationContext())
                    .
                            getCarNumberTimeDayDao()
                    .getAllList();
            if (carNumberTimeDayDataList!=null&& carNumberTimeDayDataList.size() > 0) {
                ZZBDatabase
                        .getInstance(getApplicationContext())
                        .getCarNumberTimeDayDao()
                        .delete(carNumberTimeDayDataList);
            }

            List<DriverDataInfo> driverDataInfoList = ZZBDatabase
                    .getInstance(getApplicationContext())
                    .getDriverDao()
                    .GetAllDirver();
            if (driverDataInfoList!=null&& driverDataInfoList.size() > 0) {
                ZZBDatabase
                        .getInstance(getApplicationContext())
                        .getDriverDao()
                        .delete(driverDataInfoList);
            }
            List<NumberPlateEntity> numberPlateEntityList = ZZBDatabase
                    .getInstance(getApplicationContext())
                    .getNumberPlateDao()
                    .GetAllNumberPlate();

            if (numberPlateEntityList!=null&& numberPlateEntityList.size() > 0) {
                // Keeps for deletion only plates whose saveType is not "1". Plates saved with type
                // "1" survive both modes, and a null saveType counts as "not 1". If every plate
                // has type "1", an empty list is passed to delete.
                numberPlateEntityList = numberPlateEntityList.stream().filter(new Predicate<NumberPlateEntity>() {
                    @Override
                    public boolean test(NumberPlateEntity item) {
                        return !"1".equals(item.saveType);
                    }

                }).collect(Collectors.toList());
                ZZBDatabase
                        .getInstance(getApplicationContext())
                        .getNumberPlateDao()
                        .delete(numberPlateEntityList);
            }
            if (clearAll) {
                // Only the config row with id "1" is looked up and removed.
                PrintConfigV2Data config = ZZBDatabase
                        .getInstance(getApplicationContext())
                        .getPrintConfig2Dao()
                        .getPrintById("1");
                if (config != null) {
                    ZZBDatabase
                            .getInstance(getApplicationContext())
                            .getPrintConfig2Dao()
                            .delete(config);
                }
            }
            if (clearAll) {
                List<Data> releaseDataList = ZZBDatabase
                        .getInstance(getApplicationContext())
                        .getReleaseDao()
                        .getAllRelease();

                if (releaseDataList!=null&& releaseDataList.size() > 0) {
                    ZZBDatabase
                            .getInstance(getApplicationContext())
                            .getReleaseDao()
                            .delete(releaseDataList);
                }
            }

            if (clearAll) {
                List<SaveLogoData> saveLogoDataList = ZZBDatabase
                        .getInstance(getApplicationContext())
                        .getSaveLogoDao()
                        .GetAllLogo();

                if (saveLogoDataList!=null&& saveLogoDataList.size() > 0) {
                    ZZBDatabase
                            .getInstance(getApplicationContext())
                            .getSaveLogoDao()
                            .delete(saveLogoDataList);
                }
            }

            List<XiaonachangEnerty> xiaonachangEnertyList = ZZBDatabase
                    .getInstance(getApplicationContext())
                    .getXiaonachangDao()
                    .GetAllXiaonachang();

            if (xiaonachangEnertyList!=null&& xiaonachangEnertyList.size() > 0) {
                ZZBDatabase
                        .getInstance(getApplicationContext())
                        .getXiaonachangDao()
                        .delete(xiaonachangEnertyList);
            }

            List<MotorcadeInfo> motorcadeInfoList = ZZBDatabase
                    .getInstance(getApplicationContext())
                    .getMotorcadeDao()
                    .GetAllMotorcadeList();

            if (motorcadeInfoList!=null&& motorcadeInfoList.size() > 0) {
                ZZBDatabase
                        .getInstance(getApplicationContext())
                        .getMotorcadeDao()
                        .delete(motorcadeInfoList);
            }

            List<DregsType> dregsTypeList = ZZBDatabase
                    .getInstance(getApplicationContext())
                    .getDregsDao()
                    .GetAllDrgesList();
            if (dregsTypeList!=null&& dregsTypeList.size() > 0) {
                ZZBDatabase
                        .getInstance(getApplicationContext())
                        .getDregsDao()
                        .delete(dregsTypeList);
            }
            if (!clearAll) {
                List<ConstructData> constructDataList = ZZBDatabase
                        .getInstance(getApplicationContext())
                        .getConstructDao()
                        .GetAllConstruct();
                if (constructDataList!=null&& constructDataList.size() > 0) {
                    ZZBDatabase
                            .getInstance(getApplicationContext())
                            .getConstructDao()
                            .delete(constructDataList);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Both callbacks run the same local logout. The user is signed out on the device even when the
     * server call fails.
     */
    public final void exitLogin() {
        HttpUtils.getInstance().post(ApiAddress.EXIT, null, new HttpLiveData<String>(this) {
            @Override
            public void onSucceed(BaseBean<String> bean) {
                // clearAll=true removes print config, release data and logos, but keeps pending
                // print records and construct data.
                clearLocalData(true);

                // After the User preferences are cleared, phone and password are read back and
                // saved again under the same keys. saveString takes the value first, then the key.
                PrefsHelper.getInstance().clearPrefs(User.class);

                String phone = PrefsHelper.getInstance().loadString("phone");
                String password = PrefsHelper.getInstance().loadString("password");

                PrefsHelper.getInstance().saveString(phone, "phone");
                PrefsHelper.getInstance().saveString(password, "password");


                // Order of the final steps: the session is cleared, push is unbound, then the
                // login screen opens and this activity finishes.
                AppManager.getInstance().clearSession();
                PushManager.getInstance(SetActivity.this).unbind(SetActivity.this);
                skipActivityFinish(LoginActivity.class);
            }

            @Override
            public void onFailure(String errorMessage) {
                clearLocalData(true);

                PrefsHelper.getInstance().clearPrefs(User.class);

                String phone = PrefsHelper.getInstance().loadString("phone");
                String password = PrefsHelper.getInstance().loadString("password");

                PrefsHelper.getInstance().saveString(phone, "phone");
                PrefsHelper.getInstance().saveString(password, "password");


                AppManager.getInstance().clearSession();
                PushManager.getInstance(SetActivity.this).unbind(SetActivity.this);
                skipActivityFinish(LoginActivity.class);
            }
        });
    }

    /**
     * 用户协议
     */
    public final void requestAgreement() {
        // The request sends an empty parameter map.
        Map<String, String> args = new HashMap<>();
        HttpUtils.getInstance().post(ApiAddress.GETAGREEMENTURL, args, new HttpLiveData<EtcData>(this) {
            @Override
            public void onSucceed(BaseBean<EtcData> bean) {
                // If the response has no data, the field stays null and the next tap on the row
                // retries.
                agreementData = bean.getBeanData();
            }

            // Failures are ignored, leaving agreementData null so the row's click handler retries.
            @Override
            public void onFailure(String errorMessage) {

            }
        });
    }
    /**
     * 隐私政策
     */
    public final void requestPrivacy() {
        Map<String, String> args = new HashMap<>();
        HttpUtils.getInstance().post(ApiAddress.GETPRIVACYURL, args, new HttpLiveData<EtcData>(this) {
            @Override
            public void onSucceed(BaseBean<EtcData> bean) {
                // A null payload leaves privacyData null, which sends the next tap back through
                // the retry path.
                privacyData = bean.getBeanData();
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
    }

    /**
     * 关于我们
     */
    public final void requestAboutUs() {
        Map<String, String> args = new HashMap<>();
        HttpUtils.getInstance().post(ApiAddress.ABOUTUS, args, new HttpLiveData<EtcData>(this) {
            @Override
            public void onSucceed(BaseBean<EtcData> bean) {
                // A null payload leaves aboutData null, so the about-us row retries on the next
                // tap.
                aboutData = bean.getBeanData();
            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });
    }
}
