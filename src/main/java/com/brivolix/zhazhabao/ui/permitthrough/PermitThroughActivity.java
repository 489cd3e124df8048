package com.brivolix.zhazhabao.ui.permitthrough;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.adapter.DrverSignatureAdapter;
import com.brivolix.zhazhabao.bean.PrintConfigBean;
import com.brivolix.zhazhabao.bean.ReleasePhoneBean;
import com.brivolix.zhazhabao.bean.SignatureData;
import com.brivolix.zhazhabao.broadcastReceiver.GpsChangeReceiver;
import com.brivolix.zhazhabao.room.entry.ConstructData;
import com.brivolix.zhazhabao.room.entry.Data;
import com.brivolix.zhazhabao.room.entry.DregsType;
import com.brivolix.zhazhabao.room.entry.DriverDataInfo;
import com.brivolix.zhazhabao.room.entry.MotorcadeInfo;
import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;
import com.brivolix.zhazhabao.utis.LocationUtils;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;
import com.evtaro.print.SearchBluetoothActivity;
import com.evtaro.print.bean.PrintData;

import app.listener.ClickCallback;
import app.location.LocationCallback;
import app.location.LocationHelper;
import app.update.UpdateListener;
import app.print.ConfirmDialog;
import app.event.PrintSuccessEvent;
import app.ui.dialog.PrintSetPopup;
import app.ui.picker.WheelSelectDialog;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.ImageUtils;
import app.ui.form.FormBuilder;
import app.ui.form.TimePickerView;
import app.util3.ToastUtil;
import app.dialog.ChoiceDialog;
import app.dialog.PlateNumberDialog;
import app.bluetooth.PrintManager;
import g.a.a.e_2;
import g.m.a.a.i1.m_2;
import h.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * 放行单
 */
