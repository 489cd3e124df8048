/*
 * Runs the app's main screen: it hosts the home and mine tabs, runs the startup requests, keeps a
 * location client writing fixes into LocationUtils, and moves locally stored print records and
 * exit-order images to the server through WorkManager. At startup, init registers for EventBus,
 * reads the user id, sets up the views and tabs, asks for location, fetches the profile, version,
 * construction times, print config and configure data, then listens for network changes. An
 * EmptyHolder event, at most once per three seconds, starts a sweep of print rows and possibly of
 * image rows. When a print upload succeeds, its row is deleted and an image upload for the same
 * order is queued. The pending request lists and uploading order sets are shared between sweeps so
 * that an order in flight is not queued twice. onDestroy undoes the EventBus registration, the
 * receiver and the location client.
 */
package com.brivolix.zhazhabao;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.bean.GpsPermissionChange;
import com.brivolix.zhazhabao.bean.PrintConfigBean;
import com.brivolix.zhazhabao.bean.UpdateData;
import com.brivolix.zhazhabao.broadcastReceiver.UpDataBroadcastReceiver;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.ConstructionAllTimes;
import com.brivolix.zhazhabao.room.entry.ExitOrderImage;
import com.brivolix.zhazhabao.room.entry.PrintConfigEntity;
import com.brivolix.zhazhabao.room.entry.PrintConfigV2Data;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;
import com.brivolix.zhazhabao.ui.permitthrough.ConfigureData;
import com.brivolix.zhazhabao.ui.permitthrough.PermitThroughActivity;
import com.brivolix.zhazhabao.utis.LocationUtils;
import com.brivolix.zhazhabao.work.ExitOrderImageUpWorker;
import com.brivolix.zhazhabao.work.UpImageWorker;
import com.evtaro.comment.User;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.push.vendor.PushManager;

import app.common.base.helper.AppManager;
import app.util3.PrefsHelper;
import app.util3.UserHelper;
import app.listener.ClickCallback;
import app.registry.CallbackRegistry;
import app.holder.EmptyHolder;
import app.dialog.UpdateDialog;
import app.home.ui.HomeFragment;
import app.home.ui.MineFragment;
import app.placeholder.Placeholder;
import app.util2.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 主页
 */
public class MainActivity extends BaseActivity implements ClickCallback {
    /**
     * Set in init only when the current user and its tmsWLUser exist, otherwise it stays null.
     * Both upload sweeps return at once while it is null or empty.
     */
    public String userId;


    /**
     * The fragment last passed to switchFragment. It is null until the first switch, which is why
     * the add branch checks it before hiding.
     */
    public Fragment currentFragment;
    public HomeFragment homeFragment;
    public MineFragment myFragment;

    /**
     * Created in init before checkAppVersion runs, because the version callback reaches the dialog
     * through getUpdateManager.
     */
    public UpdateDialog updateManager;

    /**
     * Returns the activity's dialog field as it stands, so it gives null if called before init
     * assigns it.
     */
    public static UpdateDialog getUpdateManager(MainActivity mMainActivity) {
        return mMainActivity.updateManager;
    }