public class PermitThroughActivity extends BaseActivity implements ClickCallback, LocationCallback, UpdateListener {
    public DrverSignatureAdapter signatureAdapter;
    public static long lastClickTime = 1L;
    public int refreshInterval = 30;
    public StringBuilder logBuilder;
    public String latitude, longitude, address;
    public LocationHelper scanHelper;
    public int selectedIndex;
    public List<View> remarkViews;
    /**
     * Two copies by default.
     */
    public String driverName, driverSignUrl, printNumber, copyCount = "2";
    public Bitmap driverSignatureBitmap;
    public PermitThroughImageAdapter imageAdapter;
    public ReleasePhoneBean releasePhone;
    public Data currentData;
    public PrintSetPopup printDialog;
    public List<PermitThroughImageData> imageList;
    public PlateNumberDialog constructPresenter;
    public TimePickerView printHelper;
    public PrintConfigBean printConfig;
    public StringBuilder administratorSignature;
    public DriverDataInfo driverInfo;
    public MotorcadeInfo motorcadeInfo;
    public ConstructData constructData;
    public List<Data> dataList = new ArrayList<>();
    public XiaonachangEnerty disposalData;
    public LocationManager locationManager;
    public GpsChangeReceiver gpsReceiver;
    public PrintManager fileHelper;
    public DregsType dregsType;
    public WheelSelectDialog bottomSheet;
    public ChoiceDialog choiceDialog;
    public ArrayList<SignatureData> signatureList = new ArrayList<>();
    /**
     * The pre-24 branch of printByBluetooth reads this map only by the keys "0" and "1".
     */
    public Map<String, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Code 1000 reports a failed print. Code 1001 hides the loader, passes on a PrintSuccessEvent
     * and runs afterPrintSuccess before showing the success dialog.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    hideLoding();
                    if (PermitThroughActivity.this == null) {
                        return;
                    } else {
                        final ConfirmDialog dialog = new ConfirmDialog(PermitThroughActivity.this, "打印失败，请重试", "关闭");
                        dialog.show();
                    }
                    break;
                case 1001:
                    hideLoding();
                    k.a.a.c_2.c().k(new PrintSuccessEvent());
                    afterPrintSuccess();
                    if (PermitThroughActivity.this == null) {
                        return;
                    } else {
                        final ConfirmDialog dialog = new ConfirmDialog(PermitThroughActivity.this, "打印成功", "关闭");
                        dialog.show();
                    }
                    break;
            }
        }
    };
    // 标记蓝牙连接状态
    public boolean bluetoothConnected = false;
    public String printerName;
    public String extraText;
    public String tagText;
    // 蓝牙状态广播接收器
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 接收蓝牙连接成功
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                bluetoothConnected = true;
            }
            // 接收蓝牙断开成功
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                bluetoothConnected = false;
                updateBluetoothState();
            }
            // 接收蓝牙连接状态
            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                bluetoothConnected = false;
                updateBluetoothState();
            }
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // On adapter off, the flag is cleared only while g_2.d() still returns
                        // true.
                        if (g_2.d()) {
                            bluetoothConnected = false;
                            updateBluetoothState();
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        // Turning off refreshes the UI without touching the flag.
                        updateBluetoothState();
                        break;
                }
            }
        }
    };

    public final void uploadExitList(boolean isPrint, e_2 params) {
        Map<String, String> param = new HashMap<>();
        if (releasePhone != null) {
            param.put("releasePhotosJson", new Gson().toJson(this.releasePhone));
        } else {
            // An empty JSON object is sent when there are no release photos, so the key is always
            // present.
            param.put("releasePhotosJson", "{}");
        }
        param.put("zzbExitListJson", params.b());
        HttpUtils.getInstance().post(ApiAddress.ADDANDUPDATEEXITLISTV2, param, new HttpLiveData<BaseBean>(this, false) {
            @Override
            public void onSucceed(BaseBean info) {
                // The last print is saved before fetching and printing.
                saveLastPrint(params);
                fetchAndPrint(isPrint, params);
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> {
                    // 隐藏加载框
                    hideLoding();

                    // These messages are only shown as a toast and must be tested before the
                    // fallback below. A null message shows nothing beyond hiding the loader.
                    if (message != null && message.contains("该车辆运输间隔小于配置运输间隔")) {
                        ToastUtil.showToast(message);
                    } else if (message != null && message.contains("请输入")) {
                        ToastUtil.showToast(message);
                    } else if ("服务器返回数据异常".equals(message)) {
                        ToastUtil.showToast(message);
                    } else {
                        if (message != null) {
                            // For these failures the list is still saved and printed through
                            // saveAndPrint. When printing, printingTimes is set to "1" first.
                            if (message.contains("java")
                                    || message.contains("处理异常") || message.equals("") || message.contains("查询失败")) {
                                if (isPrint) {
                                    params.put("printingTimes", "1");
                                }
                                saveAndPrint(isPrint, params);
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    }
                });

            }
        }, true);
    }

    public final void showPlateTitle() {
        // The dialog title is copied from the text of the "车牌号子" view.
        TextView viewById = (TextView) viewHelper.findView(FormBuilder.viewIds.get("车牌号子").intValue());
        String title = viewById.getText().toString();
        constructPresenter.setTitle(title);
        constructPresenter.show();
    }

    public final void initLocationHelper() {
        // When AppUtils.isSunmiDevice() is true, fileHelper stays null.
        if (AppUtils.isSunmiDevice()) {
            return;
        }
        fileHelper = PrintManager.getInstance();
    }


    /**
     * 蓝牙打印
     */
    public final void printByBluetooth(BTPrintData businessInfo) {
        e_2 params = buildBtPrintData(businessInfo);
        String json = params.b();
        PrintData data = new Gson().fromJson(json, PrintData.class);
        //检查蓝牙连接状态
        bluetoothConnected = g_2.d();
        if (!bluetoothConnected) {
            String str = "OnClickListener: " + bluetoothConnected;
            if (bluetoothConnected) {
                return;
            } else {
                ImageUtils.showToast(this, getString(R.string.please_connect_bluetooth));
                SearchBluetoothActivity.start(this);
                return;
            }
        } else {
            showLoding();
        }
        // Bitmap decoding and scaling run off the main thread, and printRecord is called from this
        // thread.
        Thread thread = new Thread() {
            @Override
            public void run() {

                try {
                    //放行单logo
                    if (data.logo != null) {
                        Bitmap bitmaps = BitmapUtils.decodeBitmap(data.logo);
                        Bitmap resize = ImageUtils.resize(60, 60, bitmaps, 0);
                        data.logoBitmap = resize;
                    }
                    //司机签名
                    if (data.driverSignature == null) {
                        data.driverSignature = new PrintData.DriverSignature();
                    }
                    if (driverSignatureBitmap != null) {
                        Bitmap resize = ImageUtils.resize(130, 130, driverSignatureBitmap, 0);
                        data.driverSignature.signatureBitmap = resize;
                    }
                    //管理员签名
                    if (data.administratorSignature == null) {
                        data.administratorSignature = new PrintData.AdministratorSignature();
                    }
                    if (data.administratorSignature.contentBitmaps == null) {
                        data.administratorSignature.contentBitmaps = new ArrayList<>();
                    }
                    List<Bitmap> bitmapList = null;
                    // On API 24 and up, every cached bitmap is taken, in map order. Below that,
                    // only keys "0" and "1" are read, and only when the cache holds one or two
                    // entries; any other size leaves the list empty.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        bitmapList = bitmapCache.values()
                                .stream()
                                .collect(Collectors.toList());
                    } else {
                        bitmapList = new ArrayList<>();
                        if (bitmapCache.size() == 1) {
                            Bitmap bitmap = bitmapCache.get("0");
                            bitmapList.add(ImageUtils.resize(130, 130, bitmap, 0));
                        } else if (bitmapCache.size() == 2) {
                            Bitmap bitmap = bitmapCache.get("0");
                            bitmapList.add(ImageUtils.resize(130, 130, bitmap, 0));
                            bitmap = bitmapCache.get("1");
                            bitmapList.add(ImageUtils.resize(130, 130, bitmap, 0));
                        }
                    }
                    if (bitmapList != null) {
                        //管理员签名
                        for (Bitmap bmp : bitmapList) {
                            // Every bitmap is scaled to 130x130 here, including those already
                            // scaled in the pre-24 branch.
                            data.administratorSignature.contentBitmaps.add(ImageUtils.resize(130, 130, bmp, 0));
                        }
                    }
                    printRecord(businessInfo, data, false);
                } catch (Exception e) {

                }
            }
        };
        thread.start();
    }

    public final void initSignatureAdapter(int Max) {
        signatureList.clear();
        for (int i = 0; i < Max; i++) {
            // The path holds the slot index and the current time, so each call produces new file
            // names.
            SignatureData data = new SignatureData();
            data.path = 
                    BitmapUtils.getSaveDir(this) + "/guanliqianming" + i + System.currentTimeMillis() + ".png";
            signatureList.add(data);
        }
        signatureAdapter = new DrverSignatureAdapter(signatureList);
        signatureAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The slot's path and index go to ManageSignatureActivity with request code 187.
            mIntent.putExtra("path", signatureList.get(position).path);
            mIntent.putExtra("index", position);
            skipActivity(ManageSignatureActivity.class, 187);
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHelper.initRecyclerView(FormBuilder.viewIds.get("管理员签名子_R").intValue(), manager).setAdapter(signatureAdapter);
    }

    public final void openPictureSelector(int index, boolean canTookOut) {
        // The index is stored before the early return because mediaCallback reads selectedIndex
        // when images come back.
        selectedIndex = index;
        // No picker opens while currentData or its isShow is null.
        if (currentData == null || currentData.isShow == null) return;
        if (canTookOut) {
            AppUtils.pickImages(this, true, 1, 1, mediaCallback);
        } else if (currentData.isShow.equals("1")) {
            AppUtils.pickImages(this, currentData.isShow.equals("1"), 1, 1, mediaCallback);
        } else {
            AppUtils.pickImage(this, mediaCallback);
        }
    }

    public final void refreshLocation() {
        // 1. 保存位置信息到成员变量
        latitude = LocationUtils.lat;
        longitude = LocationUtils.lng;
        address = LocationUtils.location;

        // 2. 将最新位置信息写入SP缓存
        f.a.a.g_2.b(this, "sp_lat", latitude);
        f.a.a.g_2.b(this, "sp_lng", longitude);

        // 3. 仅在定位失败(经纬度为空或空字符串)时，才尝试独立定位
        boolean isLocationInvalid = latitude == null
                || longitude == null
                || "".equals(latitude)
                || "".equals(longitude);

        // Location is requested on its own only when the cached coordinates are missing.
        // Permission is requested before the GPS check, and with GPS off nothing more happens.
        if (isLocationInvalid) {
            requestLocationPermission();
            // 检查GPS是否可用
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return;
            } else {
                // 定位失败时的独立定位请求
                if (this.scanHelper == null) {
                    this.scanHelper = LocationHelper.getInstance(this);
                    scanHelper.startLocation(this);
                } else {
                    scanHelper.startLocation(this);
                }
            }
        }
    }

    public final void selectPlate(String plate) {
        if (driverInfo == null) {
            driverInfo = new DriverDataInfo();
        }
        //历史数据
        loadPlateHistory(plate);
        //车牌是否重复
        boolean isChange = true;
        for (int i = 0; i < imageList.size(); i++) {
            if (plate.equals(imageList.get(i).plate)) {
                isChange = false;
            }
        }
        if (isChange)
            //刷新图片
            for (int i = 0; i < imageList.size(); i++) {
                if (!AppUtils.isBlank(imageList.get(i).plate)) {
                    removeImage(i);
                }
            }
        // Release photos are requested for every selected plate, changed or not.
        requestReleasePhotos(plate);

    }

    public final void initImageGrid() {
        // The grid starts with one empty placeholder item.
        imageList = new ArrayList<>();
        imageList.add(new PermitThroughImageData());
        imageAdapter = new PermitThroughImageAdapter(imageList);
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delet_img) {
                removeImage(position);
            }
        });
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Items without isCheck ignore taps. An item with no file passes -1, meaning a new
            // picture; otherwise its position is passed.
            if (!imageList.get(position).isCheck) return;
            if (imageList.get(position).file == null) {
                requestPermissions(-1, false);
            } else {
                requestPermissions(position, false);
            }
        });
        // Three columns, and the grid never scrolls on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        viewHelper.initRecyclerView(FormBuilder.viewIds.get("放行照片子_R").intValue(), gridLayoutManager).setAdapter(imageAdapter);
        fetchNumber();
    }

    public boolean pendingPrint = false;
    public boolean pendingUpload = false;
    public boolean pendingRefresh = false;
    // 使用传统线程池创建异步执行器
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public m_2<LocalMedia> mediaCallback = new m_2<LocalMedia>() {
        @Override
        public void a(List<LocalMedia> result) {
            // On API 29 and up the path is tried as a(), then p(), then r(). Below that, r() is
            // used, falling back to p(). Content URIs become file paths. A null path is still
            // added, so list positions match the result.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                String path = null;
                if (android.os.Build.VERSION.SDK_INT >= 29) {
                    path = result.get(i).a();
                    if (path == null) {
                        path = result.get(i).p();
                    }
                    if (path == null) {
                        path = result.get(i).r();
                    }
                } else {
                    if (result.get(i).r() != null) {
                        path = result.get(i).r();
                    } else {
                        path = result.get(i).p();
                    }
                }
                if (path != null && path.contains("content://")) {
                    path = AppUtils.getPathFromUri(Uri.parse(path));
                }
                list.add(path);
            }
            onImagesSelected(selectedIndex, list);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Accepts a click only when at least 2000 ms have passed since the last accepted one.
     * lastClickTime moves only on acceptance, so with an accepted tap at 10000, a tap at 11500 is
     * rejected and one at 12100 is accepted. A zero or negative difference (clock set back) is
     * accepted. The field is static, so all instances share one timer.
     */
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastClickTime;
        if (0 < diff && diff < 2000) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }
}