    // 定位
    public AMapLocationClientOption locationOption = null;
    // 定位
    public AMapLocationClient locationClient = null;
    // 定位
    public AMapLocationListener locationListener = new AMapLocationListener() {
        // Each successful fix overwrites the static fields of LocationUtils, so other code reads
        // the latest position from there rather than from this listener. Only the fields assigned
        // below are stored.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null fix is ignored, and the previous LocationUtils values stay.
            if (amapLocation != null) {
                // An error code of 0 marks a successful fix. Any other code leaves every
                // LocationUtils field as it was.
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    LocationUtils.lat = amapLocation.getLatitude() + "";
                    // Coordinates are stored as strings by concatenating with an empty string, so
                    // a latitude of 31.23 is stored as "31.23".
                    LocationUtils.lng = amapLocation.getLongitude() + "";
                    LocationUtils.location = amapLocation.getAddress();
                    String country = amapLocation.getCountry();
                    LocationUtils.province = amapLocation.getProvince();
                    LocationUtils.city = amapLocation.getCity();
                    String district = amapLocation.getDistrict();
                    String street = amapLocation.getStreet();
                    String streetNum = amapLocation.getStreetNum();
                    // This is the wall-clock time at which the callback ran, not the time the
                    // provider gives for the fix.
                    LocationUtils.lastupTime = System.currentTimeMillis();
                    LocationUtils.cityCode = amapLocation.getCityCode();
                    // The district code is taken from the fix's ad code.
                    LocationUtils.districtCode = amapLocation.getAdCode();

                }

            }
        }
    };


    /**
     * 检查版本信息
     */
    public final void checkAppVersion() {
        // Sends the platform type together with the version code and name of this build, so the
        // server can decide whether a newer build exists.
        Map map = new HashMap();
        map.put("type", "android");
        map.put("versionCode", 203);
        map.put("versionName", "2.0.3");
        // The HttpLiveData callback is bound to this activity, and onSucceed reads the server's
        // UpdateData from the bean.
        HttpUtils.getInstance().post(ApiAddress.VERSIONCONTROL, map, new HttpLiveData<UpdateData>(this) {
            @Override
            public void onSucceed(BaseBean<UpdateData> data) {
                // 203 must match the versionCode sent above. The dialog opens only when the server's
                // code is strictly greater.
                if (203 < data.getBeanData().versionCode) {
                    // The dialog receives the whole UpdateData returned by the server.
                    getUpdateManager(MainActivity.this).showUpdate(data.getBeanData());
                }
            }

            // A failed check is ignored: no dialog is shown and there is no retry until the next
            // init.
            @Override
            public void onFailure(String error) {

            }
        });
    }


    // 未完成的打印任务
    public List<OneTimeWorkRequest> pendingPrintRequests = new ArrayList<>();

    // 正在上传的出门单集合
    public Set<String> uploadingPrintOrders = new HashSet<>();

    // 线重单 图片上传任务未处理集合
    public List<OneTimeWorkRequest> pendingImageRequests = new ArrayList<>();

    // 正在上传图片的出门单集合
    public Set<String> uploadingImageOrders = new HashSet<>();


    /**
     * Registered in registerNetworkReceiver and unregistered in onDestroy, so the pair must stay
     * matched if either call moves.
     */
    public UpDataBroadcastReceiver networkReceiver = new UpDataBroadcastReceiver();


    /**
     * Sets up the screen. The user id is read here, and every upload sweep depends on it.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        //添加在EventBus中进行注册
        EventBus.getDefault().register(this);

        // The current user is read again on the next line, on the assumption that the result has
        // not changed in between.
        User user = UserHelper.getCurrentUser();
        if (user != null && user.tmsWLUser != null) {
            userId = UserHelper.getCurrentUser().tmsWLUser.id;
        }

        hideTopView();
        // Must come before checkAppVersion, whose callback opens this dialog.
        updateManager = new UpdateDialog(this);
        // All five ids are routed to OnClickListener. The three release ids share one case there.
        viewHelper.setOnClickListeners(this, R.id.view_fangxing,
                R.id.im_fangxing,
                R.id.viewgroup_home,
                R.id.viewgroup_fangxing,
                R.id.viewgroup_my);
        // Builds the two tab fragments and shows home first.
        initTabs();
        //定位权限检测
        requestLocationPermissions();
        //获取个人信息
        fetchPersonInfo();
        // Needs updateManager, which was assigned above.
        checkAppVersion();

        syncConstructionTimes();

        //绑定推送 别名
        bindPushAlias();
        // Runs every time. The branches below may request the print config a second time.
        fetchPrintConfig();

        // The print config row with id "1" holds lastupdatatime as a millisecond string. Its age
        // decides whether configure data and print config are fetched again.
        PrintConfigEntity byId = ZZBDatabase.getInstance(getApplicationContext()).getPrintConfigDao().getPrintById("1");
        if (byId != null) {
            String lastupdatatime = byId.getLastupdatatime();
            if (TextUtils.isEmpty(lastupdatatime)){
                // fetchPrintConfig already ran above, so this branch fetches only the configure
                // data. The other two branches request the print config a second time.
                fetchConfigure();
            }else {
                try {
                    // parseLong throws on a non-numeric string. The exception is caught below, and
                    // in that case neither fetch runs. isWithinOneDay compares calendar days, so a
                    // time stamped late yesterday counts as stale right after midnight.
                    if (!isWithinOneDay(Long.parseLong(lastupdatatime))){
                        fetchConfigure();
                        fetchPrintConfig();
                    }
                } catch (Exception e) {
                    // After any parse error, this init fetches nothing more here.
                    e.printStackTrace();
                }
            }
        }else {
            // No stored row: both requests are made.
            fetchConfigure();
            fetchPrintConfig();
        }


        //动态注册网络广播接收器 监听网络状态
        registerNetworkReceiver();


        //隐私授权
        StatService.setAuthorizedState(this, true);
        //启动百度移动统计
        StatService.start(this);

    }

    /**
     * Serializes the whole PrintConfigBean to JSON with Gson and stores it as a PrintConfigV2Data
     * with the fixed id "1". Each success therefore writes the same single row through the DAO's
     * install.
     */
    public final void fetchPrintConfig() {
        HttpUtils.getInstance().post(ApiAddress.GETPRINTCONFIG, null, new HttpLiveData<PrintConfigBean>(MainActivity.this) {
            @Override
            public void onSucceed(BaseBean<PrintConfigBean> bean) {
                // Empty or failed responses leave the stored row untouched.
                if (bean != null && bean.getBeanData() != null) {
                    PrintConfigBean beanData = bean.getBeanData();
                    if (beanData != null) {
                        String cash = new Gson().toJson(beanData);
                        PrintConfigV2Data data = new PrintConfigV2Data();
                        data.setContetn(cash);
                        data.setId("1");
                        // The DAO is called from inside the HTTP callback. Which thread that runs
                        // on depends on HttpLiveData.
                        ZZBDatabase.getInstance(getApplicationContext()).getPrintConfig2Dao().install(data);
                    }
                }
            }

            // Only passes the loading title to the base class.
            @Override
            public void onChanged(String lodingTile) {
                super.onChanged(lodingTile);
            }

            // On failure, whatever print config was stored before stays in use.
            @Override
            public void onFailure(String error) {

            }
        });
    }


    /**
     * 获取个人信息
     */
    public final void fetchPersonInfo() {
        // The profile request sends an empty body.
        HashMap<String, String> maps = new HashMap<>();
        HttpUtils.getInstance().post(ApiAddress.PERSONINFO, maps, new HttpLiveData<User>(this) {
            @Override
            public void onSucceed(BaseBean<User> data) {
                // Copies the app token of the stored user into the fresh profile before saving it,
                // so the saved object keeps the session token. This needs a current user to exist.
                data.getBeanData().zzbAppToken = UserHelper.getCurrentUser().zzbAppToken;
                // Replaces the persisted user object with the refreshed profile.
                PrefsHelper.getInstance().saveObject(data.getBeanData());
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }


    /**
     * Tears down any earlier client and its listener before building a new one, so only one client
     * reports into locationListener. Callers are the permission callbacks and the GPS permission
     * event.
     */
    public final void startLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.onDestroy();
        }
        // Built on the application context, and destroyed in onDestroy or on the next call.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();


    }


    /**
     * Asks for fine location, coarse location and settings-write permissions through
     * AndPermission. Both callbacks lead to startLocation.
     */
    @SuppressLint("WrongConstant")
    public final void requestLocationPermissions() {
        //ACCESS_FINE_LOCATION （精确的定位权限 精确地定位）
        //ACCESS_COARSE_LOCATION（模糊的定位权限 大概的定位）
        //WRITE_SETTINGS 写入设置
        PermissionRequest permissionRequest = AndPermission.with(MainActivity.this).runtime()
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.WRITE_SETTINGS);
        // Location starts whether or not permission is granted. Fixes with a non-zero error code
        // are dropped by locationListener, so LocationUtils keeps its last values.
        permissionRequest.onGranted(list -> {
            startLocation();
        });
        permissionRequest.onDenied(list -> {
            startLocation();
        });
        // The callbacks must be attached before start, which launches the request.
        permissionRequest.start();
    }

    /**
     * 初始化Tab
     */
    public final void initTabs() {
        // Both fragments are created once here and then reused on every tab switch.
        homeFragment = new HomeFragment(); // 主页
        myFragment = new MineFragment(); // 我的

        switchFragment(homeFragment);
        // switchFragment's commit() is asynchronous, so the fragment's views may not exist yet
        // when this field is set.
        homeFragment.headerView = viewHelper.getView(R.id.viewgroup_fangxing);
    }


    /**
     * 切换页卡
     *
     * @param targetFragment 目标fragment
     */
    public final void switchFragment(Fragment targetFragment) {
        // A null target is ignored and currentFragment keeps its value.
        if (targetFragment == null) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The first time a fragment is shown, it is added with its class name as its tag. Later
        // switches only hide and show, so each fragment keeps its views and state.
        if (!targetFragment.isAdded()) {// 如果没被添加过，则在FrameLayout中新增一个Fragment
            if (currentFragment != null)
                ft.hide(currentFragment);
            ft.add(R.id.main_framelayout, targetFragment, targetFragment.getClass().getName());
        } else {// 显示目标fragment
            // If the target is already current, hide and show are both queued on the same
            // fragment, with show last.
            ft.hide(currentFragment);
            ft.show(targetFragment);
        }
        // Updated before the transaction runs, because commit is asynchronous.
        currentFragment = targetFragment;
        ft.commit();
    }

    @Override
    public int setContentLayoutId() {
        // The layout must contain main_framelayout and every id used with viewHelper.
        return R.layout.activity_main;
    }

    @Override
    public void OnClickListener(View v) {
        // Routes clicks from the ids registered in init.
        switch (v.getId()) {
            // Any of the three release views opens PermitThroughActivity without changing the
            // selected tab.
            case R.id.view_fangxing:
            case R.id.im_fangxing:
            case R.id.viewgroup_fangxing:
                //放行
                skipActivity(PermitThroughActivity.class);
                return;
            case R.id.viewgroup_home:
                // Home tab: the home icon and label turn to the selected green, and mine turns
                // grey.
                viewHelper.setImageResource(R.id.img_home, R.drawable.home_select);
                viewHelper.setTextColor(R.id.tv_home, ContextCompat.getColor(this, R.color.color_ff6fbf78));
                viewHelper.setImageResource(R.id.img_my, R.drawable.my_select_no);
                viewHelper.setTextColor(R.id.tv_my, ContextCompat.getColor(this, R.color.color_ff999999));
                switchFragment(homeFragment);
                return;
            case R.id.viewgroup_my:
                // Mine tab: the reverse of the home case, then it switches to myFragment.
                viewHelper.setImageResource(R.id.img_my, R.drawable.my_select);
                viewHelper.setTextColor(R.id.tv_my, ContextCompat.getColor(this, R.color.color_ff6fbf78));
                viewHelper.setImageResource(R.id.img_home, R.drawable.home_select_no);
                viewHelper.setTextColor(R.id.tv_home, ContextCompat.getColor(this, R.color.color_ff999999));
                switchFragment(myFragment);
                return;


        }
    }


    /**
     * 绑定推送别名
     */
    public final void bindPushAlias() {
        // Without a current user or its tmsWLUser, mobile stays null and no alias is set.
        User user = UserHelper.getCurrentUser();
        // Uses the user's mobile number as the push alias.
        String mobile = user != null && user.tmsWLUser != null ? user.tmsWLUser.mobile : null;
        if (mobile != null) {
            try {
                // An exception while setting the alias is printed, and registration still goes
                // ahead.
                PushManager.get(MainActivity.this).setAlias(mobile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Push registration runs whether or not an alias was set.
        PushManager.get(getApplication()).register(this);
    }

    /**
     * 动态注册网络广播监听
     */
    public final void registerNetworkReceiver() {
        // 以太网网络开启与关闭 EthernetManager.ETHERNET_STATE_CHANGED_ACTION="android.net.ethernet.ETHERNET_STATE_CHANGED"
        // 连接成功 EthernetManager.NETWORK_STATE_CHANGED_ACTION="android.net.ethernet.STATE_CHANGE"
        //wifi 网络状态广播事件
        //WifiManager.NETWORK_STATE_CHANGED_ACTION="android.net.wifi.STATE_CHANGE"
        //WifiManager.WIFI_STATE_CHANGED_ACTION="android.net.wifi.WIFI_STATE_CHANGED"
        //wifi和eth0 公用网络事件广播ConnectivityManager.CONNECTIVITY_ACTION="android.net.conn.CONNECTIVITY_CHANGE"

        IntentFilter filter = new IntentFilter();
        // Each action listed here delivers to networkReceiver. What it does with them is decided
        // in UpDataBroadcastReceiver.
        filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        filter.addAction("android.net.ethernet.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        // A custom action that the app itself can broadcast to reach the same receiver.
        filter.addAction(UpDataBroadcastReceiver.networkAvailableAction);
        filter.addAction("android.net.wifi.STATE_CHANGE");

        // Registered at runtime, so the receiver only gets these broadcasts while the activity is
        // alive.
        registerReceiver(networkReceiver, filter);

    }

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    public long lastBackPressTime = 0;
    /**
     * Time of the last handled EmptyHolder event. Starting at 0 lets the first event through.
     */
    public long lastEventTime = 0;

    /**
     * Exit needs two presses within two seconds. With a first press at 10000 ms, a press at 11500
     * exits (diff 1500), while a press at 12500 shows the toast again and becomes the new
     * reference.
     */
    @Override
    public void onBackPressed() {
        // 获取当前时间
        long currentTimeMillis = System.currentTimeMillis();
        // 如果距离上次按返回键时间大于两秒，则提示用户再次按返回键
        if (currentTimeMillis - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTimeMillis;
        } else {
            // 两秒内再次按返回键，则退出程序
            AppManager.getInstance().exitApp();
        }
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then this activity's own registrations are released.
        super.onDestroy();
        //取消EventBus注册
        EventBus.getDefault().unregister(this);
        //移除网络状态变化广播接收器
        if (networkReceiver != null) unregisterReceiver(networkReceiver);
        //停止定位
        if (locationClient != null) {
            // The listener is removed before destroying the client, in the same order
            // startLocation uses.
            if (locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }
            locationClient.onDestroy();
        }
    }


    //开启GPS权限后重新定位
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(GpsPermissionChange event) {
        // Delivered on the main thread, and rebuilds the location client once GPS permission has
        // changed.
        startLocation();
    }


    /**
     * 上传蓝牙打印数据
     */

    @SuppressLint("RestrictedApi")
    public final void uploadBluetoothPrintData() {

        // Without a user id, no rows are read and nothing is queued.
        if (userId == null || TextUtils.isEmpty(userId)) return;

        //查询当前账号有多少出门单  排除 当前正在网络请求的
        List<BTPrintData> btPrintDataList = ZZBDatabase.getInstance(getApplicationContext()).getBLPrintDao().getAllBLPrintList(userId);
        // Each row is one exit order stored for this user, waiting to be uploaded.
        if (btPrintDataList != null) {
            // Staggers start times: the first new order waits 10 s, the second 20 s, the third 30
            // s. Orders that are skipped do not advance the count.
            int count = 1;
            List<OneTimeWorkRequest> newPrintRequests = new ArrayList<>();
            for (BTPrintData btPrintData : btPrintDataList) {
                // The set holds orders queued by an earlier sweep that have not yet succeeded or
                // failed, so the same order is not queued twice.
                if (uploadingPrintOrders.contains(btPrintData.getExitOrderNo())) {
                    continue; // 跳过已存在的出门单号
                }
                //根据出门单号开启多线程网络请求上传
                uploadingPrintOrders.add(btPrintData.getExitOrderNo());

                // The worker reads the order number under the key "exitOrder", and the success
                // branch reads the same key from the worker's output.
                Data.Builder builder = new Data.Builder();
                builder.putString("exitOrder", btPrintData.getExitOrderNo());
                Data inputData = builder.build();

                // The work waits until a network connection is available.
                Constraints constraints = new Constraints();
                constraints.setRequiredNetworkType(NetworkType.CONNECTED);

                // Each print upload runs in UpImageWorker.
                WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> requestBuilder = new OneTimeWorkRequest.Builder(UpImageWorker.class);
                requestBuilder.setInputData(inputData);
                // The tag is the bare order number. The success branch cancels by this tag, and
                // the failure branch removes it from uploadingPrintOrders.
                requestBuilder.addTag(btPrintData.getExitOrderNo());
                requestBuilder.setInitialDelay(10 * count, TimeUnit.SECONDS);
                requestBuilder.setConstraints(constraints);
                count += 1;
                OneTimeWorkRequest uploadWorkRequest = requestBuilder.build();
                // pendingPrintRequests builds up across sweeps, while newPrintRequests holds only
                // what this sweep enqueues.
                pendingPrintRequests.add(uploadWorkRequest);
                newPrintRequests.add(uploadWorkRequest);
            }
            // When every row is already in flight, nothing is enqueued and no observer is added.
            if (newPrintRequests.size() > 0) {
                // 启动多线程上传
                WorkContinuation workContinuation = WorkManager.getInstance(getApplicationContext())
                        .beginWith(newPrintRequests);
                // All requests of this sweep start as one parallel group, each after its own
                // delay.
                workContinuation.enqueue();
                // The observer is tied to this activity's lifecycle. It gets the state of every
                // request in this sweep's group each time any of them changes.
                workContinuation.getWorkInfosLiveData().observe(this, workInfos -> {
                    for (WorkInfo workInfo : workInfos) {
                        WorkInfo.State state = workInfo.getState();
                        Data outputData = workInfo.getOutputData();

                        // Only finished states are handled. Enqueued, running and blocked states
                        // are skipped.
                        if (state == WorkInfo.State.SUCCEEDED) {
                            // LiveData delivers the whole list again on every state change;
                            // a request already handled is no longer pending.
                            boolean queued = false;
                            // Matches by request id, so a success from another sweep's group is
                            // not handled here.
                            for (OneTimeWorkRequest request : pendingPrintRequests) {
                                if (request.getStringId().equals(workInfo.getId().toString())) {
                                    queued = true;
                                }
                            }
                            if (!queued) {
                                continue;
                            }
                            // The order number comes from the worker's output data, not from the
                            // request's input.
                            String exitOrderNo = outputData.getString("exitOrder");
                            BTPrintData byexitOrderNo = ZZBDatabase.getInstance(getApplicationContext()).getBLPrintDao().getBTPrintDataByexitOrderNo(exitOrderNo);
                            if (byexitOrderNo != null) {
                                // Deleting the row keeps the next sweep from finding the same
                                // order again.
                                ZZBDatabase.getInstance(getApplicationContext()).getBLPrintDao().delete(byexitOrderNo);
                            }
                            // The order's image upload is queued right after its print record is
                            // accepted.
                            uploadExitOrderImage(exitOrderNo);
                            // Registered listeners and EventBus subscribers are told so that other
                            // screens can refresh.
                            CallbackRegistry.getInstance().notifyListeners();
                            EventBus.getDefault().post(new Placeholder());
                            // 取消任务
                            WorkManager.getInstance(getApplicationContext())
                                    .cancelAllWorkByTag(exitOrderNo);
                            // 处理上传完成的情况
                            if (pendingPrintRequests != null) {
                                // Removes the finished request from the pending list and frees its
                                // order number for later sweeps.
                                for (int i = 0; i < pendingPrintRequests.size(); i++) {
                                    if (pendingPrintRequests.get(i).getStringId().equals(workInfo.getId().toString())) {
                                        // 在列表中找到要删除的Request，并删除它
                                        pendingPrintRequests.remove(i);
                                        if (uploadingPrintOrders != null) {
                                            uploadingPrintOrders.remove(exitOrderNo);
                                        }
                                        // When the last pending request finishes, the table is
                                        // swept again to pick up rows added during the upload. If
                                        // none are left, nothing is queued and the chain stops.
                                        if (pendingPrintRequests.size() == 0) {
                                            // 全部上传结束后再检查一次是否有新数据
                                            uploadBluetoothPrintData();
                                        }
                                    }
                                }
                            }
                        }else if (state == WorkInfo.State.FAILED) {
                            // 处理上传失败的情况
                            String msg = outputData.getString("msg");
                            String cache = "上传数据失败回调"+ msg;
                            // The order leaves the queue (its tag is the order number), so the next sweep queues it again.
                            uploadingPrintOrders.removeAll(workInfo.getTags());
                            // The failed request leaves the pending list, so it cannot stop the
                            // list from draining.
                            pendingPrintRequests.removeIf(request -> request.getId().equals(workInfo.getId()));
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取配置
     */
    public final void fetchConfigure() {
        // Requests the configure list of type "1".
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        HttpUtils.getInstance().post(ApiAddress.GETCONFIGURE, map, new HttpLiveData<ConfigureData>(this) {
            @Override
            public void onSucceed(BaseBean<ConfigureData> data) {
                // Stores the returned list through the release DAO's install.
                ZZBDatabase.getInstance(getApplicationContext()).getReleaseDao().install(data.getBeanData().getList());
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }


    /**
     * 上传断网暂存的数据，3秒内只处理一次
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EmptyHolder event) {
        // Example: after an event at 10000 ms, one at 12000 is ignored and one at 13001 is
        // handled.
        long currentTimeMillis = System.currentTimeMillis();
        //刷新断网暂存放行数据
        if (currentTimeMillis > lastEventTime + 3000) {
            lastEventTime = currentTimeMillis;
            // Print rows are swept first, and images only when resumeUnfinishedUploads finds no
            // print rows.
            uploadBluetoothPrintData();
            resumeUnfinishedUploads();
        }
    }


    /**
     * 同步施工时间信息
     */
    public final void syncConstructionTimes() {

        // On success, old local entries are pruned first and then the server's list is merged in.
        HttpUtils.getInstance().post(ApiAddress.CACHETIMES, null, new HttpLiveData<List<ConstructionAllTimes>>(this) {
            @Override
            public void onSucceed(BaseBean<List<ConstructionAllTimes>> data) {
                //先删除三天之前的数据
                String beforDay = DateUtils.getOffsetDate(-3);
                // Entries older than the date three days back, as computed by DateUtils, are
                // deleted before the merge.
                List<ConstructionAllTimes> delconstructionAllTimes = ZZBDatabase.getInstance(getApplicationContext()).getConstructionAllTimesDao().getThreeDayBefor(beforDay);

                if (delconstructionAllTimes != null && delconstructionAllTimes.size() > 0) {
                    ZZBDatabase.getInstance(getApplicationContext()).getConstructionAllTimesDao().delete(delconstructionAllTimes);
                }

                //添加到数据库
                List<ConstructionAllTimes> times = new ArrayList<>(Arrays.asList(new Gson().fromJson(data.getJsonObjectData(), ConstructionAllTimes[].class)));

                // Reads the whole local table to compare it with the server entries.
                List<ConstructionAllTimes> constructionAllTimeList = ZZBDatabase.getInstance(getApplicationContext()).getConstructionAllTimesDao().getConstructionAllTimes();

                // When the table has rows, only entries that are new or carry a smaller times
                // value are written.
                if (constructionAllTimeList != null && constructionAllTimeList.size() > 0) { //查询出 和 数据库对比的结果
                    List<ConstructionAllTimes> installData = null;
                    // Both branches apply the same isNewTimes filter and id assignment. One uses
                    // streams on API 24 and up, the other a plain loop.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        List<ConstructionAllTimes> collect = times.stream()
                                .filter(times1 -> isNewTimes(times1.getConstId() + "-" + times1.getRealReleaseTime(), times1.getTimes(), constructionAllTimeList))
                                .collect(Collectors.toList());//过滤出 需要存到本地的数据
                        if (collect.size() > 0) {
                            for (ConstructionAllTimes allTimes : collect) {
                                // The same key becomes the entity id before insert, so later runs
                                // can match it.
                                allTimes.setId(allTimes.getConstId() + "-" + allTimes.getRealReleaseTime());
                            }
                        }
                        installData = collect;
                    } else {
                        List<ConstructionAllTimes> constructionAllTimes = new ArrayList<>();
                        for (ConstructionAllTimes allTimes : times) {
                            if (isNewTimes(allTimes.getConstId() + "-" + allTimes.getRealReleaseTime(), allTimes.getTimes(), constructionAllTimeList)) {
                                allTimes.setId(allTimes.getConstId() + "-" + allTimes.getRealReleaseTime());
                                constructionAllTimes.add(allTimes);
                            }
                        }
                        installData = constructionAllTimes;
                    }
                    if (installData != null && installData.size() > 0) {
                        // Written through the DAO's install. How an existing id is handled depends
                        // on that DAO.
                        ZZBDatabase.getInstance(getApplicationContext()).getConstructionAllTimesDao().install(installData);
                    }
                } else {
                    // data was already read above, so only the size check here can skip the
                    // insert.
                    if (data != null && times.size() > 0) {
                        // With an empty table, every server entry is given its key and inserted.
                        for (ConstructionAllTimes allTimes : times) {
                            allTimes.setId(allTimes.getConstId() + "-" + allTimes.getRealReleaseTime());
                        }
                        ZZBDatabase.getInstance(getApplicationContext()).getConstructionAllTimesDao().install(times);
                    }
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * 根据id和时间戳比对
     */
    public boolean isNewTimes(String id, long times, List<ConstructionAllTimes> constructionAllTimeList) {
        // A linear search by id. An id that is not found counts as new.
        int index = -1;
        for (int i = 0; i < constructionAllTimeList.size(); i++) {
            if (id.equals(constructionAllTimeList.get(i).getId())) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return true;
        }
        // A known id counts as new only when the incoming value is smaller. With 5 stored, 3 gives
        // true, while 5 or 7 gives false.
        return times < constructionAllTimeList.get(index).getTimes() ? true : false;
    }

    /**
     * 处理上次未完成任务
     */
    public final void resumeUnfinishedUploads() {

        //查询当前账号有多少出门单
        if (UserHelper.getCurrentUser() != null && UserHelper.getCurrentUser().tmsWLUser != null) {
            // These queries use the id from UserHelper, while the image sweep reads the userId
            // field.
            List<BTPrintData> btPrintDataList = ZZBDatabase.getInstance(getApplicationContext()).getBLPrintDao().getAllBLPrintList(UserHelper.getCurrentUser().tmsWLUser.id);
            List<ExitOrderImage> allExitOrderImage = ZZBDatabase.getInstance(getApplicationContext()).getExitOrderImage().getAllExitOrderImage(UserHelper.getCurrentUser().tmsWLUser.id);
            // && binds tighter than ||, so this reads "no print rows at all, OR (print list empty
            // AND images waiting)". Images are swept here only when no print rows remain, because
            // each successful print upload queues its own order's image.
            if (btPrintDataList == null || btPrintDataList.size() == 0 && allExitOrderImage != null && allExitOrderImage.size() > 0) {
                // The image sweep still returns early if the userId field was never set.
                uploadExitOrderImages();
            }
        }
    }


    /**
     * 上传指定出门单的图片
     */
    @SuppressLint("RestrictedApi")
    public final void uploadExitOrderImage(String orderNo) {
        // A missing order number from the worker's output stops the upload here.
        if (orderNo == null) {
            return;
        }
        // Only an order that has a stored image row gets an image upload.
        ExitOrderImage exitOrderImage = ZZBDatabase.getInstance(getApplicationContext()).getExitOrderImage().getExitOrderImageByExitOrder(orderNo);
        if (orderNo != null && !"".equals(orderNo) && exitOrderImage != null) {

            Data.Builder builder = new Data.Builder();
            builder.putString("exitOrder", orderNo);
            Data inputData = builder.build();

            Constraints constraints = new Constraints();
            constraints.setRequiredNetworkType(NetworkType.CONNECTED);

            // Runs ExitOrderImageUpWorker 2 s after enqueue. This request is not recorded in
            // pendingImageRequests or uploadingImageOrders, and its own observer handles
            // completion.
            WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> requestBuilder = new OneTimeWorkRequest.Builder(ExitOrderImageUpWorker.class);
            requestBuilder.setInputData(inputData);
            requestBuilder.setInitialDelay(2, TimeUnit.SECONDS);
            // The "image" suffix keeps this tag apart from the print tag, which is the bare order
            // number. That way the print upload's cancelAllWorkByTag(exitOrderNo) does not touch
            // this order's image work.
            requestBuilder.addTag(exitOrderImage.getExitOrderNo() + "image"); // 设置TAG
            requestBuilder.setConstraints(constraints);
            OneTimeWorkRequest uploadWorkRequest = requestBuilder.build();

            //开启后台网络请求
            WorkContinuation workContinuation = WorkManager.getInstance(getApplicationContext()).beginWith(uploadWorkRequest);
            workContinuation.enqueue();
            // The observer covers only this single request.
            workContinuation.getWorkInfosLiveData().observe(this, workInfos -> {
                for (WorkInfo workInfo : workInfos) {
                    WorkInfo.State state = workInfo.getState();
                    Data outputData = workInfo.getOutputData();

                    if (state == WorkInfo.State.SUCCEEDED) {
                        String exitOrderNo = outputData.getString("exitOrder");
                        //上传成功后删除本地记录
                        ExitOrderImage uploadedImage = ZZBDatabase.getInstance(getApplicationContext()).getExitOrderImage().getExitOrderImageByExitOrder(exitOrderNo);
                        if (uploadedImage != null) {
                            ZZBDatabase.getInstance(getApplicationContext()).getExitOrderImage().delete(uploadedImage);
                            // Cancels any other image work tagged for the same order, such as a
                            // copy queued by an image sweep.
                            WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag(uploadedImage.getExitOrderNo() + "image");
                        }
                    }else if (state == WorkInfo.State.FAILED) {
                        // 处理上传失败的情况
                        String msg = outputData.getString("msg");
                        String cache = "上传数据失败回调"+ msg;
                    }

                }
            });

        }

    }

    /**
     * 上传数据库中未上传成功的出门单图片
     */

    @SuppressLint("RestrictedApi")
    public final void uploadExitOrderImages() {

        // Same precondition as uploadBluetoothPrintData. Without a user id nothing is queued.
        if (userId == null || TextUtils.isEmpty(userId)) return;


        // Reads every stored image row for this user.
        List<ExitOrderImage> allExitOrderImage = ZZBDatabase.getInstance(getApplicationContext()).getExitOrderImage().getAllExitOrderImage(userId);
        // Image requests are spaced 5 s apart: 5, 10, 15 s and so on, counting only new requests.
        int count = 1;
        List<OneTimeWorkRequest> newImageRequests = new ArrayList<>();
        if (allExitOrderImage != null && allExitOrderImage.size() > 0) {
            for (ExitOrderImage exitOrderImage : allExitOrderImage) {
                // Orders whose image is already in flight from this kind of sweep are skipped.
                if (uploadingImageOrders.contains(exitOrderImage.getExitOrderNo())) {
                    continue;
                }
                Data.Builder builder = new Data.Builder();
                builder.putString("exitOrder", exitOrderImage.getExitOrderNo());
                Data inputData = builder.build();
                // The order is marked before the request is built, and freed again on success or
                // failure.
                uploadingImageOrders.add(exitOrderImage.getExitOrderNo());
                Constraints constraints = new Constraints();
                constraints.setRequiredNetworkType(NetworkType.CONNECTED);

                WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> requestBuilder = new OneTimeWorkRequest.Builder(ExitOrderImageUpWorker.class);
                requestBuilder.setInputData(inputData);
                requestBuilder.setInitialDelay(5 * count, TimeUnit.SECONDS);
                requestBuilder.addTag(exitOrderImage.getExitOrderNo() + "image");
                requestBuilder.setConstraints(constraints);
                count += 1;
                OneTimeWorkRequest uploadWorkRequest = requestBuilder.build();
                // Kept across sweeps, like pendingPrintRequests.
                pendingImageRequests.add(uploadWorkRequest);
                newImageRequests.add(uploadWorkRequest);
            }
            // If every row is already in flight, the method returns without enqueuing.
            if (newImageRequests.isEmpty()) return;
            //开启后台网络请求
            WorkContinuation workContinuation = WorkManager.getInstance(getApplicationContext())
                    .beginWith(newImageRequests);
            workContinuation.enqueue();
            // Lifecycle-bound, and repeats the whole group's states on every change.
            workContinuation.getWorkInfosLiveData().observe(this, workInfos -> {
                for (WorkInfo workInfo : workInfos) {
                    WorkInfo.State state = workInfo.getState();
                    Data outputData = workInfo.getOutputData();
                    if (state == WorkInfo.State.SUCCEEDED) {
                        String exitOrderNo = outputData.getString("exitOrder");
                        //上传成功后删除本地记录
                        ExitOrderImage exitOrderImage = ZZBDatabase.getInstance(getApplicationContext()).getExitOrderImage().getExitOrderImageByExitOrder(exitOrderNo);
                        if (exitOrderImage != null) {
                            ZZBDatabase.getInstance(getApplicationContext()).getExitOrderImage().delete(exitOrderImage);
                        }
                        // 处理上传完成的情况
                        if (pendingImageRequests != null) {
                            for (int i = 0; i < pendingImageRequests.size(); i++) {
                                // Only requests still pending are handled, so a repeated SUCCEEDED
                                // state in the list does nothing twice.
                                if (pendingImageRequests.get(i).getStringId().equals(workInfo.getId().toString())) {
                                    // 在列表中找到要删除的Request，并删除它
                                    pendingImageRequests.remove(i);
                                    if (uploadingImageOrders != null) {
                                        uploadingImageOrders.remove(exitOrderNo);
                                    }
                                    // When the set drains, the table is read again. If no rows are
                                    // left, the empty-list check stops the recursion.
                                    if (uploadingImageOrders.size() == 0) {
                                        uploadExitOrderImages();
                                    }
                                }
                            }
                        }
                    }else if (state == WorkInfo.State.FAILED) {
                        // 处理上传失败的情况
                        String msg = outputData.getString("msg");
                        String cache = "上传数据失败回调"+ msg;
                        // The order leaves the queue once (its tag is the order number plus
                        // "image"), so the next sweep queues it again.
                        for (int i = 0; i < pendingImageRequests.size(); i++) {
                            // Finds the failed request by id and drops it from the pending list.
                            if (pendingImageRequests.get(i).getStringId().equals(workInfo.getId().toString())) {
                                pendingImageRequests.remove(i);
                                // WorkManager also tags work with the worker class name, so only
                                // tags ending in "image" are treated as order tags.
                                for (String tag : workInfo.getTags()) {
                                    if (tag.endsWith("image")) {
                                        // Removes the suffix to get the order number back, so
                                        // "A123image" gives "A123".
                                        uploadingImageOrders.remove(tag.substring(0, tag.length() - "image".length()));
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

    }




    /**
     * Formats both times as yyyy-MM-dd and parses them back, which truncates each to local
     * midnight. It then counts whole days between them. It is true on the same calendar day or for
     * a future timestamp. A timestamp at 23:00 checked at 01:00 the next day gives 1 and so false.
     */
    public static boolean isWithinOneDay(long timestamp) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date date = dateFormat.parse(dateFormat.format(new Date(timestamp)));

        Date currentDate = dateFormat.parse(dateFormat.format(new Date()));

        long diff = currentDate.getTime() - date.getTime();

        // 86400000 ms per day fits in an int. The long division drops any partial day.
        long days = diff / (1000 * 60 * 60 * 24);

        return days < 1;
    }










}
