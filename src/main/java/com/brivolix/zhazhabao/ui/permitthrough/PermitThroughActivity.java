/*
 * Runs a vehicle release form built from a server config list, with a database copy used when that
 * request fails. A release or print tap goes through requestPermissions to validateAndPrint, which
 * joins photo and signature values, checks required rows and location, may first upload local
 * images through a WorkManager job, and then has uploadExitList post the record. On success
 * fetchAndPrint fetches print parameters and prints through PrintActivity or PrintManager.
 * Failures that look like server exceptions fall back to saveAndPrint, which stores the record
 * locally and prints from it. Print outcomes reach handler as messages 1000 and 1001, and most
 * methods need loadConfigure to have built the form first.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.adapter.DrverSignatureAdapter;
import com.brivolix.zhazhabao.bean.GpsPermissionChange;
import com.brivolix.zhazhabao.bean.NumberData;
import com.brivolix.zhazhabao.bean.PrintConfigBean;
import com.brivolix.zhazhabao.bean.ReleasePhoneBean;
import com.brivolix.zhazhabao.bean.SignatureData;
import com.brivolix.zhazhabao.broadcastReceiver.GpsChangeReceiver;
import com.brivolix.zhazhabao.broadcastReceiver.UpDataBroadcastReceiver;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.CarNumberTimeDayData;
import com.brivolix.zhazhabao.room.entry.ConstructData;
import com.brivolix.zhazhabao.room.entry.ConstructionAllTimes;
import com.brivolix.zhazhabao.room.entry.Data;
import com.brivolix.zhazhabao.room.entry.DregsType;
import com.brivolix.zhazhabao.room.entry.DriverDataInfo;
import com.brivolix.zhazhabao.room.entry.ExitOrderImage;
import com.brivolix.zhazhabao.room.entry.LastPrintData;
import com.brivolix.zhazhabao.room.entry.MotorcadeInfo;
import com.brivolix.zhazhabao.room.entry.NumberPlateEntity;
import com.brivolix.zhazhabao.room.entry.PrintConfigV2Data;
import com.brivolix.zhazhabao.room.entry.SaveLogoData;
import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;
import com.brivolix.zhazhabao.ui.factorymanagement.PrintActivity;
import com.brivolix.zhazhabao.ui.xiaonachang.XiaonachangActivity;
import com.brivolix.zhazhabao.utis.LocationUtils;
import com.brivolix.zhazhabao.utis.PrintDataSign;
import com.brivolix.zhazhabao.work.UpImage;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;
import com.evtaro.print.SearchBluetoothActivity;
import com.evtaro.print.bean.PrintData;

import app.bluetooth.PrintManager;
import app.dialog.HintDialog;
import app.dialog.PlateNumberDialog;
import app.event.PrintSuccessEvent;
import app.listener.ClickCallback;
import app.listener.TextChangeCallback;
import app.location.LocationCallback;
import app.location.LocationHelper;
import app.placeholder.Placeholder;
import app.print.ConfirmDialog;
import app.net.request.RequestParams;
import app.push.vendor.PrefsUtil;
import app.ui.dialog.FileUploadCallback;
import app.ui.dialog.PrintSetPopup;
import app.ui.form.FormBuilder;
import app.ui.form.TimePickerBuilder;
import app.ui.form.TimePickerView;
import app.ui.picker.WheelSelectDialog;
import app.update.UpdateListener;
import app.util.DateUtil;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.DateUtils;
import app.util2.DecimalDigitsFilter;
import app.util2.ImageLoadUtils;
import app.util2.ImageUtils;
import app.util2.NetUtils;
import app.util2.OcrHelper;
import app.util3.PrefsHelper;
import app.util3.StatsTracker;
import app.util3.ToastUtil;
import app.util3.UserHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.EventBus;
import printer.PrinterSdk;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * 放行单
 * 放行
 * This screen builds its release form from server config, or from the cached copy when the request
 * fails. It sends the print data to the printer and keeps local copies of printed records and
 * images.
 * Release form screen. It saves records locally, builds ticket images, prints by software or
 * bluetooth, and reacts to GPS state.
 * Release form screen: checks the entered fields, joins the photo and signature values, makes sure
 * a location is known, uploads, then fetches print parameters to print now or only save. It also
 * receives click, location and update callbacks.
 */
public class PermitThroughActivity extends BaseActivity implements ClickCallback, LocationCallback, UpdateListener {
    /**
     * Rebuilt by every initSignatureAdapter call. Besides the on-screen list, inflateView and
     * createPrintBitmap bind it into the ticket layouts, and fetchAndPrint passes its getData() to
     * PrintDataSign.
     */
    public DrverSignatureAdapter signatureAdapter;
    /**
     * Static, so every instance shares it. Starting at 1 makes the first isRapidClick call see a
     * difference far above 2000 ms, so the first tap always passes.
     */
    public static long lastClickTime = 1L;
    /**
     * How many days back the release-time picker may reach. loadConfigure takes it from the
     * 补录时长限制天数 row and uses 30 when that row's number is 0.
     */
    public int refreshInterval = 30;
    /**
     * Comma-joined release photo values, rebuilt on every validateAndPrint run. getParams calls
     * toString() on it, so validateAndPrint must have run before getParams.
     */
    public StringBuilder logBuilder;
    /**
     * Location kept as strings; null or empty means unknown, and validateAndPrint then refuses to
     * post and starts locating. refreshLocation and validateAndPrint copy all three values from
     * LocationUtils, while onLocation sets only the two coordinates.
     */
    public String latitude, longitude, locationText;
    /**
     * Created lazily by refreshLocation, onUpdate or validateAndPrint, always with this activity
     * as the callback. onStop and onDestroy stop it.
     */
    public LocationHelper locationHelper;
    /**
     * The grid position the next picked image is for. openPictureSelector stores it and
     * mediaCallback reads it back when the picker returns: -2 means plate recognition, -1 means
     * append, and any other value replaces that grid entry.
     */
    public int selectedIndex;
    /**
     * Every view under the form root whose tag is a String, gathered once by collectRemarkViews in
     * initView. findViewByRemark searches this list to find a config row's view.
     */
    public List<View> remarkViews;
    /**
     * Two copies by default.
     * Starts at "2" to match the "打印 2 联" title set in init.
     * The number of copies passed to buildJointItems. It stays "2" unless changed elsewhere.
     */
    public String driverName, driverSignUrl, printNumber, copyCount = "2";//默认为2
    /**
     * 司机签名bitmap
     */
    public Bitmap driverSignatureBitmap;//驾驶人签名图片
    /**
     * Adapter over imageList. Every path that edits imageList has to call notifyDataSetChanged on
     * it, or the grid will not follow.
     */
    public PermitThroughImageAdapter imageAdapter;
    /**
     * Server photos for the current plate, set by requestReleasePhotos; choosing a plate in the
     * dialog clears it first. uploadExitList sends it as releasePhotosJson, or "{}" when it is
     * null.
     */
    public ReleasePhoneBean releasePhone;
    /**
     * The 放行照片 config row. Its number is the slot limit that the photo logic compares against, and
     * its isShow selects the picker mode. compressPictures and requestReleasePhotos put in a row
     * with number 1 when it is null.
     */
    public Data currentData;
    /**
     * Copy-count popup opened from the right title. Its listener stores the choice in copyCount
     * and sends it with uploadNumber.
     */
    public PrintSetPopup printDialog;
    /**
     * Entries with isCheck false come from plate history or the server, and the grid ignores taps
     * on them. An entry with no file, path or url serves as the empty add slot.
     */
    public List<PermitThroughImageData> imageList;
    /**
     * Plate suggestion dialog. showPlateTitle opens it, and its callback, set in initView, fills
     * plate, driver, motorcade and photos.
     */
    public PlateNumberDialog constructPresenter;
    /**
     * Release-time picker. Each showDatePicker call replaces it, and a tap on 放行时间父 shows it.
     */
    public TimePickerView printHelper;
    /**
     * Null until initView reads the copy stored under id "1" or fetchPrintConfig succeeds. While
     * it is null, buildBtPrintData puts only a logo into the print data.
     */
    public PrintConfigBean printConfig;//网络请求下来的打印参数
    /**
     * Comma-joined admin signature values, rebuilt by validateAndPrint. getParams and
     * buildBtPrintData call toString() on it, so both rely on validateAndPrint having run first.
     */
    public StringBuilder administratorSignature;
    /**
     * Picked or suggested driver. getParams sends its mobile only while its username still equals
     * the 司机姓名子_T text, so editing the name drops the stale number.
     */
    public DriverDataInfo driverInfo;
    /**
     * Picked or suggested motorcade. Its mobile is sent only while teamName equals the 车队长子_T
     * text, and loadFlyPlace sends that mobile as motorcadePhone.
     */
    public MotorcadeInfo motorcadeInfo;
    /**
     * Selected site. validateAndPrint stops with a toast while it is null, and its id keys the
     * freight, fly-place and release-photo requests.
     */
    public ConstructData constructData;
    /**
     * Config rows from the server or from the database copy. Their order is the order
     * validateAndPrint checks them in.
     */
    public List<Data> dataList = new ArrayList<>();
    /**
     * Selected disposal site. Its id is sent only while its name equals the 消纳场子_T text and 放飞子 is
     * off.
     */
    public XiaonachangEnerty disposalData;
    /**
     * Obtained in init before refreshLocation runs, because refreshLocation already calls
     * isProviderEnabled on it.
     */
    public LocationManager locationManager;
    /**
     * Registered in init for provider changes with this activity as listener; released and
     * unregistered in onDestroy.
     */
    public GpsChangeReceiver gpsReceiver;
    /**
     * Printer manager whose startPrint printRecord calls. initLocationHelper leaves it null when
     * the AppUtils device check returns true.
     */
    public PrintManager fileHelper;
    /**
     * Selected muck type. Its id is sent only while its dregsName equals the 渣土类型子_T text.
     */
    public DregsType dregsType;
    /**
     * One wheel dialog serves two rows: select type 4 writes 所属日期子, and type 5 writes 班次子 plus
     * scheduleId.
     */
    public WheelSelectDialog bottomSheet;
    //签名List结果
    //管理员签名列表
    public ArrayList<SignatureData> signatureList = new ArrayList<>();
    /**
     * The pre-24 branch of printByBluetooth reads this map only by the keys "0" and "1".
     * Keys "0" and "1" feed the two static admin images in createPrintBitmap.
     */
    public Map<String, Bitmap> bitmapCache = new HashMap<>(); // 管理员签名图片
    /**
     * Code 1000 reports a failed print. Code 1001 hides the loader, passes on a PrintSuccessEvent
     * and resets the form (refreshImgAdapterAndSignature) before showing the success dialog.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Failure reported from any print path: printByBluetooth's thread, or
                // printRecord's callbacks and its exception handler.
                case 1000:
                    hideLoding();
                    if (PermitThroughActivity.this == null) {
                        return;
                    } else {
                        final ConfirmDialog dialog = new ConfirmDialog(PermitThroughActivity.this, "打印失败，请重试", "关闭");
                        dialog.show();
                    }
                    break;
                // Success. printRecord's onSuccess is the only sender, and it sends this after the
                // local records are written.
                case 1001:
                    hideLoding();
                    EventBus.getDefault().post(new PrintSuccessEvent());
                    refreshImgAdapterAndSignature();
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
    public String extraText;
    public String tagText;
    // 蓝牙状态广播接收器
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This one receiver is registered under several filters, so each branch checks its own
            // action.
            String action = intent.getAction();
            // 接收蓝牙连接成功
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                bluetoothConnected = true;
            }
            // 接收蓝牙断开成功
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                // A dropped ACL link clears the flag. printByBluetooth and requestPermissions
                // still re-read PrinterSdk.isConnected() before printing.
                bluetoothConnected = false;
                // disConnectPrint catches any exception from PrinterSdk.disconnect, so repeated
                // disconnect broadcasts only log a stack trace.
                disConnectPrint();
            }
            // 接收蓝牙连接断开
            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)
                    && intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_DISCONNECTED) {
                bluetoothConnected = false;
                disConnectPrint();
            }
            // Adapter power changes: only the off and turning-off states act, while on and
            // turning-on are ignored.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // On adapter off, the flag is cleared and the printer disconnected only while
                        // PrinterSdk.isConnected() still returns true.
                        if (PrinterSdk.isConnected()) {
                            bluetoothConnected = false;
                            disConnectPrint();
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        // Turning off disconnects the printer without touching the flag.
                        disConnectPrint();
                        break;
                }
            }
        }
    };

    /**
     * Posts the validated record that getParams built, together with the server photo data. On
     * success saveLastPrint stores the reusable fields for the next form, and fetchAndPrint
     * requests the print parameters for the same exit order number.
     */
    public final void uploadExitList(boolean isPrint, RequestParams params) {
        Map<String, String> param = new HashMap<>();
        if (releasePhone != null) {
            param.put("releasePhotosJson", new Gson().toJson(this.releasePhone));
        } else {
            param.put("releasePhotosJson", "{}");
        }
        // params serialises itself, so any field getParams skipped is simply absent from the JSON.
        param.put("zzbExitListJson", params.toJSONString());
        HttpUtils.getInstance().post(ApiAddress.ADDANDUPDATEEXITLISTV2, param, new HttpLiveData<BaseBean>(this, false) {
            @Override
            public void onSucceed(BaseBean info) {
                // Written before printing starts, so lastPrintData can prefill the next form even
                // if printing later fails.
                saveLastPrint(params);
                fetchAndPrint(isPrint, params);
            }

            @Override
            public void onFailure(String message) {
                // Runs on the UI thread, since the branches show toasts and saveAndPrint reads
                // form views.
                runOnUiThread(() -> {
                    // 隐藏加载框
                    hideLoding();

                    // Three kinds of message are only shown: those containing the interval text,
                    // those containing 请输入, and the exact 服务器返回数据异常 text.
                    if (message != null && message.contains("该车辆运输间隔小于配置运输间隔")) {
                        ToastUtil.showToast(message);
                    } else if (message != null && message.contains("请输入")) {
                        ToastUtil.showToast(message);
                    } else if ("服务器返回数据异常".equals(message)) {
                        ToastUtil.showToast(message);
                    } else {
                        if (message != null) {
                            // An empty message, or one containing java, 处理异常 or 查询失败, sends the
                            // record down the local path. Any other message is only shown, and a
                            // null message only hides loading.
                            if (message.contains("java")
                                    || message.contains("处理异常") || message.equals("") || message.contains("查询失败")) {
                                if (isPrint) {
                                    // When printing from the local copy, printingTimes "1" is set
                                    // on the same params to mark the ticket as its first print.
                                    params.put("printingTimes", "1");
                                }
                                // saveAndPrint reuses these params, including the exit order
                                // number that getParams generated.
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
        // Reads the plate field by its FormBuilder id, so the form must already be built.
        TextView viewById = (TextView) viewHelper.findView(FormBuilder.viewIds.get("车牌号子").intValue());
        String title = viewById.getText().toString();
        // The dialog gets the field's current text as its title before it is shown.
        constructPresenter.setTitle(title);
        constructPresenter.show();
    }

    public final void initLocationHelper() {
        // Returns before getting PrintManager, so fileHelper stays null on these devices.
        if (AppUtils.isSunmiDevice()) {
            return;
        }
        // Apart from the early return, all this method does is fetch the PrintManager singleton
        // that printRecord prints through.
        fileHelper = PrintManager.getInstance();
    }

    /**
     * 蓝牙打印
     */
    public final void printByBluetooth(BTPrintData businessInfo) {
        // buildBtPrintData combines the saved record with the current form and printConfig. The
        // JSON round trip below maps the result onto PrintData by field name.
        JSONObject params = buildBtPrintData(businessInfo);
        String json = params.toJSONString();
        // Gson fills PrintData from that JSON, so a key written by buildBtPrintData arrives only
        // if it matches a PrintData field name.
        PrintData data = new Gson().fromJson(json, PrintData.class);
        //检查蓝牙连接状态
        bluetoothConnected = PrinterSdk.isConnected();
        // Not connected: the method shows a toast, opens the search screen and returns.
        // onActivityResult resumes printing when the search returns connstatus "1".
        if (!bluetoothConnected) {
            String str = "OnClickListener: " + bluetoothConnected;
            if (bluetoothConnected) {
                return;
            } else {
                ImageUtils.showToast(this, getString(R.string.please_connect_bluetooth));
                SearchBluetoothActivity.launchForResult(this);
                return;
            }
        } else {
            // Loading stays visible until handler receives 1000 or 1001 from the thread below.
            showLoding();
        }
        // Decoding, scaling and view capture run on a new thread, and the outcome reaches the UI
        // only through sendPrintResult.
        Thread thread = new Thread() {
            @Override
            public void run() {

                try {
                    //放行单logo
                    if (data.logo != null && !"".equals(data.logo)) {
                        // logo holds the base64 text that buildBtPrintData put there; it is
                        // decoded and fitted to 60 x 60.
                        Bitmap bitmaps = BitmapUtils.decodeBitmap(data.logo);
                        Bitmap resize = ImageUtils.scaleAndRotate(60, 60, bitmaps, 0);
                        data.logoBitmap = resize;
                    }
                    //司机签名
                    if (data.driverSignature == null) {
                        // A signature holder is created even without a bitmap. inflateView shows
                        // the driver row whenever this holder is non-null and 补录子 is off.
                        data.driverSignature = new PrintData.DriverSignature();
                    }
                    if (driverSignatureBitmap != null) {
                        // The driver signature is fitted to 130 x 130 before it goes into the
                        // print data.
                        Bitmap resize = ImageUtils.scaleAndRotate(130, 130, driverSignatureBitmap, 0);
                        data.driverSignature.signatureBitmap = resize;
                    }
                    //管理员签名
                    if (data.administratorSignature == null) {
                        data.administratorSignature = new PrintData.AdministratorSignature();
                    }
                    // contentBitmaps is appended to below, so it is created when PrintData arrived
                    // without one.
                    if (data.administratorSignature.contentBitmaps == null) {
                        data.administratorSignature.contentBitmaps = new ArrayList<>();
                    }
                    List<Bitmap> bitmapList = null;
                    // On API 24 and up every cached admin bitmap is taken through a stream. The
                    // older branch handles at most two entries and scales them first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        bitmapList = bitmapCache.values()
                                .stream()
                                .collect(Collectors.toList());
                    } else {
                        bitmapList = new ArrayList<>();
                        if (bitmapCache.size() == 1) {
                            Bitmap bitmap = bitmapCache.get("0");
                            bitmapList.add(ImageUtils.scaleAndRotate(130, 130, bitmap, 0));
                        } else if (bitmapCache.size() == 2) {
                            Bitmap bitmap = bitmapCache.get("0");
                            bitmapList.add(ImageUtils.scaleAndRotate(130, 130, bitmap, 0));
                            bitmap = bitmapCache.get("1");
                            bitmapList.add(ImageUtils.scaleAndRotate(130, 130, bitmap, 0));
                        }
                    }
                    // Each bitmap is scaled to 130 x 130 again here, so the older branch's bitmaps
                    // are scaled twice to the same size.
                    if (bitmapList != null) {
                        //管理员签名
                        for (Bitmap bmp : bitmapList) {
                            data.administratorSignature.contentBitmaps.add(ImageUtils.scaleAndRotate(130, 130, bmp, 0));
                        }
                    }
                    // isBuchu false makes the layout builders generate the QR code from
                    // exitOrderNo instead of reusing a joint QR. On success, the ticket image is
                    // stored under the record's exit order number.
                    printRecord(businessInfo, data, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception before printing reports failure through handler, which hides
                    // loading.
                    sendPrintResult(1000);
                }
            }
        };
        thread.start();
    }

    /**
     * Creates Max empty admin signature slots and rebinds the list. Each slot gets a unique png
     * path in BitmapUtils.getSaveDir built from the index and the current millis, so every reset
     * gives fresh paths. onDestroy deletes files at the current paths, and a Max of 0 leaves the
     * list empty.
     */
    public final void initSignatureAdapter(int Max) {
        // signatureList is reused, so the adapter created below always wraps the same list object.
        signatureList.clear();
        for (int i = 0; i < Max; i++) {
            SignatureData data = new SignatureData();
            data.path = 
                    BitmapUtils.getSaveDir(this) + "/guanliqianming" + i + System.currentTimeMillis() + ".png";
            signatureList.add(data);
        }
        signatureAdapter = new DrverSignatureAdapter(signatureList);
        // A tap opens ManageSignatureActivity with 187, putting the slot's path and index as
        // extras on the shared mIntent. handleImageResult reads both back.
        signatureAdapter.setOnItemClickListener((adapter, view, position) -> {
            mIntent.putExtra("path", signatureList.get(position).path);
            mIntent.putExtra("index", position);
            skipActivity(ManageSignatureActivity.class, 187);
        });
        // Horizontal orientation places the signature slots side by side.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHelper.initRecyclerView(FormBuilder.viewIds.get("管理员签名子_R").intValue(), manager).setAdapter(signatureAdapter);
    }

    /**
     * Remembers index for mediaCallback, then opens the picker through AppUtils. When canTookOut
     * is true, as the plate scan passes it, the first pickImages branch is taken; otherwise the
     * 放行照片 row's isShow decides between pickImages and pickImage. Nothing opens while currentData
     * or its isShow is null.
     */
    public final void openPictureSelector(int index, boolean canTookOut) {
        selectedIndex = index;
        if (currentData == null || currentData.isShow == null) return;
        if (canTookOut) {
            AppUtils.pickImages(this, true, 1, 1, mediaCallback);
        } else if (currentData.isShow.equals("1")) {
            AppUtils.pickImages(this, currentData.isShow.equals("1"), 1, 1, mediaCallback);
        } else {
            AppUtils.pickImage(this, mediaCallback);
        }
    }

    /**
     * Takes the location already held in LocationUtils and caches the coordinates. This screen
     * starts its own locating only when that location is missing and GPS is on.
     */
    public final void refreshLocation() {
        // 1. 保存位置信息到成员变量
        latitude = LocationUtils.lat;
        longitude = LocationUtils.lng;
        locationText = LocationUtils.location;

        // 2. 将最新位置信息写入SP缓存
        PrefsUtil.putString(this, "sp_lat", latitude);
        PrefsUtil.putString(this, "sp_lng", longitude);

        // 3. 仅在定位失败(经纬度为空或空字符串)时，才尝试独立定位
        boolean isLocationInvalid = latitude == null
                || longitude == null
                || "".equals(latitude)
                || "".equals(longitude);

        if (isLocationInvalid) {
            // Asks for location permission without waiting for the answer, so the GPS check below
            // runs immediately.
            requestLocationPermission();
            // 检查GPS是否可用
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return;
            } else {
                // 定位失败时的独立定位请求
                if (this.locationHelper == null) {
                    this.locationHelper = LocationHelper.getInstance(this);
                    locationHelper.startLocation(this);
                } else {
                    locationHelper.startLocation(this);
                }
            }
        }
    }

    /**
     * Handles a plate confirmed in the dialog. Plate history fills the driver fields in the
     * background, grid entries tied to another plate are dropped, and then the server's release
     * photos for this plate are requested.
     */
    public final void selectPlate(String plate) {
        // loadPlateHistory writes into driverInfo on the UI thread, so driverInfo must exist
        // first.
        if (driverInfo == null) {
            driverInfo = new DriverDataInfo();
        }
        //历史数据
        loadPlateHistory(plate);
        //车牌是否重复
        boolean isChange = true;
        // If any entry already carries this plate, the current photos are left untouched.
        for (int i = 0; i < imageList.size(); i++) {
            if (plate.equals(imageList.get(i).plate)) {
                isChange = false;
            }
        }
        if (isChange)
            //刷新图片
            for (int i = imageList.size() - 1; i >= 0; i--) {
                // Walks backwards, so removing entry i never shifts an index still to be visited.
                // A placeholder that removeImage appends at the end is never revisited.
                if (!AppUtils.isBlank(imageList.get(i).plate)) {
                    removeImage(i);
                }
            }
        // Runs whether or not photos were removed; requestReleasePhotos returns early when no site
        // is selected.
        requestReleasePhotos(plate);

    }

    /**
     * Builds the photo grid with a single empty entry as the add slot, then fetches the copy
     * count. loadConfigure calls it for the 放行照片 row after setting currentData.
     */
    public final void initImageGrid() {
        imageList = new ArrayList<>();
        imageList.add(new PermitThroughImageData());
        imageAdapter = new PermitThroughImageAdapter(imageList);
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the delete icon child removes an entry; removeImage puts an add slot back when
            // needed.
            if (view.getId() == R.id.delet_img) {
                removeImage(position);
            }
        });
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Entries with isCheck false, which are plate and server photos, cannot be replaced by
            // tapping.
            if (!imageList.get(position).isCheck) return;
            // An entry without a file asks to append (-1), and one with a file asks to replace at
            // its position. isAll false sends the picker down the isShow branches.
            if (imageList.get(position).file == null) {
                requestPermissions(-1, false);
            } else {
                requestPermissions(position, false);
            }
        });
        // Three columns. canScrollVertically returns false, so the grid never scrolls on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        viewHelper.initRecyclerView(FormBuilder.viewIds.get("放行照片子_R").intValue(), gridLayoutManager).setAdapter(imageAdapter);
        // The copy count is loaded only after the grid exists.
        fetchNumber();
    }

    public boolean pendingPrint = false;
    public boolean pendingUpload = false;
    public boolean pendingRefresh = false;
    // 使用传统线程池创建异步执行器
    /**
     * Runs the file writes and image building off the main thread.
     * A cached pool gives each submitted task a thread without queuing behind others.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();//异步线程池管理
    public OnResultCallbackListener<LocalMedia> mediaCallback = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            // On API 29 and up the path is tried as getAndroidQToPath(), then getPath(), then
            // getRealPath(). Below that, getRealPath() is used, falling back to getPath(). Content
            // URIs become file paths. A null path is still
            // added, so list positions match the result.
            List<String> list = new ArrayList<>();
            // One path is kept per picked item, in pick order.
            for (int i = 0; i < result.size(); i++) {
                String path = null;
                if (android.os.Build.VERSION.SDK_INT >= 29) {
                    path = result.get(i).getAndroidQToPath();
                    if (path == null) {
                        path = result.get(i).getPath();
                    }
                    if (path == null) {
                        path = result.get(i).getRealPath();
                    }
                } else {
                    if (result.get(i).getRealPath() != null) {
                        path = result.get(i).getRealPath();
                    } else {
                        path = result.get(i).getPath();
                    }
                }
                // A content URI is turned into a file path through AppUtils before compression.
                if (path != null && path.contains("content://")) {
                    path = AppUtils.getPathFromUri(Uri.parse(path));
                }
                list.add(path);
            }
            // selectedIndex still holds the position from the openPictureSelector call that
            // started this pick.
            compressPictures(selectedIndex, list);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Gate shared by the 放行 and 打印 buttons. Only accepted taps move lastClickTime, so after an
     * accepted tap, a tap 1500 ms later is rejected and one 2100 ms later is accepted. A
     * difference of 0 or less counts as not rapid, so a clock moved backwards still lets the tap
     * through.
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

    /**
     * 司机签名本地 路径
     */
    public String driverSignPath;//驾驶人签名的图片路径
    /**
     * Set by createOrderNo on every getParams call. addPrintItem, savePrintImage and
     * getPhoneNumber read the newest value.
     */
    public String exitOrderNo;
    /**
     * Built the first time checkLocationPermission needs it, then reused.
     */
    public HintDialog gpsDialog;

    /**
     * Uploads one image as a multipart form with the fields picture, pictureName, type "1" and the
     * user's token; FileUploadCallback receives index and file. Callers pass 0 for release photos,
     * 1 for the driver signature, 2 for an admin signature and 3 for a finished ticket image.
     */
    public final void uploadFile(int index, File file) {
        // A null file, such as a failed bitmap save returns, only hides loading and shows a toast.
        if (file == null) {
            hideLoding();
            ToastUtil.showToast("无效图片");
            return;
        } else {
            showLoding();
        }
        String MEDIA_TYPE = "application/octet-stream";
        RequestBody fileBody = RequestBody.create(MediaType.parse(MEDIA_TYPE), file);
        // The file part is sent as application/octet-stream whatever the image format.
        MultipartBody requestBody = new MultipartBody.Builder().addFormDataPart("picture", file.getName(), fileBody)
                .addFormDataPart("pictureName", file.getName())
                .addFormDataPart("type", "1")
                .addFormDataPart("zzbAppToken", UserHelper.getCurrentUser().zzbAppToken)
                .setType(MultipartBody.FORM)
                .build();
        // The request is posted to the UI thread. printRecord's callback and fetchAndPrint's
        // executor tasks also call this method.
        runOnUiThread(() -> {
            // Index 3 (the receipt image) clears the form before its upload starts.
            if (index == 3) {
                refreshImgAdapterAndSignature();
            }
            // For index 3, the form has already been reset above by the time this request is sent.
            HttpUtils.getInstance().upFile(ApiAddress.UPLOADPICTURE, file, requestBody, new FileUploadCallback(this, this, index, file));
        });
    }

    /**
     * Builds the release-time picker without showing it, with a range from selectedDate up to
     * today and today preselected. A pick writes yyyy-MM-dd to 放行时间子_T, which validateAndPrint
     * reads as the back-entry time, and also writes it to 所属日期子 while 补录子 is on.
     */
    public final void showDatePicker(Calendar selectedDate) { //显示时间选择器
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DATE, 0);
        TimePickerBuilder builder = TimePickerBuilder.with(this);
        builder.setRangeDate(selectedDate, endDate);
        builder.setDate(endDate);
        builder.setOnTimeSelectListener((date, view) -> {
            viewHelper.setText(FormBuilder.viewIds.get("放行时间子_T").intValue(), DateUtil.format("yyyy-MM-dd", date));
            if (viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue())) {
                viewHelper.setText(FormBuilder.viewIds.get("所属日期子").intValue(), DateUtil.format("yyyy-MM-dd", date));
            }
        });
        // Each call replaces printHelper, so the last range set wins. initView sets three months
        // back, and loadConfigure then replaces that with refreshInterval days when that row
        // exists.
        printHelper = builder.build();
    }

    /**
     * Only builds the dialog. checkLocationPermission shows it and sets its confirm action each
     * time.
     */
    public final void initGpsDialog() {
        gpsDialog = HintDialog.create(this)
                .setContentText("检测到您未开启定位权限\n是否前去开启？")
                .setContentRes(R.color.black)
                .setCancelText("取消")
                .setCancelTextColor(0)
                .setConfirmText("确定")
                .setConfirmTextRes(R.color.color_ff6fbf78)
                .setConfirmTextColor(0);
    }

    public final void updateViewVisibility() {  //根据配置项目更新显示条数
        // A row is shown when its config isShow is "1" or "0" and hidden for any other value.
        // findDataByRemark returns null for a missing remark, so the config must contain all four
        // of these rows.
        viewHelper.setVisible(FormBuilder.viewIds.get("放行照片父").intValue(), "1".equals(findDataByRemark("放行照片").isShow) || "0".equals(findDataByRemark("放行照片").isShow));
        viewHelper.setVisible(FormBuilder.viewIds.get("司机签名父").intValue(), "1".equals(findDataByRemark("司机签名").isShow) || "0".equals(findDataByRemark("司机签名").isShow));
        viewHelper.setVisible(FormBuilder.viewIds.get("管理员签名父").intValue(), "1".equals(findDataByRemark("管理员签名").isShow) || "0".equals(findDataByRemark("管理员签名").isShow));
        viewHelper.setVisible(FormBuilder.viewIds.get("所属日期父").intValue(), "1".equals(findDataByRemark("所属日期").isShow) || "0".equals(findDataByRemark("所属日期").isShow));
    }

    /**
     * Print fallback for empty values. Callers compare the result with "-" to decide whether to
     * append a unit, so a field holding just "-" also prints without one.
     */
    public final String valueOrDash(String value) {
        return (value == null || value.equals("")) ? "-" : value;
    }

    /**
     * Loads the saved copy count. Success replaces copyCount and the title, while failure keeps
     * the "2" default; buildJointItems later parses copyCount as an int.
     */
    public final void fetchNumber() {
        HashMap<String, String> postBody = new HashMap<>();
        HttpUtils.getInstance().post(ApiAddress.GETNUMBER, postBody, new HttpLiveData<NumberData>(this) {
            @Override
            public void onSucceed(BaseBean<NumberData> data) {
                copyCount = data.getBeanData().number;
                PermitThroughActivity.this.setRightText("打印 " + data.getBeanData().number + " 联");
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Routes taps by comparing ids from FormBuilder.viewIds. Picker screens open with fixed
     * numbers that onActivityResult later compares against resultCode.
     */
    @Override
    public void OnClickListener(View v) {
        if (v.getId() == FormBuilder.viewIds.get("司机签名子_I").intValue()) {
            skipActivity(DriverSignatureActivity.class, 186);
        } else if (v.getId() == FormBuilder.viewIds.get("车牌号父").intValue()) {
            showPlateTitle();
        } else if (v.getId() == FormBuilder.viewIds.get("车队长子").intValue()) {
            skipActivity(SelectMotorcadeActivity.class, 199);
        } else if (v.getId() == FormBuilder.viewIds.get("司机姓名子").intValue()) {
            skipActivity(SelectDriverActivity.class, 115);
        } else if (v.getId() == FormBuilder.viewIds.get("渣土类型子").intValue()) {
            skipActivity(SelectMuckTypeActivity.class, 111);
        } else if (v.getId() == FormBuilder.viewIds.get("工地名称父").intValue()) {
            skipActivity(SelectConstructionSiteActivity.class, 110);
        } else if (v.getId() == FormBuilder.viewIds.get("消纳场子").intValue()) {
            // A fresh Intent replaces the shared mIntent, so extras left on it by earlier taps do
            // not reach this picker.
            mIntent = new Intent();
            mIntent.putExtra("alter", true);
            mIntent.putExtra("showMap", false);
            skipActivity(XiaonachangActivity.class, 112);
        } else if (v.getId() == FormBuilder.viewIds.get("放行").intValue()) {
            // isRapidClick shares its timestamp with the 打印 button, so a release tap also blocks a
            // print tap within 2000 ms.
            if (isRapidClick())
                return;
            // Without a print config this tap loads it and returns; setPrintConfig then goes on
            // with the save, and requestPermissions(1) does not run on the same tap.
            if (printConfig == null) {
                fetchPrintConfig(false, false);
                return;
            }
            // Any value other than 2 saves without printing, because the grant handler then calls
            // validateAndPrint(false, false).
            requestPermissions(1);
            // Shows the plate title view and hides the plate input, when the form has a title
            // view.
            switchPlateView(false);
        } else if (v.getId() == FormBuilder.viewIds.get("打印").intValue()) { //打印
            if (isRapidClick())
                return;
            // 2 means print now. Without a printer connection, the grant handler opens the search
            // screen instead.
            requestPermissions(2);
        } else if (v.getId() == FormBuilder.viewIds.get("车牌号扫码识别").intValue()) {
            StatsTracker.getInstance().trackPlateRecognizeClick(this);
            // -2 sends the picked image to plate recognition in compressPictures. isAll true takes
            // the first pickImages branch in openPictureSelector.
            requestPermissions(-2, true);
        } else if (v.getId() == FormBuilder.viewIds.get("放行时间父").intValue()) { //放行时间
            printHelper.show();
        } else if (v.getId() == FormBuilder.viewIds.get("所属日期父").intValue()) { //所属日期
            // Type 4 sends the wheel dialog's result to 所属日期子; the 班次 row below uses type 5.
            bottomSheet.setSelectType(4);
            bottomSheet.show(getSupportFragmentManager(), "botom");
        } else if (v.getId() == FormBuilder.viewIds.get("班次父").intValue()) { //班次
            bottomSheet.setSelectType(5);
            bottomSheet.show(getSupportFragmentManager(), "botom");
        }
    }

    // 按打印配置项把对应的一行标题和内容加入打印列表
    public final void addPrintItem(String key, JSONArray items, BTPrintData data) {
        // Called once per enabled config code, in the order of the config list, so printed rows
        // follow the server's order. Codes not listed in this switch add nothing.
        JSONObject item = new JSONObject();
        String yes = "是";
        switch (key) {
            case "sfdyblbs": {
                item.put("title", "补录");
                item.put("content", !viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue()) ? "否" : yes);
                items.add(item);
                break;
            }
            case "dyyf": {
                item.put("title", "运费");
                // 元 is appended only to a real value: empty freight prints "-", and "35" prints
                // "35元".
                item.put("content",
                        "-".equals(valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("运费子").intValue())))
                                ? valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("运费子").intValue()))
                                : valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("运费子").intValue())) + "元");
                items.add(item);
                break;
            }
            case "dygsmc": {
                String companyName = UserHelper.getCurrentUser().tmsWLUser.companyName;
                item.put("title", "公司");
                item.put("content", valueOrDash(companyName));
                items.add(item);
                break;
            }
            case "dygdmc": {
                item.put("title", "工地");
                item.put("content", valueOrDash(data.getcName()));
                items.add(item);
                break;
            }
            case "dyccdh": {
                item.put("title", "出场单号");
                // The exit order number goes in as it is, so a null value is printed as given.
                item.put("content", exitOrderNo);
                items.add(item);
                break;
            }
            case "dydrzts":
                // The total trip row is left out in back-entry mode, where saveAndPrint computes
                // no count.
                if (!viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue())) {
                    item.put("title", "当日总趟次");
                    item.put("content", data.getAlltime());
                    items.add(item);
                }
                break;
            case "dycedrjs": {
                item.put("title", "车牌号");
                item.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("车牌号子").intValue())));
                items.add(item);
                break;
            }
            case "dysjmc": {
                item.put("title", "司机");
                item.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("司机姓名子_T").intValue())));
                items.add(item);
                break;
            }
            case "dysscd": {
                item.put("title", "车队");
                item.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("车队长子_T").intValue())));
                items.add(item);
                break;
            }
            case "dyztlx": {
                item.put("title", "渣土类型");
                item.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("渣土类型子_T").intValue())));
                items.add(item);
                break;
            }
            case "dyxnc":
                // The disposal row is left out while 放飞子 is on.
                if (!viewHelper.isChecked(FormBuilder.viewIds.get("放飞子").intValue())
                        && !viewHelper.isChecked(FormBuilder.viewIds.get("放飞子").intValue())) {
                    item.put("title", "消纳场");
                    item.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("消纳场子_T").intValue())));
                    items.add(item);
                }
                break;
            case "dyfl": {
                item.put("title", "方量");
                item.put("content",
                        "-".equals(valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("方量子_T").intValue())))
                                ? valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("方量子_T").intValue()))
                                : valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("方量子_T").intValue())) + "方");
                items.add(item);
                break;
            }
            case "sfdyffbs": {
                item.put("title", "放飞");
                item.put("content", !viewHelper.isChecked(FormBuilder.viewIds.get("放飞子").intValue()) ? "否" : yes);
                items.add(item);
                break;
            }
            case "sfdybz": {
                item.put("title", "备注");
                item.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("备注子_T").intValue())));
                items.add(item);
                break;
            }
            case "sfdyssrq": {
                item.put("title", "所属日期");
                item.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("所属日期子").intValue())));
                items.add(item);
                break;
            }
            case "sfdybc": {
                item.put("title", "班次");
                item.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("班次子").intValue())));
                items.add(item);
                break;
            }
            case "dydysj":
            case "dyfxsj": {
                // dydysj and dyfxsj both print the current time under the same title, so enabling
                // both gives two time rows.
                String now = DateUtil.getCurrentTime();
                item.put("title", "时间");
                item.put("content", now);
                items.add(item);
                break;
            }
            // The print row and the release row both show the logged-in user's trueName.
            case "dyr": {
                item.put("title", "打印");
                item.put("content", UserHelper.getCurrentUser().tmsWLUser.trueName);
                items.add(item);
                break;
            }
            case "fxr": {
                item.put("title", "放行");
                item.put("content", UserHelper.getCurrentUser().tmsWLUser.trueName);
                items.add(item);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Clearing one of the four picker texts replaces its picked object with an empty one.
     * getParams' name-equality checks then stop sending the old id or mobile.
     */
    public final void addTextWatchers() {
        viewHelper.getTextView(FormBuilder.viewIds.get("司机姓名子_T").intValue()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(viewHelper.getText(FormBuilder.viewIds.get("司机姓名子_T").intValue()))) {
                    driverInfo = new DriverDataInfo();
                }
            }
        });
        viewHelper.getTextView(FormBuilder.viewIds.get("车队长子_T").intValue()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(viewHelper.getText(FormBuilder.viewIds.get("车队长子_T").intValue()))) {
                    motorcadeInfo = new MotorcadeInfo();
                }
            }
        });
        viewHelper.getTextView(FormBuilder.viewIds.get("渣土类型子_T").intValue()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(viewHelper.getText(FormBuilder.viewIds.get("渣土类型子_T").intValue()))) {
                    dregsType = new DregsType();
                }
            }
        });
        viewHelper.getTextView(FormBuilder.viewIds.get("消纳场子_T").intValue()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(viewHelper.getText(FormBuilder.viewIds.get("消纳场子_T").intValue()))) {
                    disposalData = new XiaonachangEnerty();
                }
            }
        });
    }

    /**
     * Returns true when nothing local needs uploading, so the caller posts the record at once.
     * Otherwise it enqueues one UpImage work request with the local paths and returns false. The
     * observer later re-enters validateAndPrint; that run finds the swapped http URLs, gets true
     * here, and posts the record.
     */
    @SuppressLint("RestrictedApi")
    public final boolean uploadImages(boolean shouldPrint) {
        // The input arrays keep list positions, and entries without a local value stay null.
        String[] urlsAdmins = new String[signatureList.size()];
        String[] urlsReleases = new String[imageList.size()];
        List fileListAdmin = new ArrayList<File>();
        List fileListRelease = new ArrayList<File>();
        String tempSign = null;
        // The driver signature counts as local when driverSignUrl is set but does not start with
        // http. Its file path then goes to the worker as driverPath.
        if (driverSignUrl != null && !driverSignUrl.startsWith("http")) {
            tempSign = driverSignPath;
        }
        for (int index = 0; index < signatureList.size(); index++) {
            // Admin slots send their path when their url is local.
            if (signatureList.get(index).url != null && !"".equals(signatureList.get(index).url) && !signatureList.get(index).url.startsWith("http")) {
                urlsAdmins[index] = signatureList.get(index).path;
                fileListAdmin.add(new File(signatureList.get(index).path));
            }
        }
        // Release photos send their url value when it is local.
        for (int index = 0; index < imageList.size(); index++) {
            if (imageList.get(index).url != null && !"".equals(imageList.get(index).url) && !imageList.get(index).url.startsWith("http")) {
                urlsReleases[index] = imageList.get(index).url;
                fileListRelease.add(new File(imageList.get(index).url));
            }
        }
        androidx.work.Data.Builder dataBuilder = new androidx.work.Data.Builder();
        dataBuilder.putStringArray("admins", urlsAdmins);
        dataBuilder.putStringArray("releases", urlsReleases);
        dataBuilder.putString("driverPath", tempSign);
        // Nothing to upload: returns before showing loading or enqueuing any work.
        if (tempSign == null && fileListAdmin.size() == 0 && fileListRelease.size() == 0) return true;
        showLoding();
        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> workRequestBuilder = new OneTimeWorkRequest.Builder(UpImage.class);
        workRequestBuilder.setInputData(dataBuilder.build());
        OneTimeWorkRequest workRequest = workRequestBuilder.build();
        WorkManager workManager = WorkManager.getInstance(getApplicationContext());
        WorkContinuation operation = workManager.beginWith(workRequest);
        operation.enqueue();
        LiveData<List<WorkInfo>> workInfosLiveData = operation.getWorkInfosLiveData();
        // Observed with this activity as the lifecycle owner; only the SUCCEEDED and FAILED states
        // act.
        workInfosLiveData.observe(this, workStatusList -> {
            for (WorkInfo workStatus : workStatusList) {
                WorkInfo.State state = workStatus.getState();
                androidx.work.Data data = workStatus.getOutputData();
                if (state == WorkInfo.State.SUCCEEDED) {
                    // A non-empty driversign output replaces driverSignUrl.
                    String cosSignUrl = data.getString("driversign");
                    if (cosSignUrl != null && !"".equals(cosSignUrl)) {
                        driverSignUrl = cosSignUrl;
                    }
                    String[] adminUrls = data.getStringArray("admins");
                    if (adminUrls != null && adminUrls.length > 0) {
                        // Each returned URL goes to the first entry whose url is still non-http.
                        // When the returned URLs start with http, entries [http, local A, local B]
                        // with outputs [u1, u2] end as [http, u1, u2].
                        for (int urlIndex = 0; urlIndex < adminUrls.length; urlIndex++) {
                            boolean flag = false;
                            for (int index = 0; index < signatureList.size(); index++) {
                                if (signatureList.get(index) != null && signatureList.get(index).url != null && !"".equals(signatureList.get(index).url) && !signatureList.get(index).url.startsWith("http") && !flag) {
                                    signatureList.get(index).url = adminUrls[urlIndex];
                                    flag = true;
                                }
                            }
                        }
                    }
                    // Release photo URLs are assigned in the same way.
                    String[] releaseUrls = data.getStringArray("releases");
                    if (releaseUrls != null && releaseUrls.length > 0) {
                        for (int urlIndex = 0; urlIndex < releaseUrls.length; urlIndex++) {
                            boolean flag = false;
                            for (int index = 0; index < imageList.size(); index++) {
                                if (imageList.get(index) != null && imageList.get(index).url != null && !"".equals(imageList.get(index).url) && !imageList.get(index).url.startsWith("http") && !flag) {
                                    imageList.get(index).url = releaseUrls[urlIndex];
                                    flag = true;
                                }
                            }
                        }
                    }
                    // skipImageUpload false. On the rerun, uploadImages returns true once no local
                    // values remain, and the record is posted.
                    validateAndPrint(shouldPrint, false);
                } else if (state == WorkInfo.State.FAILED) {
                    String errorMsg = data.getString("msg");
                    // A failed upload still posts the record. skipImageUpload true sends
                    // validateAndPrint straight to uploadExitList.
                    validateAndPrint(shouldPrint, true);
                }
            }
        });
        return false;
    }

    public final void checkLocationPermission() {
        // Runtime permission checks exist from API 23; older versions skip this block.
        if (Build.VERSION.SDK_INT >= 23) {
            int fineLocationPerm = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocationPerm = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            // If either permission is missing, shows the dialog whose confirm opens this app's
            // settings page. Nothing is requested here.
            if (fineLocationPerm != PackageManager.PERMISSION_GRANTED ||
                    coarseLocationPerm != PackageManager.PERMISSION_GRANTED) {
                if (gpsDialog == null) {
                    initGpsDialog();
                }
                gpsDialog.show();
                gpsDialog.setConfirmListener(v -> {
                    openAppSettings(this);
                    gpsDialog.dismiss();
                });
            }
        }
    }

    public final void requestLocationPermission() {  //请求定位权限
        PermissionRequest permissionRequest = AndPermission.with(this)
                .runtime()
                .permission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                );
        // A grant is announced on EventBus as GpsPermissionChange; a denial does nothing.
        permissionRequest.onGranted(o -> {
            EventBus.getDefault().post(new GpsPermissionChange());
        });
        permissionRequest.onDenied(o -> {
        });
        permissionRequest.start();
    }

    /**
     * Each refreshImgAdapterAndSignature call resets both to new builders.
     */
    public StringBuilder drverNames, managessnames;

    /**
     * 请求权限
     */
    public final void requestPermissions(final int isPrint) {

        // 申请读写内存卡内容的权限
        PermissionRequest request = AndPermission.with(this).runtime().permission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
        // Storage permission is requested first, and the GPS check runs only after it is granted.
        request.onGranted(data -> {
            // With GPS off, only a toast and a location-permission prompt follow; nothing is saved
            // or printed.
            if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkLocationPermission();
                }
                ToastUtil.showToast("请打开gps定位");
            } else {
                if (isPrint == 2) {
                    if (AppUtils.isSunmiDevice()) {//如果是商米设备默认为已连接
                        // Without a config, the config is fetched first, and setPrintConfig then
                        // calls validateAndPrint(true, false).
                        if (printConfig == null) {//获取打印配置
                            fetchPrintConfig(true, false);
                        } else {
                            validateAndPrint(true, false);
                        }
                    } else {
                        // Other devices need a live printer connection. onActivityResult continues
                        // the print after the search screen connects.
                        bluetoothConnected = PrinterSdk.isConnected();
                        if (bluetoothConnected) {
                            if (printConfig == null) {//获取打印配置
                                fetchPrintConfig(true, false);
                            } else {
                                validateAndPrint(true, false);
                            }
                        } else {
                            ImageUtils.showToast(PermitThroughActivity.this, getString(R.string.please_connect_bluetooth));
                            SearchBluetoothActivity.launchForResult(PermitThroughActivity.this);
                        }
                    }
                } else {
                    // Save-only path, which needs no printer.
                    validateAndPrint(false, false);
                }
            }
        });
        // A denial only shows a toast.
        request.onDenied(data -> {
            ToastUtil.showToast("请给予相关权限，否则无法正常使用本功能");
        });
        request.start();

    }

    /**
     * Returns a depth-first list of leaf views. ViewGroups are descended into but never returned
     * themselves, and leaves without an id are skipped. validateAndPrint uses it to find the
     * inputs under a config row.
     */
    public final List<View> getAllChildViews(ViewGroup view) {
        List<View> allchildren = new ArrayList<>();
        int vncount = view.getChildCount();
        for (int i = 0; i < vncount; i++) {
            if (view.getChildAt(i) instanceof ViewGroup)
                allchildren.addAll(getAllChildViews((ViewGroup) view.getChildAt(i)));
            else {
                //ID为-1的子view忽略
                if (view.getChildAt(i).getId() != -1)
                    allchildren.add(view.getChildAt(i));
            }
        }
        return allchildren;
    }

    /**
     * Removes entries with isCheck false, and entries with no file, url or signBase64, which
     * includes the add slot. Callers add a placeholder back when they need one.
     */
    public final void removeInvalidData() {// 移除无用图片
        if (imageList.size() > 0) {
            Iterator<PermitThroughImageData> iterator = imageList.iterator();
            while (iterator.hasNext()) {
                PermitThroughImageData str = iterator.next();
                if (!str.isCheck) {
                    iterator.remove();
                    continue;
                }
                if (str.file == null && str.url == null && str.signBase64 == null) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 刷新图片和签名图片
     */
    public final void refreshImgAdapterAndSignature() {
        // Resets the form after a save or print. Site, muck type, disposal site, volume, freight
        // and remark are left as entered.
        imageList.clear();
        boolean success = true;
        for (int i = 0; i < imageList.size(); i++) {

            if (imageList.get(i).file == null) {
                success = false;
            }
        }
        // With the list just cleared, the check above finds no entries, so exactly one empty add
        // slot is put back.
        if (success) imageList.add(new PermitThroughImageData());
        // Dropping the admin signature bitmaps hides the admin signature area in the next ticket
        // until new signatures are made.
        bitmapCache.clear();
        imageAdapter.notifyDataSetChanged();

        viewHelper.setImageResource(FormBuilder.viewIds.get("司机签名子_I"), R.mipmap.signature);
        viewHelper.getImageView(FormBuilder.viewIds.get("司机签名子_I")).setScaleType(ImageView.ScaleType.CENTER);
        // Both driver signature values are cleared, so validateAndPrint reports the missing
        // signature again when that row is required.
        driverSignUrl = null;
        driverSignPath = null;
        if (drverNames != null) {
            drverNames = null;
        }
        if (managessnames != null) {
            managessnames = null;
        }
        drverNames = new StringBuilder();
        managessnames = new StringBuilder();
        // The admin signature list is rebuilt from the dataList entries marked "管理员签名". The local
        // data here is a form row; the driver and motorcade selections are reset below.
        for (int i = 0; i < dataList.size(); i++) {
            // Each 管理员签名 row rebuilds the signature slots with new file paths.
            Data data = dataList.get(i);
            if (data.remark.equals("管理员签名")) {
                initSignatureAdapter(data.number);
            }
        }
        // Picked driver and motorcade are dropped. scheduleId is kept, but when the 班次 row is
        // required, the cleared 班次子 text still fails validation.
        driverInfo = null;
        motorcadeInfo = null;
        // The release time is cleared only while 补录子 is hidden.
        if (!viewHelper.isVisible(FormBuilder.viewIds.get("补录子"))) {
            viewHelper.setText(FormBuilder.viewIds.get("放行时间子_T"), "");
        }
        viewHelper.setText(FormBuilder.viewIds.get("车牌号子"), "");
        viewHelper.setText(FormBuilder.viewIds.get("司机姓名子_T"), "");
        viewHelper.setText(FormBuilder.viewIds.get("车队长子_T"), "");
        viewHelper.setText(FormBuilder.viewIds.get("班次子"), "");
        viewHelper.setText(FormBuilder.viewIds.get("所属日期子"), "");
    }

    /**
     * 刷新定位
     */
    @Override
    public void onUpdate() {
        // Work is posted to the UI thread. Location restarts only when GPS is on and no coordinate
        // is known yet; with GPS off, only a toast is shown.
        runOnUiThread(() -> {

            if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) ToastUtil.showToast("请打开gps定位");
            else if (latitude == null || longitude == null || "".equals(latitude) || "".equals(longitude)) {
                if (locationHelper == null) {
                    locationHelper = LocationHelper.getInstance(PermitThroughActivity.this);
                    locationHelper.startLocation(PermitThroughActivity.this);
                } else {
                    locationHelper.startLocation(PermitThroughActivity.this);
                }
            }
        });
    }

    public final void disConnectPrint() {
        try {
            PrinterSdk.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 定位结果回调
     */
    @Override
    public void onLocation(Location location) {
        // Null fixes are ignored. Coordinates become decimal strings by concatenation and are
        // cached under sp_lat and sp_lng, the same keys refreshLocation writes; locationText is
        // left unchanged.
        if (location != null) {
            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";
            PrefsUtil.putString(PermitThroughActivity.this, "sp_lat", latitude);
            PrefsUtil.putString(PermitThroughActivity.this, "sp_lng", longitude);
            String msg = "经度=" + location.getLongitude() + "维度=" + location.getLatitude() + "位置=" + location.toString();
        }
    }

    /**
     * 打印历史记录本地保留(获取并设置)
     */
    public final void lastPrintData() {
        // Prefills the form from this user's last saved record. Runs last in loadConfigure, after
        // the form, grid, signature slots and plate dialog exist.
        Switch re = ((Switch) viewHelper.findView(FormBuilder.viewIds.get("补录子")));
        Switch flay = ((Switch) viewHelper.findView(FormBuilder.viewIds.get("放飞子")));
        String id = UserHelper.getCurrentUser().tmsWLUser.id;
        // An empty user id is queried as "1", matching the value saveLastPrint writes in that
        // case.
        List<LastPrintData> list = ZZBDatabase.getInstance(this).getLastPrintDao().getLastPrintList(TextUtils.isEmpty(id) ? "1" : id);
        if (list != null && list.size() > 0) {
            LastPrintData printData = list.get(0);
            if (printData != null) {
                // saveLastPrint stores the user id, or "1", in the exitOrderNo column. A stored
                // "1" is replaced with the current id (still "1" when there is none) by deleting
                // the list and inserting the record again.
                if ("1".equals(printData.getExitOrderNo())) {//如果用户ID为1的时候更改打印信息ID
                    printData.setExitOrderNo(TextUtils.isEmpty(id) ? "1" : id);
                    if (list != null && list.size() > 0) {
                        ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().delete(list);
                    }
                    ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().install(printData);
                }
            }
            // Each field is filled only when its row is visible; 0 is View.VISIBLE.
            if (viewHelper.findView(FormBuilder.viewIds.get("渣土类型父")).getVisibility() == 0)//渣土类型
                viewHelper.getTextView(FormBuilder.viewIds.get("渣土类型子_T")).setText(printData.getDregsName());
            if (viewHelper.findView(FormBuilder.viewIds.get("消纳场父")).getVisibility() == 0)//消纳场
                viewHelper.getTextView(FormBuilder.viewIds.get("消纳场子_T")).setText(printData.getDisposalName());
            if (viewHelper.findView(FormBuilder.viewIds.get("运费子")).getVisibility() == 0)//运费
                viewHelper.getTextView(FormBuilder.viewIds.get("运费子")).setText(printData.getTotalMoney());
            if (viewHelper.findView(FormBuilder.viewIds.get("备注父")).getVisibility() == 0)//备注
                viewHelper.getTextView(FormBuilder.viewIds.get("备注子_T")).setText(printData.getRemark());
            if (viewHelper.findView(FormBuilder.viewIds.get("方量子父")).getVisibility() == 0)//方量
                viewHelper.getTextView(FormBuilder.viewIds.get("方量子_T")).setText(printData.getVolume());
            if (viewHelper.findView(FormBuilder.viewIds.get("所属日期父")).getVisibility() == 0)//所属日期
                if (!TextUtils.isEmpty(printData.getReleaseTime())) {
                }
            // The shift name and id are restored together, so validateAndPrint's scheduleId check
            // passes for the restored shift.
            if (viewHelper.findView(FormBuilder.viewIds.get("班次父")).getVisibility() == 0)//班次
                if (!TextUtils.isEmpty(printData.getScheduleName())) {
                    viewHelper.setText(FormBuilder.viewIds.get("班次子"), printData.getScheduleName());
                    scheduleId = printData.getScheduleId();
                }
            // The picked muck type and disposal ids are restored with their names, so getParams
            // sends the ids while the texts still match.
            if (dregsType == null) dregsType = new DregsType();
            dregsType.dregsName = printData.getDregsName();
            dregsType.id = printData.getDregsNameId();
            if (disposalData == null) disposalData = new XiaonachangEnerty();
            disposalData.disposalName = printData.getDisposalName();
            disposalData.id = printData.getDisposalNameId();
            // A back-entry record turns the switch on, restores the times, hides the photo,
            // signature and date rows, and disables the date row.
            if ("1".equals(printData.getIsRemedy())) {
                re.setChecked(true);
                viewHelper.setText(FormBuilder.viewIds.get("放行时间子_T"), printData.getReleaseTime());//放行时间
                viewHelper.setText(FormBuilder.viewIds.get("所属日期子"), printData.getReleaseTime());//日期
                viewHelper.setVisible(FormBuilder.viewIds.get("放行时间父"), true);
                viewHelper.setVisible(FormBuilder.viewIds.get("放行照片父"), false);
                viewHelper.setVisible(FormBuilder.viewIds.get("司机签名父"), false);
                viewHelper.setVisible(FormBuilder.viewIds.get("管理员签名父"), false);
                viewHelper.setVisible(FormBuilder.viewIds.get("所属日期父"), false);
                viewHelper.setEnabled(FormBuilder.viewIds.get("所属日期父"), false);
            }
            // A fly record turns 放飞子 on and hides the disposal rows.
            if ("1".equals(printData.getIsFly())) {
                flay.setChecked(true);
                viewHelper.setVisible(FormBuilder.viewIds.get("消纳场父"), false);
                viewHelper.setVisible(FormBuilder.viewIds.get("消纳场子_T"), false);
            }
            // The site is restored, and the plate dialog loads driver suggestions for it.
            constructData = new ConstructData();
            constructData.cName = printData.getConstructionName();
            constructData.id = printData.getConstructionId();
            viewHelper.setText(FormBuilder.viewIds.get("工地名称子"), constructData.cName);
            constructPresenter.loadVagueDrivers(null, constructData);
        }

    }

    /**
     * 生成二维码图片
     *
     * @param content 要生成的二维码内容
     * @param width   二维码图片的宽度
     * @param height  二维码图片的高度
     * @return 生成的二维码图片（一个Bitmap对象）
     */
    public final Bitmap create2DCodeBitmap(String content, int width, int height) {
        // Encodes content as a QR matrix with UTF-8, the highest error correction and zero margin.
        // Each cell maps to one pixel, black or white from resources, in row-major order (index y
        // * width + x). Returns null when encoding throws WriterException.
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 设置容错等级
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 设置边框的大小
            hst.put(EncodeHintType.MARGIN, 0);
            //二维码矩阵对象
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        //黑色色块像素设置
                        pixels[y * width + x] = getResources().getColor(R.color.black);
                    } else {
                        //白色色块像素设置
                        pixels[y * width + x] = getResources().getColor(R.color.picture_color_white);
                    }
                }
            }
            //创建图片对象
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化打印对象信息
     *
     * @param printData    打印对象
     * @param isGenJintQR: 是否有连单二维码信息
     */
    public final ViewGroup inflateView(PrintData printData, boolean isGenJintQR) {
        //获取屏幕大小
        DisplayMetrics display = new DisplayMetrics();
        // Builds the non-80 ticket layout off-screen at screen size and returns its ScrollView for
        // capture. printRecord uses it when printTyep is not "80".
        getWindowManager().getDefaultDisplay().getMetrics(display);
        int width = display.widthPixels;
        int height = display.heightPixels;

        LayoutInflater inflater = LayoutInflater.from(this);
        //xml资源控件转view
        View mView = inflater.inflate(R.layout.layout_print_bluetooth, null, false);
        //ScrollView的id，详见layout_print_bluetooth.xml
        final ScrollView mScrollView = mView.findViewById(R.id.scrollView);
        //设置logo
        ImageView logo = mView.findViewById(R.id.iv_logo);
        Bitmap logoBitmap = printData.logoBitmap;
        if (logoBitmap != null) {
            logo.setImageBitmap(ImageUtils.toGrayscale(logoBitmap));
        }
        PrintData.ListData listData = null;
        // The first list row goes into tvFirst, prefixed by its title when
        // PrintManager.isNotHeaderTitle allows it. The adapter still receives the whole list.
        if ((printData.list != null) && (printData.list.size() > 0))
            listData = printData.list.get(0);
        if (listData != null) {
            TextView tvFirst = mView.findViewById(R.id.tvFirst);
            String title = PrintManager.isNotHeaderTitle(listData.title) ?
                    listData.title + ":" + listData.content : listData.content;
            tvFirst.setText(title);
        }
        //组装Info信息
        RecyclerView listView = mView.findViewById(R.id.rv_print_item);
        listView.setLayoutManager(new LinearLayoutManager(this));
        PrintAdapter printAdapter = new PrintAdapter(printData.list);
        listView.setAdapter(printAdapter);

        //设置打印次数
        if (!TextUtils.isEmpty(printData.printingTimes)) {
            ((TextView) mView.findViewById(R.id.tv_printingTimes)).setText(printData.printingTimes);
        }

        ImageView qrcode = mView.findViewById(R.id.img_qrcode);
        Bitmap bitmap = null;

        // When isGenJintQR is true and joint data exists, the first joint's QR bitmap (filled by
        // prepareAndPrint) is reused. Otherwise a 150 x 150 code is generated from exitOrderNo.
        if (isGenJintQR && printData.joint != null && printData.joint.size() > 0) {
            //共用二维码图片
            bitmap = printData.joint.get(0).qrCodeBitmap;
        } else {
            //没有二维码，进行生成
            String msg = ApiAddress.HEAD_URL + ApiAddress.GET_QRCODE_URL + "?" + "joint=1&NO=" + printData.exitOrderNo;
            bitmap = this.create2DCodeBitmap(msg, 150, 150);
        }
        qrcode.setImageBitmap(bitmap);

        //设置连单信息，有的话赋值
        TextView textViewJoint = mView.findViewById(R.id.tv_joint_num);
        // dyjlys holds "true" or "false" as text, and parseBoolean treats any other value as
        // false.
        boolean isShowAllQuotient = Boolean.parseBoolean(printData.dyjlys);
        if (printData.joint != null && printData.joint.size() > 0) {
            // With dyjlys, the joint values 第1联, A and 共2联 show as "第1联 A / 共2联"; without it they
            // show as "第1联 A".
            String temp1 = printData.joint.get(0).number + " " + printData.joint.get(0).attribute + " / " + printData.joint.get(0).common;
            String temp2 = printData.joint.get(0).number + " " + printData.joint.get(0).attribute;
            String value = isShowAllQuotient ? temp1 : temp2;
            textViewJoint.setText(value);
        }

        //设置司机签名图片
        LinearLayout viewgroup_driver_signature = mView.findViewById(R.id.ll_driverSignature);
        // Signatures are left off the print while 补录子 is checked.
        if (printData.driverSignature != null && !viewHelper.isChecked(FormBuilder.viewIds.get("补录子"))) {
            viewgroup_driver_signature.setVisibility(View.VISIBLE);
            ImageView signatureImg = mView.findViewById(R.id.iv_driverSignature);
            // Joint prints take the signature carried in printData. Otherwise the locally captured
            // driverSignatureBitmap is used, if any.
            if (isGenJintQR) {
                signatureImg.setImageBitmap(printData.driverSignature.signatureBitmap);
            } else if (driverSignatureBitmap != null) {
                signatureImg.setImageBitmap(driverSignatureBitmap);
            }
        } else {
            viewgroup_driver_signature.setVisibility(View.GONE);
        }

        //设置管理员的签名列表
        LinearLayout viewgroup_manage_signature = mView.findViewById(R.id.viewgroup_manage_signature);
        // Admin signatures show only when their bitmaps are cached (as in createPrintBitmap) and
        // 补录子 is unchecked.
        if (printData.administratorSignature != null && bitmapCache.size() > 0
                && !viewHelper.isChecked(FormBuilder.viewIds.get("补录子"))) {
            // The shared signatureAdapter is bound here, so the print shows the same slots as the
            // form.
            viewgroup_manage_signature.setVisibility(View.VISIBLE);
            RecyclerView list_manage_signature = mView.findViewById(R.id.list_manage_signature);
            list_manage_signature.setLayoutManager(new LinearLayoutManager(this));
            list_manage_signature.setAdapter(signatureAdapter);
        } else {
            viewgroup_manage_signature.setVisibility(View.GONE);
        }

        // 测量以及为view布局
        ImageUtils.measureAndLayout(mView, width, height);

        //返回ScrollView
        return mScrollView;
    }

    /**
     * 定位状态变化回调
     *
     * @param provider 位置提供者
     * @param status   位置提供者状态
     * @param bundle   bundle
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle bundle) {
        // Only changes of the GPS provider are shown.
        if (android.location.LocationManager.GPS_PROVIDER.equals(provider)) {//GPS定位
            Toast.makeText(this, "定位类型：" + provider, Toast.LENGTH_SHORT).show();
        }
    }

    public static long sequence = 1L;
    public HintDialog hintDialog;

    /**
     * Id of the chosen shift, set by the wheel dialog or by lastPrintData. getParams sends it when
     * it is not empty.
     */
    public String scheduleId;
    /**
     * Together with gpsOffNotified and gpsTempUnavailableNotified, this flag makes the GPS off,
     * unavailable and temporarily unavailable toasts each show once per screen instance.
     */
    public boolean gpsUnavailableNotified = false; // 标记是否已经提示一次

    /**
     * Builds the 80 ticket off-screen and returns its RelativeLayout. Most lines are looked up by
     * title in entity.list through getListContent, so these titles must match those the list
     * carries, such as the ones buildBtPrintData's 80 branch writes; a missing title shows "-".
     */
    public final ViewGroup createPrintView(PrintData entity, boolean isWaterMark) {
        DisplayMetrics size = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(size);

        int width = size.widthPixels;
        int height = size.heightPixels;
        @SuppressLint("InflateParams") View root = LayoutInflater.from(this).inflate(R.layout.layout_print_bluetooth_weight, null, false);

        RelativeLayout rl = root.findViewById(R.id.rl);
        TextView exit_no = root.findViewById(R.id.tv_cName);
        exit_no.setText(entity.construction);

        TextView car_no = root.findViewById(R.id.carNumber);
        car_no.setText(getListContent(entity.list, "车牌号"));

        TextView car_size = root.findViewById(R.id.fangliang);
        car_size.setText(entity.volume);

        TextView comt = root.findViewById(R.id.companyName);
        comt.setText(entity.companyName);

        TextView exitOrderNo = root.findViewById(R.id.exitOrder);
        // Falls back to exitOrderNoNew when exitOrderNo is empty.
        exitOrderNo.setText(TextUtils.isEmpty(entity.exitOrderNo) ? entity.exitOrderNoNew : entity.exitOrderNo);

        TextView realldy = root.findViewById(R.id.times);
        realldy.setText(getListContent(entity.list, "工地总趟次"));

        TextView priceText = root.findViewById(R.id.xiaonachang);
        priceText.setText("消纳场：" + getListContent(entity.list, "消纳场"));

        TextView priceText1 = root.findViewById(R.id.zhatu);
        priceText1.setText("渣土类型：" + getListContent(entity.list, "渣土类型"));

        TextView priceText2 = root.findViewById(R.id.carLinder);
        priceText2.setText("车队长：" + getListContent(entity.list, "车队长"));

        TextView priceText3 = root.findViewById(R.id.driver);
        priceText3.setText("司机：" + getListContent(entity.list, "司机"));

        TextView priceText4 = root.findViewById(R.id.yunfei);
        priceText4.setText("运费：" + getListContent(entity.list, "运费"));

        // realReleaseTime takes priority over the 放行时间 row.
        String createTime = entity.realReleaseTime == null ? getListContent(entity.list, "放行时间") : entity.realReleaseTime;
        TextView priceText5 = root.findViewById(R.id.banci);
        // Characters 5 to 10 of a yyyy-MM-dd value give the MM-dd shown on the 班次 line. Values
        // shorter than 10 characters give an empty suffix.
        String month = createTime != null && createTime.length() >= 10 ? createTime.substring(5, 10) : "";
        if (month == null) {
            month = "";
        }
        priceText5.setText("班次：" + getListContent(entity.list, "班次") + "(" + month + ")");

        TextView priceText6 = root.findViewById(R.id.bulu);
        priceText6.setText("是否补录：" + getListContent(entity.list, "是否补录"));

        TextView priceText7 = root.findViewById(R.id.fangfei);
        priceText7.setText("是否放飞：" + getListContent(entity.list, "是否放飞"));

        TextView priceText8 = root.findViewById(R.id.fangxing);
        priceText8.setText("放行人：" + getListContent(entity.list, "放行人"));

        TextView priceText9 = root.findViewById(R.id.fangxingtime);
        priceText9.setText("放行时间：" + getListContent(entity.list, "放行时间"));

        TextView priceText10 = root.findViewById(R.id.beizhu);
        priceText10.setText("备注：" + getListContent(entity.list, "备注"));

        TextView priceText11 = root.findViewById(R.id.dayin);
        priceText11.setText("打印时间：" + getListContent(entity.list, "打印时间"));

        TextView priceText12 = root.findViewById(R.id.lianshu);

        boolean dyjlys = Boolean.parseBoolean(entity.dyjlys);
        if (entity.joint != null && entity.joint.size() > 0) {
            String content = entity.joint.get(0).number + " " + entity.joint.get(0).attribute + " / " + entity.joint.get(0).common;
            // Without dyjlys, the total count is replaced by a fixed suffix after the copy number
            // and title.
            String content2 = dyjlys ? content : entity.joint.get(0).number + " " + entity.joint.get(0).attribute + "(渣渣宝电子联单)";
            priceText12.setText(content2);
        }

        ImageView img_qrcode = root.findViewById(R.id.img_qrcode);
        Bitmap bitmap = null;
        // isWaterMark reuses the first joint's QR bitmap; otherwise a code is generated from
        // exitOrderNo.
        if (isWaterMark && entity.joint != null && entity.joint.size() > 0) {
            bitmap = entity.joint.get(0).qrCodeBitmap;
        } else {
            String qrcodepath = ApiAddress.HEAD_URL + ApiAddress.GET_QRCODE_URL + "?joint=1&NO=" + entity.exitOrderNo;
            bitmap = create2DCodeBitmap(qrcodepath, 150, 150);
        }

        img_qrcode.setImageBitmap(bitmap);
        ImageUtils.measureAndLayout(root, width, height);

        // Returns the inner RelativeLayout, after the whole root has been measured and laid out.
        return rl;
    }

    /**
     * 打开应用设置界面
     */
    public final void openAppSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets the intent start even when context is not an activity. On
        // API 9 and up it opens this package's app details page; the other branch targets the old
        // settings activity by class name.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Entry point from BaseActivity. Only location and the receivers are set up here;
        // everything that uses FormBuilder.viewIds waits for loadConfigure to build the form.
        setTitile("车辆放行");
        // Matches the copyCount default until fetchNumber replaces both.
        setRightText("打印 2 联");
        // Must come before refreshLocation, which calls isProviderEnabled on it.
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        refreshLocation();

        //判断是否开启gps定位
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ToastUtil.showToast("请打开gps定位");
        }

        gpsReceiver = new GpsChangeReceiver();
        IntentFilter intentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        // Unregistered in onDestroy, together with the bluetooth receiver registered next.
        registerReceiver(gpsReceiver, intentFilter);
        registerBluetoothReceivers();
        gpsReceiver.setListener(this);
        // Asynchronous: the form, initView and the adapters are created in its callbacks.
        loadConfigure();

    }

    public final void initView() {
        // Runs after loadConfigure has added the form. Loads the print config cached under id "1",
        // which fetchPrintConfig writes.
        PrintConfigV2Data configData = ZZBDatabase.getInstance(getApplicationContext()).getPrintConfig2Dao().getPrintById("1");
        if (configData != null) {
            printConfig = new Gson().fromJson(configData.getContetn(), PrintConfigBean.class);
        }

        initLocationHelper();
        // A tap on the right title opens the copy-count popup below it.
        setRightOnClick(v -> {
            StatsTracker.getInstance().trackSelectLinkClick(PermitThroughActivity.this);

            printDialog.showAsDropDown(getRightView());
        });

        bottomSheet = new WheelSelectDialog();
        bottomSheet.setResultListener(result -> {
            switch (bottomSheet.getSelectType()) {
                case 5: {
                    String name = result.getTitle();
                    String id = result.getId();
                    viewHelper.setText(FormBuilder.viewIds.get("班次子"), name);
                    scheduleId = result.getId();
                    break;
                }
                case 4: {
                    String name = result.getTitle();
                    viewHelper.setText(FormBuilder.viewIds.get("所属日期子"), name);
                    break;
                }
            }
        });

        printDialog = new PrintSetPopup(PermitThroughActivity.this);
        remarkViews = new ArrayList<>();
        collectRemarkViews(rootcontent_view);
        // The lambda's second parameter shadows the field: text becomes copyCount and is uploaded,
        // while the second value becomes the title.
        printDialog.setListener((text, copyCount) -> {
            this.copyCount = text;
            uploadNumber(text);
            setRightText(copyCount);
        });

        // Taps on all of these ids are routed through OnClickListener.
        viewHelper.setOnClickListeners(this, FormBuilder.viewIds.get("工地名称父"), FormBuilder.viewIds.get("司机签名子_I"), FormBuilder.viewIds.get("渣土类型父"), FormBuilder.viewIds.get("放行"), FormBuilder.viewIds.get("打印"), FormBuilder.viewIds.get("车牌号扫码识别"), FormBuilder.viewIds.get("放行时间父"), FormBuilder.viewIds.get("车牌号父"), FormBuilder.viewIds.get("班次父"));

        viewHelper.setOnClickListeners(this, FormBuilder.viewIds.get("所属日期父"), FormBuilder.viewIds.get("司机姓名子"), FormBuilder.viewIds.get("车队长子"), FormBuilder.viewIds.get("渣土类型子"), FormBuilder.viewIds.get("消纳场子"));

        // The plate change callback is attached only when the plate view is an EditText.
        if (viewHelper.findView(FormBuilder.viewIds.get("车牌号子")) instanceof EditText) {
            viewHelper.setTextChangeListener(FormBuilder.viewIds.get("车牌号子"), new TextChangeCallback() {
                @Override
                public void onTextChanged(String text, int position) {
                    String message = "afterTextChanged: " + position;
                    // A change reported at position 0 clears busy.
                    if (position == 0) {
                        busy = false;
                    }
                }
            });
        }

        // Created here, before lastPrintData and OnClickListener use it.
        constructPresenter = new PlateNumberDialog(this);
        constructPresenter.setCallback(new PlateNumberDialog.PlateNumberCallback() {
            @Override
            public void onDriverSelected(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position, ArrayList<NumberPlateEntity> datas) {
                // Fills plate, driver and motorcade from the chosen suggestion, then rearranges
                // the grid. Entries with isCheck false are dropped, and the suggestion's photo is
                // added as one such entry while fewer entries hold files than the slot limit.
                busy = true;
                viewHelper.setText(FormBuilder.viewIds.get("车牌号子"), datas.get(position).license);

                if (driverInfo == null) {
                    driverInfo = new DriverDataInfo();
                }
                if (motorcadeInfo == null) {
                    motorcadeInfo = new MotorcadeInfo();
                }

                driverInfo.username = datas.get(position).riverName;
                driverInfo.mobile = datas.get(position).driverMobile;
                motorcadeInfo.teamName = datas.get(position).motorcadeName;
                motorcadeInfo.mobile = datas.get(position).motorcadeMobile;
                int i = 0;
                for (Iterator<PermitThroughImageData> iterator = getDataList(PermitThroughActivity.this).iterator(); iterator.hasNext(); ) {
                    PermitThroughImageData next = iterator.next();
                    if (!next.isCheck) {
                        iterator.remove();
                    }
                }

                // If the suggestion's photo is already in the grid, the whole callback returns
                // here, before the release-photo request and the driver and volume texts below.
                if (!AppUtils.isBlank(datas.get(position).photo)) {
                    for (int i1 = 0; i1 < getDataList(PermitThroughActivity.this).size(); i1++) {
                        String url = getDataList(PermitThroughActivity.this).get(i1).url;
                        if (url != null && url.equals(datas.get(position).photo)) {
                            return;
                        }
                    }
                    // With limit 3 and two entries holding files, the photo is added; with three
                    // such entries it is not.
                    int checkNumber = 0;
                    for (int i1 = 0; i1 < getDataList(PermitThroughActivity.this).size(); i1++) {
                        if (getDataList(PermitThroughActivity.this).get(i1).file != null) {
                            checkNumber++;
                        }
                    }
                    if (checkNumber < currentData.number) {
                        PermitThroughImageData diver = new PermitThroughImageData();
                        diver.url = datas.get(position).photo;
                        diver.plate = datas.get(position).license;
                        diver.isCheck = false;
                        getDataList(PermitThroughActivity.this).add(diver);
                    }

                } else if (getDataList(PermitThroughActivity.this).size() != 0) {
                    for (; i < getDataList(PermitThroughActivity.this).size(); i++) {
                        if (!getDataList(PermitThroughActivity.this).get(i).isCheck) {
                            getDataList(PermitThroughActivity.this).remove(i);
                        }
                    }
                    imageAdapter.notifyDataSetChanged();
                }
                // Old server photos are forgotten before they are requested for the new plate.
                releasePhone = null;
                if (currentData != null) {
                    requestReleasePhotos(datas.get(position).license);
                } else {
                    imageAdapter.notifyDataSetChanged();
                }

                NumberPlateEntity entity = datas.get(position);
                if (driverInfo == null) {
                    driverInfo = new DriverDataInfo();
                }

                // The driver text is set to empty when the suggestion has no name.
                viewHelper.setText(FormBuilder.viewIds.get("司机姓名子_T"), driverInfo.username != null ? driverInfo.username : "");
                //车队长
                viewHelper.setText(FormBuilder.viewIds.get("车队长子_T"), motorcadeInfo.teamName == null ? "" : motorcadeInfo.teamName);
                //方量
                if (viewHelper.findView(FormBuilder.viewIds.get("方量子_T")).getVisibility() == View.VISIBLE) {
                    // Volume is filled only when its input is visible.
                    viewHelper.setText(FormBuilder.viewIds.get("方量子_T"), entity.volume == null ? "" : entity.volume);
                }

            }

            @SuppressLint("NewApi")
            @Override
            public void onPlateConfirmed(String text) {
                // busy is set before the plate is written, as in the other programmatic fills.
                busy = true;
                viewHelper.setText(FormBuilder.viewIds.get("车牌号子"), text);
                selectPlate(text);
            }

            @Override
            public void onPlateChanged(String text) {
                // Typing a plate: when no entry carries exactly this text, entries tied to a plate
                // are removed. Suggestions then reload, filtered by the text and the site.
                if (getDataList(PermitThroughActivity.this) == null) {
                    return;
                }
                boolean isRemove = true;
                for (int i = 0; i < getDataList(PermitThroughActivity.this).size(); i++) {
                    if (text.equals(getDataList(PermitThroughActivity.this).get(i).plate)) {
                        isRemove = false;
                    }
                }
                if (isRemove) {
                    for (int i = 0; i < getDataList(PermitThroughActivity.this).size(); i++) {
                        if (!AppUtils.isBlank(getDataList(PermitThroughActivity.this).get(i).plate)) {
                            removeImage(i);
                        }
                    }
                }
                constructPresenter.loadVagueDrivers(text, constructData);
            }
        });

        // OCR must be ready before compressPictures runs plate recognition.
        OcrHelper.getInstance().initOcr(this);

        EditText 方量 = viewHelper.getEditText(FormBuilder.viewIds.get("方量子_T"));
        // Volume allows at most two decimals and six characters, so "1234.5" fits and "1234.56"
        // does not.
        InputFilter[] 方量Filters = new InputFilter[2];

        DecimalDigitsFilter 方filter = new DecimalDigitsFilter();
        方filter.setMaxDecimalPlaces(2); // 设置小数点后最多保留两位
        方量Filters[0] = 方filter;
        方量Filters[1] = new InputFilter.LengthFilter(6);
        方量.setFilters(方量Filters);

        // Freight allows at most two decimals and eight characters, such as "12345.67".
        EditText 运费 = viewHelper.getEditText(FormBuilder.viewIds.get("运费子"));
        InputFilter[] 运费Filters = new InputFilter[2];
        DecimalDigitsFilter filter2 = new DecimalDigitsFilter();
        filter2.setMaxDecimalPlaces(2); // 设置小数点后最多保留两位
        运费Filters[0] = filter2;
        运费Filters[1] = new InputFilter.LengthFilter(8);
        运费.setFilters(运费Filters);

        Calendar endCalendar = Calendar.getInstance();
        // The initial picker range is three months back; loadConfigure may replace it right after
        // initView returns.
        endCalendar.add(Calendar.MONTH, -3);
        showDatePicker(endCalendar);

        //补录
        Switch buluSwitch = (Switch) viewHelper.findView(FormBuilder.viewIds.get("补录子"));
        //放飞
        Switch fangfeiSwitch = (Switch) viewHelper.findView(FormBuilder.viewIds.get("放飞子"));

        buluSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The release time row follows the switch.
            viewHelper.setVisible(FormBuilder.viewIds.get("放行时间父"), isChecked);
            if (isChecked) {
                viewHelper.setVisible(FormBuilder.viewIds.get("放行照片父"), false);
                viewHelper.setVisible(FormBuilder.viewIds.get("司机签名父"), false);
                viewHelper.setVisible(FormBuilder.viewIds.get("管理员签名父"), false);
                viewHelper.setVisible(FormBuilder.viewIds.get("所属日期父"), false);
            } else {
                // Switching off restores the rows from config, but only once config rows exist.
                if (dataList != null && dataList.size() > 0) {
                    viewHelper.setEnabledState(FormBuilder.viewIds.get("所属日期父"), true);
                    updateViewVisibility();
                }
            }
        });

        fangfeiSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The disposal rows are toggled only when 消纳场 is configured as shown. Turning fly on
            // also loads the fly-place freight.
            Data data = findDataByRemark("消纳场");
            if (data != null && ("1".equals(data.isShow) || "0".equals(data.isShow))) {
                viewHelper.setVisible(FormBuilder.viewIds.get("消纳场父"), !isChecked);
                viewHelper.setVisible(FormBuilder.viewIds.get("消纳场子_T"), !isChecked);
            }
            if (isChecked) {
                loadFlyPlace();
            }

        });

        addTextWatchers();
    }

    public boolean gpsOffNotified = false;// 标记该提醒只弹出一次

    /**
     * 查询关联运费
     */
    public final void loadAssociatedFreight() {
        // Needs both the site and the disposal site. The returned associatedFreight overwrites
        // whatever is in 运费子.
        if (this.disposalData == null || this.constructData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cNameId", constructData.id);
        params.put("disposalNameId", disposalData.id);
        HttpUtils.getInstance().post(ApiAddress.GETASSOCIATEDFREIGHT, params, new HttpLiveData<LastConstructionData>(PermitThroughActivity.this) {
            @Override
            public void onSucceed(BaseBean<LastConstructionData> user) {
                //查询关联运费
                PermitThroughActivity.this.viewHelper.setText(FormBuilder.viewIds.get("运费子"), user.getBeanData().associatedFreight);
            }

            @Override
            public void onFailure(String code) {
            }
        });
    }

    /**
     * 打印为截图的
     *
     * @param isBuchu 是否为补录
     */
    public final void printRecord(BTPrintData bluetoothPrintData, PrintData data, boolean isBuchu) {
        // Renders the ticket for data.printTyep, captures it, and passes data to
        // PrintManager.startPrint; the capture is saved only after success. isBuchu is forwarded
        // to the layout builders as the reuse-joint-QR flag, and it decides whether the saved
        // image goes to the database or to uploadFile(3).
        try {
            //将当前界面截图
            ViewGroup viewGroup;
            if ("80".equals(data.printTyep)) {
                viewGroup = createPrintView(data, isBuchu);
            } else {
                viewGroup = inflateView(data, isBuchu);
            }

            // Width is 400 for 80 and 550 otherwise. Height is capture height / 5 * 2 in integer
            // math, so a 1003 px capture gives 200 * 2 = 400. The image is rotated 180 degrees.
            Bitmap bmScale = ImageUtils.scaleAndRotate("80".equals(data.printTyep) ? 400.0F : 550.0F, ImageUtils.captureViewGroup(viewGroup).getHeight() / 5 * 2, ImageUtils.captureViewGroup(viewGroup), 180);
            // Runs on the caller's background thread, and all three outcomes end in
            // sendPrintResult.
            fileHelper.startPrint(data, new PrintManager.PrintCallback() {
                @Override
                public void onSuccess() {
                    //打印完毕，本地存储此条打印记录
                    if (bluetoothPrintData != null) { //如果历史记录对象不为空

                        // A non-null bluetoothPrintData means the call came from printByBluetooth
                        // with a local record.
                        if ((!PermitThroughActivity.this.viewHelper.isChecked(FormBuilder.viewIds.get("补录子")))) {
                            File file = ImageUtils.saveBitmap(bmScale);
                            if (bluetoothPrintData.getExitOrderNo() != null && !isBuchu) {
                                String strBas64 = BitmapUtils.fileToBase64(file.getAbsolutePath());
                                ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getExitOrderImage().install(new ExitOrderImage(bluetoothPrintData.getExitOrderNo(), strBas64, bluetoothPrintData.getUserId()));
                            }
                        }
                        // The printed record and its last-print copy are stored whether or not 补录子
                        // is on.
                        ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getBLPrintDao().install(bluetoothPrintData);
                        //先查询出来上一条记录，如果有，则删除，新的记录将替代就的记录
                        List<LastPrintData> list = ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getLastPrintDao().getLastPrintList(UserHelper.getCurrentUser().tmsWLUser.id);
                        // The user's old last-print rows are deleted first, so only the new one
                        // remains.
                        if (list != null && list.size() > 0) {
                            ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getLastPrintDao().delete(list);
                        }
                        ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getLastPrintDao().install(new LastPrintData(bluetoothPrintData));
                    } else {

                        // A null bluetoothPrintData means the call came from prepareAndPrint,
                        // which passes isBuchu true. So with 补录子 off and exitOrderNoNew set, the
                        // image goes to uploadFile(3) and not to the database.
                        if ((!PermitThroughActivity.this.viewHelper.isChecked(FormBuilder.viewIds.get("补录子")))) {
                            File file = ImageUtils.saveBitmap(bmScale);
                            if (data.exitOrderNoNew != null) {
                                boolean mIsBuchu = isBuchu;
                                if (!mIsBuchu) {
                                    //将数据存到本地
                                    String strBas64 = BitmapUtils.fileToBase64(file.getAbsolutePath());
                                    ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getExitOrderImage().install(new ExitOrderImage(data.exitOrderNoNew, strBas64, UserHelper.getCurrentUser().tmsWLUser.id));
                                } else {
                                    // In the isBuchu case, the saved file is not stored in the
                                    // database. Instead it is handed to uploadFile, and the
                                    // call is posted to the UI thread rather than run inside the
                                    // print callback.
                                    PermitThroughActivity.this.runOnUiThread(() -> {
                                        PermitThroughActivity.this.uploadFile(3, file);
                                    });
                                }
                            }
                        }
                    }

                    // Sent after the local writes, so handler's form reset comes after them.
                    PermitThroughActivity.this.sendPrintResult(1001);
                }

                @Override
                public void onFailure(int code) {
                    // A printer failure code and onError both report 1000, and nothing is stored.
                    PermitThroughActivity.this.sendPrintResult(1000);

                }

                @Override
                public void onError() {
                    PermitThroughActivity.this.sendPrintResult(1000);

                }
            });

        } catch (Exception e) {
            // An exception while building or capturing the view reports a failed print (1000).
            e.printStackTrace();
            sendPrintResult(1000);
        }

    }

    /***
     * 加载车台设置的选项
     */
    public final void loadConfigure() {
        // Requests form config type "1". Success replaces dataList, rewrites the database copy and
        // builds the form. Failure builds the form from the database copy, or leaves the screen
        // empty when none is stored.
        showLoding();
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        HttpUtils.getInstance().post(ApiAddress.GETCONFIGURE, params,
                new HttpLiveData<ConfigureData>(this, false) {

                    @Override
                    public void onSucceed(BaseBean<ConfigureData> configure) {
                        PermitThroughActivity.this.hideLoding();
                        PermitThroughActivity.this.dataList.clear();
                        // An empty or missing list leaves dataList cleared and builds nothing.
                        if (configure.getBeanData() != null && configure.getBeanData().getList() != null && configure.getBeanData().getList().size() != 0) {
                            PermitThroughActivity.this.dataList.addAll(configure.getBeanData().getList());
                            //将数据都存到本地
                            ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getReleaseDao().delete();
                            ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getReleaseDao().install(configure.getBeanData().getList());
                            for (int i = 0; i < configure.getBeanData().getList().size(); i++) {
                                Data data = configure.getBeanData().getList().get(i);
                                // The isShow value of the 是否修改车牌号 row is saved in preferences.
                                if ("是否修改车牌号".equals(data.remark)) {
                                    String isShow = data.isShow;
                                    PrefsHelper.getInstance().saveString(isShow, "isChangeDriverNumber");
                                }
                            }

                            // The form must be added before initView, which looks up views through
                            // FormBuilder.viewIds.
                            View view = FormBuilder.createForm(PermitThroughActivity.this, PermitThroughActivity.this.dataList);
                            PermitThroughActivity.this.rootcontent_view.addView(view);
                            PermitThroughActivity.this.initView();
                            for (int i = 0; i < configure.getBeanData().getList().size(); i++) {
                                Data data = configure.getBeanData().getList().get(i);
                                // currentData is set before initImageGrid, because the grid logic
                                // reads its number.
                                if (data.remark.equals("放行照片")) {
                                    PermitThroughActivity.this.currentData = data;
                                    PermitThroughActivity.this.initImageGrid();
                                }
                                if (data.remark.equals("管理员签名")) {
                                    PermitThroughActivity.this.initSignatureAdapter(data.number);
                                }

                                if ("补录时长限制天数".equals(data.remark)) {
                                    // A number of 0 falls back to 30; a row number of 7 limits
                                    // picks to the last 7 days.
                                    PermitThroughActivity.this.refreshInterval = data.number == 0 ? 30 : data.number;
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.add(Calendar.DATE, -PermitThroughActivity.this.refreshInterval);
                                    PermitThroughActivity.this.showDatePicker(calendar);
                                }
                            }
                            if (PermitThroughActivity.this.dataList != null && PermitThroughActivity.this.dataList.size() > 0) {
                                PermitThroughActivity.this.updateViewVisibility();
                            }
                            PermitThroughActivity.this.lastPrintData();

                        }

                    }

                    @Override
                    public void onFailure(String code) {

                        PermitThroughActivity.this.runOnUiThread(() -> {
                            PermitThroughActivity.this.hideLoding();
                            List<Data> dbList = ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getReleaseDao().getAllRelease();
                            if (dbList != null && dbList.size() != 0) {
                                PermitThroughActivity.this.dataList.clear();
                                PermitThroughActivity.this.dataList.addAll(dbList);

                                View view = FormBuilder.createForm(PermitThroughActivity.this, PermitThroughActivity.this.dataList);
                                PermitThroughActivity.this.rootcontent_view.addView(view);
                                PermitThroughActivity.this.initView();
                                for (int i = 0; i < dbList.size(); i++) {
                                    Data data = dbList.get(i);
                                    if (data.remark.equals("放行照片")) {
                                        PermitThroughActivity.this.currentData = data;
                                        PermitThroughActivity.this.initImageGrid();
                                    }
                                    if (data.remark.equals("管理员签名")) {
                                        PermitThroughActivity.this.initSignatureAdapter(data.number);
                                    }

                                    if ("补录时长限制天数".equals(data.remark)) {
                                        PermitThroughActivity.this.refreshInterval = data.number == 0 ? 30 : data.number;
                                        Calendar calendar = Calendar.getInstance();
                                        // Here DAY_OF_YEAR moves by days, just as DATE does in the
                                        // success branch.
                                        calendar.add(Calendar.DAY_OF_YEAR, -PermitThroughActivity.this.refreshInterval);
                                        PermitThroughActivity.this.showDatePicker(calendar);
                                    }
                                }
                                if (PermitThroughActivity.this.dataList != null && PermitThroughActivity.this.dataList.size() > 0) {
                                    PermitThroughActivity.this.updateViewVisibility();
                                }
                                // The form is prefilled the same way as after a successful load.
                                PermitThroughActivity.this.lastPrintData();
                            }
                        });
                    }
                }
        );
    }

    /**
     * 获取打印的配置项
     */
    public final void fetchPrintConfig(boolean isJustLoadConfig, boolean isChecked) {
        // Posts with no body. Both flags pass unchanged to setPrintConfig, which resumes
        // validateAndPrint with them.
        HttpUtils.getInstance().post(ApiAddress.GETPRINTCONFIG, null, new HttpLiveData<PrintConfigBean>(this) {
            @Override
            public void onChanged(String result) {
                super.onChanged(result);
            }

            @Override
            public void onSucceed(BaseBean<PrintConfigBean> configBaseBean) {
                // The config is set only when data came back. On failure only a toast is shown and
                // setPrintConfig is not called.
                if (configBaseBean != null && configBaseBean.getBeanData() != null) {
                    PrintConfigBean printConfigBean = configBaseBean.getBeanData();
                    if (printConfigBean != null) {
                        Gson gson = new Gson();
                        String contentData = gson.toJson(printConfigBean);
                        PrintConfigV2Data langData = new PrintConfigV2Data();
                        langData.setContetn(contentData);
                        langData.setId("1");
                        // Stored under id "1", the key initView reads on the next start.
                        ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getPrintConfig2Dao().install(langData);
                    }
                    PermitThroughActivity.this.setPrintConfig(printConfigBean, isJustLoadConfig, isChecked);
                }

            }

            @Override
            public void onFailure(String code) {
                // Failure only shows a toast, and the waiting release or print does not resume.
                ToastUtil.showToast("请先联网获取页面配置信息");
            }
        });
    }

    public final RequestParams buildBtPrintData(BTPrintData btPrintData) {
        // Builds the JSON the printers consume from a record plus the current form. With
        // printConfig null, only logo is set (to ""), so the ticket has no rows.
        RequestParams params = new RequestParams();
        String printTyep = PrefsHelper.getInstance().loadString(PrefsHelper.PRINT_KEY);
        // When no printer width is stored, 58 is used.
        if (TextUtils.isEmpty(printTyep)) {
            printTyep = "58";
        }

        boolean is80MMType = "80".equals(printTyep);
        if (printConfig != null) {
            //logo的获取方式
            if ("1".equals(printConfig.getLogo())) {
                //将用户的logo转化成base64
                try {
                    // Logo mode "1" sends the user's saved base64 logo; any lookup error leaves
                    // logo unset, and the end of the method then puts "". Other modes send the
                    // bundled ic_print_logo as base64.
                    String userId = UserHelper.getCurrentUser().tmsWLUser.id;
                    SaveLogoData logo = ZZBDatabase.getInstance(this).getSaveLogoDao().getSaveLogoById(userId);
                    if (null != logo) {
                        params.put("logo", logo.getBase64());
                    }
                } catch (Exception e) {}

            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.brivolix.zhazhabao.R.drawable.ic_print_logo);
                //将用户默认的转化成base64
                String base64Logo = BitmapUtils.encodeBitmapToBase64(bitmap);
                params.put("logo", base64Logo);
            }

            JSONArray items = new JSONArray();
            if (!is80MMType) {
                List<PrintConfigBean.DataList> printConfigDatas = printConfig.getList();
                if (printConfigDatas != null) {
                    for (PrintConfigBean.DataList printConfigData : printConfigDatas) {
                        // The plate row is forced on by writing "1" into the shared config entry
                        // itself.
                        if ("dycedrjs".equals(printConfigData.getConfigCode())) {
                            printConfigData.setAttribute("1");
                        }
                        if ("1".equals(printConfigData.getAttribute())) {
                            addPrintItem(printConfigData.getConfigCode(), items, btPrintData);
                        }
                    }

                    params.put("exitOrderNo", exitOrderNo);
                    params.put("list", items);
                    // One joint entry is built per copy in copyCount.
                    params.put("joint", buildJointItems(copyCount, printConfig));
                    //处理总单打印的数据
                    params.put("dyjlys", "" + "1".equals(this.printConfig.getPrintTotalJointNumber()));
                    //处理是否显示打印字样
                    if ("1".equals(printConfig.getPrintingTimes())) {
                        // inflateView writes a non-empty printingTimes into its print-count text;
                        // "" leaves the layout's own text.
                        params.put("printingTimes", "1");
                    } else {
                        params.put("printingTimes", "");
                    }
                    //处理司机签名
                    if ("1".equals(printConfig.getPrintDriverSign()) && driverSignPath != null && !viewHelper.isChecked(FormBuilder.viewIds.get("补录子"))) {
                        //司机签名地址
                        JSONObject signBean = new JSONObject();
                        // The driver signature is sent as the local file path. It is included only
                        // when the config asks for it, a path exists, and 补录子 is off.
                        signBean.put("title", "司机签名");
                        signBean.put("content", driverSignPath);
                        params.put("driverSignature", signBean);

                    } else {
                        params.put("driverSignature", null);
                    }
                    //处理管理员签名
                    if ("1".equals(printConfig.getPrintAdminSign()) && !viewHelper.isChecked(FormBuilder.viewIds.get("补录子"))) {
                        // administratorSignature must already have been built by validateAndPrint;
                        // an empty join sends null.
                        if (administratorSignature.toString().length() > 0) {
                            JSONObject signBean = new JSONObject();
                            signBean.put("title", "管理员签名");
                            signBean.put("content", administratorSignature.toString());
                            params.put("administratorSignature", signBean);
                        } else {
                            params.put("administratorSignature", null);
                        }

                    } else {
                        params.put("administratorSignature", null);
                    }
                }
            } else {
                //这是标题里的
                params.put("construction", valueOrDash(btPrintData.getcName()));
                // The 80 layout takes site, company and order number as header fields, and it
                // builds a fixed row list instead of following the config list.
                params.put("companyName", UserHelper.getCurrentUser().tmsWLUser.companyName);
                params.put("exitOrderNo", exitOrderNo);
                //处理拼接
                JSONObject param1 = new JSONObject();
                param1.put("title", "工地总趟次");
                param1.put("content", btPrintData.getAlltime());

                items.add(param1);

                JSONObject param2 = new JSONObject();
                param2.put("title", "车牌号");
                param2.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("车牌号子"))));

                items.add(param2);

                if (!viewHelper.isChecked(FormBuilder.viewIds.get("放飞子"))) {
                    JSONObject param3 = new JSONObject();
                    param3.put("title", "消纳场");
                    param3.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("消纳场子_T"))));
                    items.add(param3);
                }

                JSONObject param4 = new JSONObject();
                param4.put("title", "司机");
                param4.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("司机姓名子_T"))));
                items.add(param4);

                JSONObject param5 = new JSONObject();
                param5.put("title", "车队长");
                param5.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("车队长子_T"))));
                items.add(param5);

                JSONObject param6 = new JSONObject();
                param6.put("title", "渣土类型");
                param6.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("渣土类型子_T"))));

                items.add(param6);

                JSONObject param7 = new JSONObject();
                // Volume goes into a separate "volume" field. An empty or numerically zero value
                // gives "(0方)", so "0.00" gives "(0方)" and "12.5" gives "(12.5方)"; non-numeric
                // text is kept as typed.
                if ("-".equals(valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("方量子_T"))))) {
                    params.put("volume", "(0方)");
                } else {
                    if (viewHelper.getText(FormBuilder.viewIds.get("方量子_T")).matches("^[0-9]+(\\.[0-9]+)?$")) {
                        new BigDecimal(viewHelper.getText(FormBuilder.viewIds.get("方量子_T")));
                        double c = Double.parseDouble(viewHelper.getText(FormBuilder.viewIds.get("方量子_T")));
                        if (c == 0) {
                            params.put("volume", "(0方)");
                        } else {
                            params.put("volume", "(" + valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("方量子_T"))) + "方" + ")");
                        }

                    } else {
                        params.put("volume", "(" + valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("方量子_T"))) + "方" + ")");
                    }
                }
                items.add(param7);

                JSONObject param9 = new JSONObject();
                param9.put("title", "是否放飞");
                param9.put("content", viewHelper.isChecked(FormBuilder.viewIds.get("放飞子")) ? "是" : "否");
                items.add(param9);

                JSONObject param10 = new JSONObject();
                param10.put("title", "是否补录");
                param10.put("content", viewHelper.isChecked(FormBuilder.viewIds.get("补录子")) ? "是" : "否");
                items.add(param10);

                JSONObject param11 = new JSONObject();
                param11.put("title", "运费");
                param11.put("content", "-".equals(valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("运费子")))) ? valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("运费子"))) : valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("运费子"))) + "元");

                items.add(param11);

                JSONObject param12 = new JSONObject();
                param12.put("title", "备注");
                param12.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("备注子_T"))));

                items.add(param12);

                JSONObject param13 = new JSONObject();
                param13.put("title", "所属日期");
                param13.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("所属日期子"))));

                items.add(param13);

                JSONObject param14 = new JSONObject();
                param14.put("title", "班次");
                param14.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("班次子"))));

                items.add(param14);

                JSONObject param15 = new JSONObject();
                param15.put("title", "打印");
                param15.put("content", UserHelper.getCurrentUser().tmsWLUser.trueName);

                items.add(param15);

                // One timestamp serves as both the release time and the print time, and the print
                // time is tagged as the first print.
                String mCurrentTime = DateUtil.getNow();

                JSONObject param17 = new JSONObject();
                param17.put("title", "放行时间");
                param17.put("content", mCurrentTime);
                items.add(param17);

                JSONObject param16 = new JSONObject();
                param16.put("title", "放行人");
                param16.put("content", UserHelper.getCurrentUser().tmsWLUser.trueName);

                items.add(param16);

                JSONObject param18 = new JSONObject();
                param18.put("title", "打印时间");
                param18.put("content", mCurrentTime + "(第1次打印)");
                items.add(param18);
                params.put("list", items);
                JSONArray jointList = buildJointItems(copyCount, this.printConfig);
                params.put("joint", jointList);
                // The 80 layout always shows the total copy count.
                params.put("dyjlys", "true");

            }

            // printTyep is set only when a config exists.
            params.put("printTyep", printTyep);
        }

        // Makes sure the logo key exists; printByBluetooth skips decoding an empty logo.
        if (params.getString("logo") == null) {
            params.put("logo", "");
        }
        String printLog = "getBTPrintJson: " + params.toJSONString();

        return params;
    }

    public final void loadDriverSignature() {
        // Reads the file that DriverSignatureActivity wrote at its static signaturePath.
        String signaturePath = DriverSignatureActivity.signaturePath;
        File file = new File(signaturePath);
        uploadFile(1, file);
        if (file.exists()) {
            // Kept as a bitmap for the ticket builders and as a path for buildBtPrintData and the
            // signature upload.
            driverSignatureBitmap = BitmapFactory.decodeFile(signaturePath);
            driverSignPath = signaturePath;
            viewHelper.setImage(FormBuilder.viewIds.get("司机签名子_I"), driverSignatureBitmap);
            viewHelper.getImageView(FormBuilder.viewIds.get("司机签名子_I")).setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    public String inputText;
    /**
     * Set to true wherever code writes the plate text; the plate change callback in initView
     * clears it.
     */
    public boolean busy = false;
    public boolean gpsTempUnavailableNotified = false; // 标记是否已经提示一次

    /**
     * 保存并打印
     *
     * @param isPrint 是否直接打印
     * @param params  表单参数
     */
    public final void saveAndPrint(boolean isPrint, RequestParams params) {
        // Local path used when the server rejects the record or fails. Turns params into a
        // BTPrintData, computes the trip counters locally, and saves the record and its text file.
        // Then it either only stores a ticket image, or prints by software or bluetooth.
        String paramsJson = params.toJsonString();
        // Gson maps the JSON of params onto BTPrintData by field name.
        BTPrintData btPrintData = new Gson().fromJson(paramsJson, BTPrintData.class);
        btPrintData.setPaint(isPrint);
        if (!"1".equals(params.getString("isRemedy"))) {//补录的不生成总次数
            // The counter date is realReleaseTime. When it is empty, the formatted releaseTime is
            // used; a value longer than 11 characters, which carries a time part, is formatted
            // first; a plain yyyy-MM-dd value is used as is.
            String releaseTime = params.getString("realReleaseTime");
            if (TextUtils.isEmpty(releaseTime)) releaseTime = DateUtils.formatTime(params.getString("releaseTime"));
            else if (releaseTime.length() > 11)
                releaseTime = DateUtils.formatTime(params.getString("realReleaseTime"));
            // -1 asks saveConstructionAllTimes to add one to this site's count for that date.
            btPrintData.setAlltime(saveConstructionAllTimes(btPrintData.getcNameId(), -1, releaseTime).getTimes() + "");//生成总次数
        }
        // The plate suggestion is stored for later plate history lookups.
        saveNumberPlate(params, exitOrderNo);
        // Both day lists are read before the new record is inserted below, so "size + 1" already
        // counts this trip. Moving the query below the insert would count the current trip twice.
        List carNumberDayList = ZZBDatabase.getInstance(getApplicationContext()).getCarNumberTimeDayDao().getCarNumberDayList(DateUtils.getDayStart(), DateUtils.getDayEnd(), btPrintData.getDriverNumber());
        List motorcadenameDayList = ZZBDatabase.getInstance(getApplicationContext()).getCarNumberTimeDayDao().getMotorcadenameDayList(DateUtils.getDayStart(), DateUtils.getDayEnd(), btPrintData.getMotorcadeName());
        CarNumberTimeDayData carNumberTimeDayData = new CarNumberTimeDayData();//获取车牌号码车次
        carNumberTimeDayData.setDriverNumber(btPrintData.getDriverNumber());
        carNumberTimeDayData.setTime(System.currentTimeMillis());
        carNumberTimeDayData.setMotorcadename(viewHelper.getText(FormBuilder.viewIds.get("车队长子_T").intValue()));
        // The id joins the current millis and the plate.
        carNumberTimeDayData.setId(carNumberTimeDayData.getTime() + carNumberTimeDayData.getDriverNumber());
        carNumberTimeDayData.setCnameid(btPrintData.getcNameId());
        carNumberTimeDayData.setMotorcadeid(btPrintData.getMotorcadeMobile());
        carNumberTimeDayData.setData((btPrintData.getReleaseTime()));//放货时间
        ZZBDatabase.getInstance(getApplicationContext()).getCarNumberTimeDayDao().install(carNumberTimeDayData);
        // Counts come from the lists read above: two earlier trips today give "3", and none gives
        // "1".
        if (carNumberDayList == null || carNumberDayList.size() == 0) {
            btPrintData.setTransportationTimes("1");
        } else {
            btPrintData.setTransportationTimes((carNumberDayList.size() + 1) + "");
        }
        // The motorcade count works the same way, keyed by motorcade name.
        if (motorcadenameDayList == null || motorcadenameDayList.size() == 0) {
            btPrintData.setMotorcadetime("1");
        } else {
            btPrintData.setMotorcadetime((motorcadenameDayList.size() + 1) + "");
        }
        btPrintData.setUserId(UserHelper.getCurrentUser().tmsWLUser.id);
        // The photo file paths joined by validateAndPrint go into releasePhotoLocation.
        btPrintData.setReleasePhotoLocation(this.printNumber);
        executor.execute(() -> {//存json str文字
            // The record's JSON is written to a text file named after its exit order number. When
            // the network is available, a broadcast with UpDataBroadcastReceiver's action follows
            // on the UI thread.
            saveTextToFile(new Gson().toJson(btPrintData), btPrintData.getExitOrderNo());
            if (NetUtils.isNetworkAvailable()) {
                runOnUiThread(() -> {
                    Intent intent2 = new Intent();
                    intent2.setAction(UpDataBroadcastReceiver.networkAvailableAction);
                    sendBroadcast(intent2);
                });
            }
        });
        if (!isPrint) {// 只保存,不直接打印
            // Save-only: a newdata broadcast carries the exit order number.
            Intent newdata = new Intent("newdata");
            newdata.putExtra("exitOrderNo", btPrintData.getExitOrderNo());
            sendBroadcast(newdata);

            RequestParams printParams = buildBtPrintData(btPrintData);
            String json = printParams.toJsonString();
            PrintData printData = new Gson().fromJson(json, PrintData.class);
            //补录的不生成出库单图片
            if (!viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue())) {
                // The ticket image is built on the executor and stored in the database under the
                // exit order number; this step is skipped while 补录子 is on.
                executor.execute(() -> {
                    Bitmap adminSignBitmap_ft = null;
                    if ("80".equals(printData.printTyep)) {
                        ViewGroup viewGroup = createPrintView(printData, true);//宽 550
                        adminSignBitmap_ft = ImageUtils.captureViewGroup(viewGroup);
                        int adminSignHeight = adminSignBitmap_ft.getHeight();
                        // The 80 capture is scaled to 550 wide with height capture height / 5 * 2
                        // and rotated 180, the same as fetchAndPrint's 80 image.
                        adminSignBitmap_ft = ImageUtils.scaleAndRotate(550.0F, adminSignHeight / 5 * 2, ImageUtils.captureViewGroup(viewGroup), 180);
                    } else {
                        adminSignBitmap_ft = createPrintBitmap(printData, false);
                    }
                    if (adminSignBitmap_ft != null) {
                        File file = ImageUtils.saveBitmap(adminSignBitmap_ft);
                        if (file != null) {
                            ZZBDatabase.getInstance(getApplicationContext()).getExitOrderImage().install(new ExitOrderImage(btPrintData.getExitOrderNo(), BitmapUtils.fileToBase64(file.getAbsolutePath()), btPrintData.getUserId()));
                        }
                    }
                });
            }

            // The record is stored first, then its last-print copy replaces this user's earlier
            // one.
            ZZBDatabase.getInstance(getApplicationContext()).getBLPrintDao().install(btPrintData);
            List<LastPrintData> lastPrintList2 = ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().getLastPrintList(UserHelper.getCurrentUser().tmsWLUser.id);
            if (lastPrintList2 != null && lastPrintList2.size() > 0) {
                ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().delete(lastPrintList2);
            }
            ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().install(new LastPrintData(btPrintData));
            // A Placeholder event is posted on EventBus for listeners outside this screen.
            EventBus.getDefault().post(new Placeholder());
            ToastUtil.showToast("数据已保存在本地");
            // The form resets at once, while the image task may still be running on the executor.
            refreshImgAdapterAndSignature();
            return;
        }
        String print_type = PrefsHelper.getInstance().loadString(PrefsHelper.PRINT_KEY);
        if (TextUtils.isEmpty(print_type)) print_type = "58";
        // Software printing stores the record, builds the print data, hands it with both
        // signatures to PrintDataSign, and opens PrintActivity.
        if (AppUtils.useSoftwarePrint()) {// 软件打印
            ZZBDatabase.getInstance(getApplicationContext()).getBLPrintDao().install(btPrintData);
            RequestParams printParams = buildBtPrintData(btPrintData);
            String json = printParams.toJsonString();
            PrintData printData = new Gson().fromJson(json, PrintData.class);
            // The stored printer width overrides whatever buildBtPrintData put in.
            printData.printTyep = print_type;//获取当前的打印型号
            PrintDataSign.getInstance().setPrintData(printData, this, false).setAdminSignAndDriverSign(this.signatureList, this.driverSignPath);
            // PrintActivity receives the exit order number through the shared mIntent.
            mIntent.putExtra("exitOrder", btPrintData.getExitOrderNo());
            ToastUtil.cancelToast();
            skipActivity(PrintActivity.class);
            //补录的不生成出库单图片
            if (!viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue())) {
                executor.execute(() -> {
                    Bitmap adminSignBitmap_ft = null;
                    if ("80".equals(printData.printTyep)) {
                        ViewGroup viewGroup = createPrintView(printData, true);//宽 550
                        adminSignBitmap_ft = ImageUtils.captureViewGroup(viewGroup);
                        int adminSignHeight = adminSignBitmap_ft.getHeight();
                        adminSignBitmap_ft = ImageUtils.scaleAndRotate(550.0F, adminSignHeight / 5 * 2, ImageUtils.captureViewGroup(viewGroup), 180);
                    } else {
                        adminSignBitmap_ft = createPrintBitmap(printData, false);
                    }
                    String base64 = BitmapUtils.fileToBase64(ImageUtils.saveBitmap(adminSignBitmap_ft).getAbsolutePath());
                    ZZBDatabase.getInstance(getApplicationContext()).getExitOrderImage().install(new ExitOrderImage(printData.exitOrderNo, base64, btPrintData.getUserId()));

                });
            }
            refreshImgAdapterAndSignature();
        } else {
            // Otherwise the record goes to the printer over bluetooth, and printByBluetooth checks
            // the connection first.
            printByBluetooth(btPrintData);
        }

    }

    @Override
    public void onProviderState(int type) {
        // Codes 0 to 4 are handled, and any other value does nothing. The on and available toasts
        // show every time.
        switch (type) {
            case 0:// GPS开启
                Toast.makeText(this, "GPS开启", Toast.LENGTH_SHORT).show();
                break;
            case 1:// GPS关闭
                if (gpsOffNotified) return;
                gpsOffNotified = true;
                Toast.makeText(this, "GPS关闭", Toast.LENGTH_SHORT).show();
                break;
            case 2:// 不可用
                if (gpsUnavailableNotified) return;
                gpsUnavailableNotified = true;

                Toast.makeText(this, "GPS不可用", Toast.LENGTH_SHORT).show();
                break;
            case 3:// 暂时不可用
                if (gpsTempUnavailableNotified) return;
                gpsTempUnavailableNotified = true;
                Toast.makeText(this, "GPS暂时不可用", Toast.LENGTH_SHORT).show();
                break;
            case 4:// 可用
                Toast.makeText(this, "GPS可用啦", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 生成打印小票图片
     */
    public final Bitmap createPrintBitmap(PrintData printData, boolean isMax) {
        // Builds the non-80 ticket off-screen, captures its ScrollView, and scales it to 400 wide
        // with height capture height / 5 * 2, rotated 180. With isMax, the logo and the first
        // joint QR are fetched from their URLs and read with get(); the callers of this method run
        // it on the executor.
        if (printData == null) {
            return null;
        }
        // 获取手机屏幕的宽高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        View view = LayoutInflater.from(this).inflate(R.layout.layout_print_bluetooth, null, false);
        ScrollView scrollView = view.findViewById(R.id.scrollView);
        // logo获取
        if (isMax) {
            if (printData.logo != null && !"".equals(printData.logo)) {
                printData.logoBitmap_ft = ImageLoadUtils.submitBitmap(this, printData.logo, 60, 60);//打印图片
            }
            // A URL logo is used only when no logo bitmap exists yet. Otherwise the saved base64
            // logo is decoded and replaces the bitmap; when no logo is saved, the bitmap is left
            // as it was.
            if (printData.logoBitmap == null && printData.logoBitmap_ft != null) {
                try {
                    printData.logoBitmap = printData.logoBitmap_ft.get();//打印图片
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    String base64 = ZZBDatabase.getInstance(this).getSaveLogoDao().getSaveLogoById(UserHelper.getCurrentUser().tmsWLUser.id).getBase64();
                    printData.logoBitmap = BitmapUtils.decodeBase64ToBitmap(base64);
                } catch (Exception e) {
                    // 没有保存的logo时不显示
                }
            }
        } else {
            try {
                String base64 = ZZBDatabase.getInstance(this).getSaveLogoDao().getSaveLogoById(UserHelper.getCurrentUser().tmsWLUser.id).getBase64();
                printData.logoBitmap = BitmapUtils.decodeBase64ToBitmap(base64);//获取本地保存的base64 logo
            } catch (Exception e) {
                // 没有保存的logo时不显示
            }
        }
        //联号
        TextView tv_joint_num = view.findViewById(R.id.tv_joint_num);
        boolean dyjlys = Boolean.parseBoolean(printData.dyjlys);
        // The first joint entry is read whenever the joint list exists.
        if (printData.joint != null && printData.joint.get(0) != null) {
            String joint = printData.joint.get(0).number + " " + printData.joint.get(0).attribute + " / " + printData.joint.get(0).common;
            tv_joint_num.setText((!dyjlys) ? (printData.joint.get(0).number + " " + printData.joint.get(0).attribute) : (joint));
        }
        //公司logo
        {
            ImageView img_logo = view.findViewById(R.id.iv_logo);
            if (printData.logoBitmap != null) {
                img_logo.setImageBitmap(ImageUtils.toGrayscale(printData.logoBitmap));
            }
        }
        {
            // 打印条目
            RecyclerView rv_print_item = view.findViewById(R.id.rv_print_item);
            rv_print_item.setLayoutManager(new LinearLayoutManager(this));
            PrintData.ListData first = (printData.list != null && printData.list.size() > 0) ? printData.list.get(0) : null;
            if (first != null) {
                TextView textView = view.findViewById(R.id.tvFirst);
                boolean showTitle = PrintManager.isNotHeaderTitle(first.title);
                String str = showTitle ? (first.title + ":" + first.content) : first.content;
                textView.setText(str);
            }

            if (printData.list != null && printData.list.size() > 0) {
                PrintAdapter printAdapter = new PrintAdapter(printData.list);
                rv_print_item.setAdapter(printAdapter);
            }

            TextView tv_printingTimes = view.findViewById(R.id.tv_printingTimes);
            // The print-count text is always hidden in this image.
            tv_printingTimes.setVisibility(View.GONE);
        }
        // 二维码
        {
            Bitmap bitmap = null;
            ImageView img_qrcode = view.findViewById(R.id.img_qrcode);
            if (isMax && printData.joint != null && printData.joint.get(0) != null) {
                try {
                    printData.joint.get(0).qrCodeBitmap_ft = ImageLoadUtils.submitBitmap(this, printData.joint.get(0).qrCode, 200, 200);
                    if (printData.joint.get(0).qrCodeBitmap_ft != null) {
                        printData.joint.get(0).qrCodeBitmap = printData.joint.get(0).qrCodeBitmap_ft.get();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //获取第一个二维码
                bitmap = printData.joint.get(0).qrCodeBitmap;

            } else {
                bitmap = CodeUtils.createImage(ApiAddress.HEAD_URL + ApiAddress.GET_QRCODE_URL + "?joint=1&NO=" + printData.exitOrderNo, 400, 400, null);
            }
            // Any missing QR falls back to a 400 x 400 code generated from exitOrderNo.
            if (bitmap == null) {
                bitmap = CodeUtils.createImage(ApiAddress.HEAD_URL + ApiAddress.GET_QRCODE_URL + "?joint=1&NO=" + printData.exitOrderNo, 400, 400, null);
            }
            if (bitmap != null) img_qrcode.setImageBitmap(bitmap);

        }
        //驾驶人签名
        {
            LinearLayout ll_driverSignature = view.findViewById(R.id.ll_driverSignature);
            // The driver row needs the signature holder and 补录子 off, and its image is the current
            // driverSignatureBitmap.
            if (printData.driverSignature != null && !viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue())) {
                ll_driverSignature.setVisibility(View.VISIBLE);
                ImageView iv_driverSignature = view.findViewById(R.id.iv_driverSignature);
                if (driverSignatureBitmap != null) {
                    iv_driverSignature.setImageBitmap(this.driverSignatureBitmap);
                }
            } else {
                ll_driverSignature.setVisibility(View.GONE);
            }

        }
        //管理员签名
        {
            LinearLayout manage_signature = view.findViewById(R.id.viewgroup_manage_signature);
            // Admin signatures are hidden when there is no adapter, in back-entry mode, or when no
            // bitmaps are cached. With isMax the list is shown; otherwise up to two static images
            // come from keys "0" and "1".
            if ((signatureAdapter == null || viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue()) || bitmapCache.size() == 0)) {
                manage_signature.setVisibility(View.GONE);
            } else {
                if (isMax) {
                    // 使用签名列表
                    manage_signature.setVisibility(View.VISIBLE);
                    RecyclerView rv_manage_signature = view.findViewById(R.id.list_manage_signature);
                    rv_manage_signature.setLayoutManager(new LinearLayoutManager(this));
                    rv_manage_signature.setAdapter(signatureAdapter);

                } else {
                    // 显示静态图片
                    manage_signature.setVisibility(View.VISIBLE);
                    ImageView iv_adminone = view.findViewById(R.id.iv_adminone);
                    if (bitmapCache.get("0") != null) {
                        iv_adminone.setVisibility(View.VISIBLE);
                        iv_adminone.setImageBitmap(bitmapCache.get("0"));
                    }
                    ImageView iv_admintwo = view.findViewById(R.id.iv_admintwo);
                    if (bitmapCache.get("1") != null) {
                        iv_admintwo.setVisibility(View.VISIBLE);
                        iv_admintwo.setImageBitmap(bitmapCache.get("1"));
                    }
                }
            }
        }
        // 测量和布局 View
        ImageUtils.measureAndLayout(view, screenWidth, screenHeight);
        Bitmap adminSignBitmap_ft;
        // The view is captured twice: once for its height, once for the scaled image.
        int adminSignHeight = ImageUtils.captureViewGroup(scrollView).getHeight();
        adminSignBitmap_ft = ImageUtils.scaleAndRotate(400.0F, adminSignHeight / 5 * 2,
                ImageUtils.captureViewGroup(scrollView), 180);
        return adminSignBitmap_ft;
    }

    /**
     * 压缩选择的图片后按位置处理：-2 识别车牌，-1 追加图片，其他替换该位置的图片
     *
     * @param position 图片位置
     * @param paths    图片路径
     */
    public final void compressPictures(int position, List<String> paths) {
        // Compression calls onSuccess once per file with its index, and position applies to every
        // file.
        AppUtils.compress(this, paths, new OnCompressListener() {
            @Override
            public void onSuccess(int index, File file) {
                if (position == -2) {
                    PermitThroughActivity.this.showLoding();
                    // The recognition result arrives in a callback, and loading hides before
                    // either outcome.
                    OcrHelper.getInstance().recognizePlate(PermitThroughActivity.this, file, plate -> {
                        PermitThroughActivity.this.hideLoding();
                        if (plate == null) {
                            ToastUtil.showToast("车牌识别失败");
                        } else {
                            PermitThroughActivity.this.busy = true;
                            PermitThroughActivity.this.viewHelper.setText(FormBuilder.viewIds.get("车牌号子").intValue(), plate);
                            if (PermitThroughActivity.this.driverInfo == null) {
                                PermitThroughActivity.this.driverInfo = new DriverDataInfo();
                            }
                            PermitThroughActivity.this.loadPlateHistory(plate);
                            PermitThroughActivity.this.removeInvalidData();
                            // Without a 放行照片 row, the slot limit defaults to 1.
                            if (PermitThroughActivity.this.currentData == null) {
                                PermitThroughActivity.this.currentData = new Data();
                                PermitThroughActivity.this.currentData.number = 1;
                            }
                            //图片已满时删除最后一个元素
                            if (PermitThroughActivity.getDataList(PermitThroughActivity.this).size() >= PermitThroughActivity.this.currentData.number
                                    && PermitThroughActivity.this.currentData.number != 0) {
                                // Example with limit 3 and [A, B, C]: C is dropped and the plate
                                // photo P is added, giving [A, B, P] with no room left for a
                                // placeholder.
                                PermitThroughActivity.getDataList(PermitThroughActivity.this).remove(PermitThroughActivity.getDataList(PermitThroughActivity.this).size() - 1);
                            }
                            // The recognised photo is pinned with isCheck false, so grid taps
                            // ignore it.
                            PermitThroughImageData imageData = new PermitThroughImageData();
                            imageData.file = file;
                            imageData.plate = plate;
                            imageData.isCheck = false;
                            PermitThroughActivity.getDataList(PermitThroughActivity.this).add(imageData);
                            //增加一个空元素
                            if (PermitThroughActivity.getDataList(PermitThroughActivity.this).size() < PermitThroughActivity.this.currentData.number) {
                                PermitThroughActivity.getDataList(PermitThroughActivity.this).add(new PermitThroughImageData());
                            }
                            PermitThroughActivity.this.imageAdapter.notifyDataSetChanged();
                            PermitThroughActivity.this.uploadFile(0, file);
                        }
                    });
                } else if (position == -1) {
                    // Append: adds the file, strips empty entries, then adds a placeholder if room
                    // remains. With limit 3, [A, empty] plus B gives [A, B, empty].
                    PermitThroughImageData imageData = new PermitThroughImageData();
                    imageData.file = file;
                    PermitThroughActivity.getDataList(PermitThroughActivity.this).add(imageData);
                    //移除没有图片的空元素
                    Iterator iterator = PermitThroughActivity.getDataList(PermitThroughActivity.this).iterator();
                    while (iterator.hasNext()) {
                        PermitThroughImageData item = (PermitThroughImageData) iterator.next();
                        if (item.file == null && item.path == null && item.url == null) {
                            iterator.remove();
                        }
                    }
                    if (PermitThroughActivity.getDataList(PermitThroughActivity.this).size() < PermitThroughActivity.this.currentData.number) {
                        PermitThroughActivity.getDataList(PermitThroughActivity.this).add(new PermitThroughImageData());
                    }
                    PermitThroughActivity.this.imageAdapter.notifyDataSetChanged();
                    PermitThroughActivity.this.uploadFile(0, file);
                } else {
                    // Replace: only the file changes at that position before the upload.
                    PermitThroughActivity.getDataList(PermitThroughActivity.this).get(position).file = file;
                    PermitThroughActivity.this.imageAdapter.notifyDataSetChanged();
                    PermitThroughActivity.this.uploadFile(0, file);
                }
            }

            @Override
            public void onStart() {}

            @Override
            public void onError(int index, Throwable e) {
                // A compression failure only shows a toast, and nothing is uploaded.
                ToastUtil.showToast("图片压缩失败");
            }
        });
    }

    public final RequestParams getParams(boolean isFirst){
        // Collects the release record from the form, and each call makes a new exit order number.
        // Optional texts are added only when not empty, and ids or mobiles only while the picked
        // object's name equals the text. releaseTime is the 放行时间子_T text held in driverName when
        // 补录子 is on and that text is set; otherwise it is the current time. realReleaseTime is
        // that release time in back-entry mode; otherwise it is the 所属日期子 text or, when that is
        // empty, the release time.
        RequestParams params = new RequestParams();
        //创建唯一订单号
        params.put("exitOrderNo",createOrderNo());
        params.put("editTag","0");
        // Without a site, neither cName nor cNameId is sent; validateAndPrint has already required
        // one.
        if(constructData!=null){
            params.put("cName",constructData.cName);
            params.put("cNameId",constructData.id);
        }
        //输入车牌号
        params.put("driverNumber",viewHelper.getText(FormBuilder.viewIds.get("车牌号子")));
        if(!viewHelper.getText(FormBuilder.viewIds.get("车队长子_T")).isEmpty())
            params.put("motorcadeName", viewHelper.getText(FormBuilder.viewIds.get("车队长子_T")));
        //传车队长手机号码
        if(motorcadeInfo!=null&&!TextUtils.isEmpty(viewHelper.getText(FormBuilder.viewIds.get("车队长子_T")))&&viewHelper.getText(FormBuilder.viewIds.get("车队长子_T")).equals(motorcadeInfo.teamName))
            params.put("motorcadeMobile",motorcadeInfo.mobile);
        if(!viewHelper.getText(FormBuilder.viewIds.get("渣土类型子_T")).isEmpty())
            params.put("dregsName", viewHelper.getText(FormBuilder.viewIds.get("渣土类型子_T")));
        if(driverInfo!=null&&driverInfo.username!=null&&driverInfo.username.equals(viewHelper.getText(FormBuilder.viewIds.get("司机姓名子_T")))&&driverInfo!=null)
            params.put("driverMobile",driverInfo.mobile);
        if(!viewHelper.getText(FormBuilder.viewIds.get("司机姓名子_T")).isEmpty())
            params.put("driverName", viewHelper.getText(FormBuilder.viewIds.get("司机姓名子_T")));
        // motorcadeName is written again whenever a motorcade object exists, even when the text is
        // empty.
        if(motorcadeInfo!=null)
            params.put("motorcadeName", viewHelper.getText(FormBuilder.viewIds.get("车队长子_T")));
        // 传渣土类型id
        if(dregsType!=null&&TextUtils.equals(dregsType.dregsName, viewHelper.getText(FormBuilder.viewIds.get("渣土类型子_T"))))
            params.put("dregsNameId",dregsType.id);
        //输入方量
        if(!viewHelper.getText(FormBuilder.viewIds.get("方量子_T")).isEmpty())
            params.put("volume", viewHelper.getText(FormBuilder.viewIds.get("方量子_T")));
        // 是否补录 1 是 0 否
        if(viewHelper.getView(FormBuilder.viewIds.get("补录父")).getVisibility()==0) {
            // isRemedy and isFly are sent only when their rows are visible; saveAndPrint and
            // lastPrintData compare them with "1".
            params.put("isRemedy", viewHelper.isChecked(FormBuilder.viewIds.get("补录子")) ? "1" : "0");
        }
        // 是否放飞 1 是 0 否
        if(viewHelper.getView(FormBuilder.viewIds.get("放飞父")).getVisibility()==0) {
            params.put("isFly", viewHelper.isChecked(FormBuilder.viewIds.get("放飞子")) ? "1" : "0");
        }
        //传消纳场
        if(!viewHelper.isChecked(FormBuilder.viewIds.get("放飞子")))
            params.put("disposalName", viewHelper.getText(FormBuilder.viewIds.get("消纳场子_T")));
        //传消纳场Id
        if(disposalData!=null&&!viewHelper.isChecked(FormBuilder.viewIds.get("放飞子"))&&TextUtils.equals(disposalData.disposalName, viewHelper.getText(FormBuilder.viewIds.get("消纳场子_T"))))
            params.put("disposalNameId",disposalData.id);
        if(!viewHelper.getText(FormBuilder.viewIds.get("运费子")).isEmpty())
            params.put("totalMoney", viewHelper.getText(FormBuilder.viewIds.get("运费子")));
        if(!viewHelper.getText(FormBuilder.viewIds.get("备注子_T")).isEmpty())
            params.put("remark", viewHelper.getText(FormBuilder.viewIds.get("备注子_T")));
        // Photos and the driver and admin signatures are left out in back-entry mode.
        if(logBuilder.toString().length()>0&&!viewHelper.isChecked(FormBuilder.viewIds.get("补录子")))
            params.put("releasePhotos", logBuilder.toString());
        if(driverSignUrl !=null&&!viewHelper.isChecked(FormBuilder.viewIds.get("补录子"))) {
            params.put("driverSignature", driverSignUrl);
        }
        if(administratorSignature.toString().length()>0&&!viewHelper.isChecked(FormBuilder.viewIds.get("补录子")))
            params.put("administratorSignature",administratorSignature.toString());
        if(!viewHelper.getText(FormBuilder.viewIds.get("班次子")).isEmpty())
            params.put("scheduleName", viewHelper.getText(FormBuilder.viewIds.get("班次子")));
        if(!TextUtils.isEmpty(scheduleId))
            params.put("scheduleId", scheduleId );
        // The coordinates are non-empty here, since validateAndPrint returns before posting
        // without them.
        params.put("lat", this.latitude);
        params.put("lng", this.longitude);
        params.put("location", this.locationText);
        //传放行时间
        params.put("releaseTime",(viewHelper.isChecked(FormBuilder.viewIds.get("补录子"))&&(driverName!= null)&&!"".equals(driverName))?driverName:DateUtil.currentTime());
        //所属日期
        if(viewHelper.isChecked(FormBuilder.viewIds.get("补录子")))
            params.put("realReleaseTime",params.getString("releaseTime"));
        else if(!viewHelper.getText(FormBuilder.viewIds.get("所属日期子")).isEmpty())
            params.put("realReleaseTime", viewHelper.getText(FormBuilder.viewIds.get("所属日期子")));
        else
            params.put("realReleaseTime",params.getString("releaseTime"));
        // jointNumber is the copy count text, and eightyPrint marks the 80 printer.
        if(copyCount!=null) params.put("jointNumber",copyCount); //联数
        if("80".equals(PrefsHelper.getInstance().loadString(PrefsHelper.PRINT_KEY))){
            params.put("eightyPrint","yes");
        }
        return params;
    }

    public final void saveTextToFile(String content, String fileName) {

        // Writes content to BmpImage/<user id or json>/<fileName>.txt on external storage,
        // replacing any existing file. Nothing is written when storage is not mounted, and write
        // errors are only logged.
        String userId = UserHelper.getCurrentUser().tmsWLUser.id;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/BmpImage/" + ((TextUtils.isEmpty(userId)) ? "json" : userId) + "/");
            if (!dir.exists())
                dir.mkdirs();
            File file = new File(dir, fileName + ".txt");
            FileOutputStream outputStream = null;
            PrintStream pStream = null;
            try {
                outputStream = new FileOutputStream(file);
                pStream = new PrintStream(outputStream);
                pStream.print(content);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // The two streams are closed only when both were opened.
                    if (outputStream != null && pStream != null) {
                        outputStream.close();
                        pStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches test resultCode against the numbers passed with skipActivity in
        // OnClickListener and initSignatureAdapter, so each picker must finish with that number as
        // its result code.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 186) {
            loadDriverSignature();
        }
        if (resultCode == 187) {
            handleImageResult(data);
        }
        if (resultCode == 110) {
            // Picker results carry the chosen object as the Serializable extra data, so data must
            // be non-null for these codes.
            constructData = (ConstructData) data.getSerializableExtra("data");
            viewHelper.setText(FormBuilder.viewIds.get("工地名称子"), constructData.cName);
            constructData = (ConstructData) data.getSerializableExtra("data");
            constructPresenter.loadVagueDrivers(null, constructData);
            // A new site refreshes the driver suggestions and the linked freight, and also the
            // fly-place freight while 放飞子 is on.
            loadAssociatedFreight();
            //查询飞行地列表
            if (viewHelper.isChecked(FormBuilder.viewIds.get("放飞子")))
                loadFlyPlace();
        }
        if (resultCode == 111) {
            dregsType = (DregsType) data.getSerializableExtra("data");
            viewHelper.setText(FormBuilder.viewIds.get("渣土类型子_T"),  dregsType.dregsName);
            dregsType = (DregsType) data.getSerializableExtra("data");
            if (viewHelper.isChecked(FormBuilder.viewIds.get("放飞子")))
                loadFlyPlace();
        }
        if (resultCode == 115) {
            DriverDataInfo driverDataInfo = (DriverDataInfo) data.getSerializableExtra("data");
            driverInfo = driverDataInfo;
            // An empty driver name leaves the text unchanged, while driverInfo is still replaced.
            if (driverDataInfo != null && !TextUtils.isEmpty(driverDataInfo.username)) {
                viewHelper.setText(FormBuilder.viewIds.get("司机姓名子_T"), driverInfo.username);
            }
        }
        if (resultCode == 199) {
            motorcadeInfo = (MotorcadeInfo) data.getSerializableExtra("data");
            viewHelper.setText(FormBuilder.viewIds.get("车队长子_T"), motorcadeInfo.teamName);
            //查询飞行地列表
            if (viewHelper.isChecked(FormBuilder.viewIds.get("放飞子")))
                loadFlyPlace();
        }
        // A new disposal site refreshes the linked freight.
        if (resultCode == 112) {
            disposalData = (XiaonachangEnerty) data.getSerializableExtra("data");
            viewHelper.setText(FormBuilder.viewIds.get("消纳场子_T"),  disposalData.disposalName);
            disposalData = (XiaonachangEnerty) data.getSerializableExtra("data");
            loadAssociatedFreight();
        }
        // 116 adds a photo by path and uploads it at once as a release photo.
        if (resultCode == 116) {
            String imgPath = data.getStringExtra("imgPath");
            PermitThroughImageData permitThroughImageData = new PermitThroughImageData();
            File imgFile = permitThroughImageData.file = new File(imgPath);
            permitThroughImageData.path=imgPath;
            imageList.add(permitThroughImageData);
            // One entry over the limit drops the first entry: with limit 2, [X, Y] plus P gives
            // [Y, P].
            if (imageList.size() == currentData.number+1) {
                imageList.remove(0);
            }
            imageAdapter.notifyDataSetChanged();
            showLoding();
            uploadFile(0,imgFile);
        }
        int bluetoothRequestCode = SearchBluetoothActivity.REQUEST_CODE;
        // Printing continues only if both codes equal the Bluetooth search code and the result
        // reports connstatus "1". Without a print config, the print config is fetched first and
        // the order prints once it is in. Otherwise the order prints directly.
        if(requestCode == bluetoothRequestCode && resultCode == bluetoothRequestCode
                && data!=null
                && "1".equals(data.getStringExtra("connstatus"))){
            if(printConfig==null){
                fetchPrintConfig(true,false);
            }else{
                validateAndPrint(true,false);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receivers, location and handler messages, and deletes the temporary
        // signature files.
        if (gpsReceiver != null) {
            gpsReceiver.releaseListener(this);
            unregisterReceiver(gpsReceiver);
        }
        //删除本地签名生成的图片
        if (signatureList != null) {
            // Deletes the png file at each current slot's path when that file exists.
            for (int i = 0; i < signatureList.size(); i++) {
                File file = new File(signatureList.get(i).path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        if (bluetoothReceiver != null){
            unregisterReceiver(bluetoothReceiver);
        }
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        // Pending messages are removed before handler is nulled, so no queued 1000 or 1001
        // message is handled afterwards.
        handler.removeMessages(1001);
        handler.removeMessages(1000);
        handler = null;
        // The two cached admin bitmaps are dropped and the signature list is released.
        bitmapCache.remove("0");
        bitmapCache.remove("1");
        signatureList.clear();
        signatureList = null;
        // FormBuilder.viewIds is static, so it is reset before the next form is built.
        FormBuilder.resetViewIds();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location stops whenever the screen leaves the foreground; onUpdate or validateAndPrint
        // start it again when needed.
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    /**
     * 创建唯一订单号
     */
    public final String createOrderNo() {
        // Builds "C", then the user id padded or cut to four characters, then
        // DateUtil.timestamp(). Id "7" gives "C0007" plus the timestamp, "123456" gives "C1234"
        // plus the timestamp, and a four-character id is used as is. A null id is appended as the
        // text null.
        String no = "C";
        String userId = UserHelper.getCurrentUser().tmsWLUser.id;
        if (userId != null) {
            if (userId.length() == 1) {
                userId = "000" + userId;
            } else if (userId.length() == 2) {
                userId = "00" + userId;
            } else if (userId.length() == 3) {
                userId = "0" + userId;
            } else if (userId.length() > 4) {
                userId = userId.substring(0, 4);
            }
        }
        no += userId + DateUtil.timestamp();
        // Stored here, so print items and image saves use the same number as the posted record.
        exitOrderNo=no;
        return no;
    }

    public final void requestPermissions(int tag, boolean isAll) {
        // Asks for storage and camera permissions, then opens the picker for tag; a denial only
        // shows a toast.
        PermissionRequest request=AndPermission.with(this).runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.CAMERA");

        request.onGranted(permissions -> {
            openPictureSelector(tag, isAll);
        });

        request.onDenied(permissions -> {
            ToastUtil.showToast("请给予相关权限，否则无法正常使用本功能");
        });

        request.start();
    }

    /**
     * 根据工地获取飞行地
     */
    public void loadFlyPlace() {
        // Sends whichever of the site id, muck type and motorcade phone are known. The returned
        // price overwrites 运费子.
        Map<String, String> params = new HashMap<>();
        if (constructData != null) {
            params.put("cNameId", constructData.id);
        }
        if (dregsType != null) {
            params.put("dregsName", dregsType.dregsName);
        }
        if (motorcadeInfo != null) {
            params.put("motorcadePhone", motorcadeInfo.mobile);
        }
        HttpUtils.getInstance().post(ApiAddress.GETFLYPLACE, params, new HttpLiveData<LastConstructionData>(this) {
            @Override
            public void onSucceed(BaseBean<LastConstructionData> t) {
                viewHelper.setText(FormBuilder.viewIds.get("运费子"), t.getBeanData().price);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public FormBuilder formBuilder;

    @SuppressLint("MissingPermission")
    public final void validateAndPrint(boolean printNow, boolean skipImageUpload) {
        // driverName receives the 放行时间子_T text, which getParams sends as the back-entry release
        // time.
        driverName = viewHelper.getText(FormBuilder.viewIds.get("放行时间子_T").intValue());
        // Before the photo grid exists nothing happens, not even a toast.
        if (imageList == null) {
            return;
        }

        // Photo values are joined as follows: an http URL as it is, any other entry as its
        // signBase64, and none in back-entry mode. An http entry u1 and a local entry with
        // signBase64 b give "u1,b" once the trailing comma is cut.
        logBuilder = new StringBuilder();
        String srcPath = "";
        for (int k = 0; k < imageList.size(); k++) {
            if (imageList.get(k).url != null && !viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue())) {
                if (imageList.get(k).url != null && imageList.get(k).url.startsWith("http")) {
                    logBuilder.append(imageList.get(k).url + ",");
                } else {
                    logBuilder.append(imageList.get(k).signBase64 + ",");
                }
            }
            // File paths are joined separately into printNumber, which saveAndPrint stores as the
            // photo location.
            if (imageList.get(k).file != null) {
                srcPath = srcPath + imageList.get(k).file.getAbsolutePath() + ",";
            }
        }
        if (srcPath.length() > 0) {
            printNumber = srcPath.substring(0, srcPath.length() - 1);
        }

        if (logBuilder.toString().endsWith(",")) {
            logBuilder = logBuilder.delete(logBuilder.toString().length() - 1, logBuilder.toString().length());
        }
        String rel = "release" + logBuilder.toString();

        // Admin signatures are joined in the same way.
        administratorSignature = new StringBuilder();
        for (int k = 0; k < signatureList.size(); k++) {
            if (signatureList.get(k).url != null && !viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue())) {
                if (signatureList.get(k).url.startsWith("http")) {
                    administratorSignature.append(signatureList.get(k).url + ",");
                } else {
                    administratorSignature.append(signatureList.get(k).signBase64 + ",");
                }
            }
        }

        if (administratorSignature.toString().endsWith(",")) {
            administratorSignature = administratorSignature.delete(administratorSignature.toString().length() - 1, administratorSignature.toString().length());
        }

        // Site and plate are checked first, before any config row.
        if (constructData == null) {
            ToastUtil.showToast("请选择工地");
            return;
        }
        if (TextUtils.isEmpty(viewHelper.getText(FormBuilder.viewIds.get("车牌号子").intValue()))) {
            ToastUtil.showToast("请输入车牌号码");
            return;
        }
        // Rows are checked in config order, and the first failure shows a toast and stops.
        for (int i = 0; i < dataList.size(); i++) {
            Data data = dataList.get(i);
            // Generic check for rows marked "1": for each visible, non-switch leaf TextView under
            // the row, an empty text with a non-empty hint shows that hint.
            if (data.isShow.equals("1")) {

                // findViewByRemark finds the row by its tag.
                View parentView = findViewByRemark(data);
                List<View> childViews = new ArrayList<>();
                if (parentView instanceof ViewGroup)
                    childViews.addAll(getAllChildViews((ViewGroup) parentView));
                for (int j = 0; j < childViews.size(); j++) {
                    View childView = childViews.get(j);
                    if (childView instanceof Switch) continue;
                    if (childView.getVisibility() != View.VISIBLE) continue;
                    if (childView instanceof TextView) {
                        TextView childTV = (TextView) childView;
                        if (data.isShow.equals("1") && childTV.getText().toString().isEmpty() && !childTV.getHint().toString().isEmpty()) {
                            ToastUtil.showToast(childTV.getHint().toString());
                            return;
                        }
                    }
                }

            }

            if ("司机姓名".equals(data.remark) && viewHelper.getText(FormBuilder.viewIds.get("司机姓名子_T").intValue()).isEmpty() && data.isShow.equals("1")) {
                ToastUtil.showToast("请输入司机姓名");
                return;
            }

            if ("车队长".equals(data.remark) && viewHelper.getText(FormBuilder.viewIds.get("车队长子_T").intValue()).isEmpty() && data.isShow.equals("1")) {
                ToastUtil.showToast("请输入车队长");
                return;
            }

            if ("渣土类型".equals(data.remark) && viewHelper.getText(FormBuilder.viewIds.get("渣土类型子_T").intValue()).isEmpty() && data.isShow.equals("1")) {
                ToastUtil.showToast("请输入渣土类型");
                return;
            }
            if ("方量".equals(data.remark) && viewHelper.getText(FormBuilder.viewIds.get("方量子_T").intValue()).isEmpty() && data.isShow.equals("1")) {
                ToastUtil.showToast("请输入方量");
                return;
            }
            // Disposal is required only while 放飞子 is off.
            if ("消纳场".equals(data.remark) && viewHelper.getText(FormBuilder.viewIds.get("消纳场子_T").intValue()).isEmpty() && data.isShow.equals("1") && !viewHelper.isChecked(FormBuilder.viewIds.get("放飞子").intValue())) {
                ToastUtil.showToast("请输入消纳场");
                return;
            }
            if ("运费".equals(data.remark) && viewHelper.getText(FormBuilder.viewIds.get("运费子").intValue()).isEmpty() && data.isShow.equals("1")) {
                ToastUtil.showToast("请输入运费");
                return;
            }

            // 所属日期 and 班次 use isShow "1" in the same way.
            if ("所属日期".equals(data.remark)) {
                if ("1".equals(data.isShow) && TextUtils.isEmpty(viewHelper.getText(FormBuilder.viewIds.get("所属日期子").intValue()))) {
                    ToastUtil.showToast("请选择所属日期");
                    return;
                }
            }

            if ("班次".equals(data.remark)) {
                if ("1".equals(data.isShow) && TextUtils.isEmpty(viewHelper.getText(FormBuilder.viewIds.get("班次子").intValue()))) {
                    ToastUtil.showToast("请选择班次");
                    return;
                }

            }

            // A shown 班次 also needs the picked shift id (scheduleId), so a 班次 text with no id
            // still fails here.
            if ("班次".equals(data.remark)) {
                if (TextUtils.isEmpty(scheduleId) && "1".equals(data.isShow)) {
                    ToastUtil.showToast("班次错误");
                    return;
                }
            }

            if ("备注".equals(data.remark) && viewHelper.getText(FormBuilder.viewIds.get("备注子_T").intValue()).isEmpty() && data.isShow.equals("1")) {
                ToastUtil.showToast("请输入备注");
                return;
            }
            String jwt = data.remark + "====" + data.isShow;
            // The photo and signature requirements are skipped in back-entry mode.
            if (!viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue())) {
                if (data.remark.equals("放行照片") && data.isShow.equals("1") && logBuilder.toString().length() == 0) {
                    ToastUtil.showToast("缺少放行照片");
                    return;
                }
                if (data.remark.equals("司机签名") && data.isShow.equals("1") && driverSignUrl == null) {
                    ToastUtil.showToast("缺少司机签名");
                    return;
                }
                if (data.remark.equals("管理员签名") && data.isShow.equals("1") && administratorSignature.toString().length() == 0) {
                    ToastUtil.showToast("缺少管理员签名");
                    return;
                }

            }
        }

        // Back-entry mode needs a picked release time.
        if (viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue()) && TextUtils.isEmpty(driverName)) {
            ToastUtil.showToast("请选择放行时间");
            return;
        }

        // When location is missing, LocationUtils' values are taken. If still missing, the method
        // shows a toast, starts locating and returns, so the user taps again once a fix arrives.
        if (latitude == null || longitude == null || "".equals(latitude) || "".equals(longitude)) {
            latitude = LocationUtils.lat;
            longitude = LocationUtils.lng;
            locationText = LocationUtils.location;
            if (latitude == null || longitude == null || "".equals(latitude) || "".equals(longitude)) {
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    ToastUtil.showToast("请打开GPS定位");
                } else {
                    if (Build.VERSION.SDK_INT >= 23) {
                        checkLocationPermission();
                    }
                    ToastUtil.showToast("正在搜索GPS");
                    if (locationHelper == null) {
                        locationHelper = LocationHelper.getInstance(this);
                        locationHelper.startLocation(this);
                    } else {
                        locationHelper.startLocation(this);
                    }
                }
                return;
            }
        }
        // Loading stays visible until a network callback or the print result hides it.
        showLoding();
        // Online and allowed to upload: uploadImages returns true only when nothing local remains,
        // and the record is then posted at once; false means its observer resumes later. Offline,
        // the record is posted directly.
        if (NetUtils.isNetworkAvailable() && !skipImageUpload) {
            if (uploadImages(printNow))
                uploadExitList(printNow, getParams(printNow));
        } else {
            uploadExitList(printNow, getParams(printNow));

        }
    }

    public final JSONArray buildJointItems(String countStr, PrintConfigBean configBean) {
        // Builds one entry per copy: number "第i联", common "共N联", and for copies 1 to 4 an
        // attribute taken in order from the config's joint titles; copies beyond 4 get none.
        // countStr "3" gives 第1联, 第2联 and 第3联, each with 共3联.
        JSONArray itemList = new JSONArray();
        // countStr must parse as an int; a non-numeric copy count throws NumberFormatException.
        int jointCount = Integer.parseInt(countStr);
        for (int i = 1; i < jointCount + 1; i++) {
            JSONObject p = new JSONObject();
            p.put("number", "第" + i + "联");
            if (i == 1) {
                p.put("attribute", configBean.getPrintJointTitle().get(0));
            } else if (i == 2) {
                p.put("attribute", configBean.getPrintJointTitle().get(1));
            } else if (i == 3) {
                p.put("attribute", configBean.getPrintJointTitle().get(2));
            } else if (i == 4) {
                p.put("attribute", configBean.getPrintJointTitle().get(3));
            }
            p.put("common", "共" + countStr + "联");
            itemList.add(p);
        }
        return itemList;
    }

    public final void registerBluetoothReceivers() {
        // One receiver is registered under four filters, and the single unregisterReceiver in
        // onDestroy removes all of them.
        IntentFilter filter0 = new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        IntentFilter filter1 = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        IntentFilter filter2 = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        IntentFilter filter3=new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(bluetoothReceiver, filter0);
        registerReceiver(bluetoothReceiver, filter1);
        registerReceiver(bluetoothReceiver, filter2);
        registerReceiver(bluetoothReceiver, filter3);
    }

    public final String getListContent(List<PrintData.ListData> listDatas, String title) {
        // Returns the first matching row's content, or "" when that content is null. Returns "-"
        // when the list is null, when no row matches, or when a null row comes before a match.
        if (listDatas != null) {
            for (PrintData.ListData data : listDatas) {
                if (data != null) {
                    if (title.equals(data.title)) {
                        return data.content == null ? "" : data.content;
                    }
                } else {
                    return "-";
                }
            }
        }

        return "-";
    }

    public final void removeImage(int position) {
        // After removal, an empty slot is added when every remaining entry has a file, including
        // when none remain. [A, B] minus B gives [A, empty], while [A, empty] minus A gives
        // [empty].
        imageList.remove(position);
        boolean allComplete = true;
        for (int jk = 0; jk < imageList.size(); jk++) {
            if (imageList.get(jk).file == null) {
                allComplete = false;
            }
        }
        if (allComplete) {
            imageList.add(new PermitThroughImageData());
        }

        imageAdapter.notifyDataSetChanged();
    }

    public final void handleImageResult(Intent data) {
        // Admin signature result: updates the slot's path and file, caches the decoded bitmap
        // under the slot index as text ("0", "1", ...), and uploads the file as type 2.
        String path = data.getStringExtra("path");
        File file = new File(path);
        // A missing index extra means slot 0.
        int position = data.getIntExtra("index", 0);
        signatureList.get(position).path = path;
        signatureList.get(position).file = file;

        bitmapCache.put(position+"",BitmapFactory.decodeFile(path));
        uploadFile(2, file);
        signatureAdapter.notifyDataSetChanged();
    }

    public final void saveLastPrint(JSONObject params) {
        // Replaces this user's stored last record with the reusable fields of params, for
        // lastPrintData to read. The exitOrderNo column holds the user id, or "1" when the id is
        // empty.
        List<LastPrintData> list = ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().getLastPrintList(UserHelper.getCurrentUser().tmsWLUser.id);

        if (list != null && list.size() > 0) {
            ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().delete(list);
        }
        LastPrintData entity = new LastPrintData();
        entity.setDisposalName(params.getString("disposalName"));
        entity.setDisposalNameId(params.getString("disposalNameId"));
        entity.setDregsName(params.getString("dregsName"));
        entity.setDregsNameId(params.getString("dregsNameId"));
        entity.setIsFly(params.getString("isFly"));
        entity.setIsRemedy(params.getString("isRemedy"));
        entity.setRemark(params.getString("remark"));
        entity.setTotalMoney(params.getString("totalMoney"));
        entity.setVolume(params.getString("volume"));
        entity.setReleaseTime(params.getString("releaseTime"));
        entity.setConstructionName(params.getString("cName"));
        entity.setConstructionId(params.getString("cNameId"));
        entity.setRealReleaseTime(params.getString("realReleaseTime"));
        entity.setScheduleName(params.getString("scheduleName"));
        entity.setScheduleId(params.getString("scheduleId"));
        entity.setExitOrderNo(TextUtils.isEmpty(UserHelper.getCurrentUser().tmsWLUser.id)?"1":UserHelper.getCurrentUser().tmsWLUser.id);
        ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().install(entity);

    }

    public final void fetchAndPrint(boolean printNow, RequestParams releaseParams) {
        // Called after the record has been accepted. Requests print parameters by exit order
        // number, adding isPrint "1" when printing now and eightyPrint for the 80 printer.
        String userPrintType = PrefsHelper.getInstance().loadString(PrefsHelper.PRINT_KEY);
        Map<String, String> params = new HashMap<>();
        if ("80".equals(userPrintType)) {
            params.put("eightyPrint", "yes");
        }
        params.put("exitOrderNo", releaseParams.getString("exitOrderNo"));
        if (printNow) {
            params.put("isPrint", "1");
        }

        HttpUtils.getInstance().post(ApiAddress.GETPRINTINGPARAMETERV2, params, new HttpLiveData<BaseBean>(this, false) {
            @Override
            public void onSucceed(BaseBean result) {
                hideLoding();
                // Gson maps the response body onto PrintData.
                PrintData printData = new Gson().fromJson(result.getJsonObjectData(), PrintData.class);
                // Outside 补录 mode, saveConstructionAllTimes supplies the trip count, and both
                // total-trip rows show that same getTimes value.
                if (!"1".equals(releaseParams.getString("isRemedy"))) {
                    //非补录
                    ConstructionAllTimes constructionAllTimes = saveConstructionAllTimes(releaseParams.getString("cNameId"), printData.times, printData.realReleaseTime);
                    for (PrintData.ListData listData : printData.list) {
                        if ("当日总趟次".equals(listData.title)) {
                            listData.content = constructionAllTimes.getTimes() + "";
                        }
                        if ("工地总趟次".equals(listData.title)) {
                            listData.content = constructionAllTimes.getTimes() + "";
                        }

                    }
                }
                // The printer width is read again, and an empty value means 58.
                String userPrintType = PrefsHelper.getInstance().loadString(PrefsHelper.PRINT_KEY);
                printData.printTyep = TextUtils.isEmpty(userPrintType)?"58":userPrintType;
                // The plate suggestion is stored, as in saveAndPrint.
                saveNumberPlate(releaseParams, exitOrderNo);
                if (printNow) {

                    // On devices where the AppUtils check is true, and outside back-entry mode,
                    // the ticket image is built on the executor and uploaded as type 3. That
                    // upload resets the form on the UI thread.
                    if (!viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue())&& AppUtils.isSunmiDevice()) {
                        executor.execute(() -> {
                            if ("80".equals(printData.printTyep)) {
                                ViewGroup viewGroup = createPrintView(printData, true);

                                Bitmap bitmap = ImageUtils.captureViewGroup(viewGroup);//截图
                                int temp = ImageUtils.captureViewGroup(viewGroup).getHeight();
                                temp = temp / 5;
                                // 550 wide, height (capture height / 5) * 2, rotated 180.
                                Bitmap bitmap1 = ImageUtils.scaleAndRotate(550, temp * 2, bitmap, 180);
                                File file = ImageUtils.saveBitmap(bitmap1);
                                uploadFile(3, file);
                            } else {
                                Bitmap bitmap2 = createPrintBitmap(printData, true);
                                File file2 = ImageUtils.saveBitmap(bitmap2);
                                uploadFile(3, file2);
                            }
                        });
                    }
                    // Those devices print through PrintActivity with the data and both signatures;
                    // other devices go through startPrint to PrintManager.
                    if (AppUtils.isSunmiDevice()) {
                        if (printData != null) {

                            PrintDataSign.getInstance().setPrintData(printData,
                                    PermitThroughActivity.this,
                                    true).setAdminSignAndDriverSign(signatureAdapter.getData(),
                                    driverSignPath);
                            ToastUtil.cancelToast();
                            skipActivity(PrintActivity.class);
                        }
                    } else {
                        startPrint(printData);
                    }
                } else {
                    // Save-only: outside back-entry mode the ticket image is uploaded as type 3,
                    // and that upload resets the form; in back-entry mode the form is reset
                    // directly.
                    if (printData != null) {
                        if (!viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue())) {
                            executor.execute(() -> {
                                if ("80".equals(printData.printTyep)) {
                                    ViewGroup viewGroup = createPrintView(printData, true);
                                    Bitmap bitmap = ImageUtils.captureViewGroup(viewGroup);
                                    int temp = ImageUtils.captureViewGroup(viewGroup).getHeight();
                                    temp = temp / 5;
                                    Bitmap bitmap1 = ImageUtils.scaleAndRotate(550, temp * 2, bitmap, 180);
                                    File file = ImageUtils.saveBitmap(bitmap1);
                                    uploadFile(3, file);
                                } else {
                                    Bitmap bitmap = createPrintBitmap(printData, true);
                                    File file = ImageUtils.saveBitmap(bitmap);
                                    uploadFile(3, file);
                                }
                            });
                        } else {
                            refreshImgAdapterAndSignature();
                        }
                    }
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                // Failures are handled on the UI thread. Messages containing "java", "处理异常" or
                // "查询失败", or empty ones, go to saveAndPrint, with printingTimes set to "1" when
                // printing. Other messages are only toasted, and a null message only hides
                // loading.
                runOnUiThread(() -> {
                    hideLoding();
                    if (errorMsg != null && errorMsg.contains("该车辆运输间隔小于配置运输间隔")) {
                        ToastUtil.showToast(errorMsg);
                    } else if (errorMsg != null && errorMsg.contains("请输入")) {
                        ToastUtil.showToast(errorMsg);
                    } else if ("服务器返回数据异常".equals(errorMsg))                    {
                        ToastUtil.showToast(errorMsg);
                    } else if (errorMsg != null) {
                        if (errorMsg.contains("java") || errorMsg.contains("处理异常") || errorMsg.equals("") || errorMsg.contains("查询失败")) {
                            if (printNow) {
                                releaseParams.put("printingTimes", "1");

                            }
                            saveAndPrint(printNow, releaseParams);
                        } else {
                            ToastUtil.showToast(errorMsg);
                        }
                    }

                });

            }
        });
    }

    public final void saveNumberPlate(RequestParams releaseParams, String remark) {
        // Stores a plate suggestion built from params, stamped with the current time, saveType "1"
        // and the company id. loadPlateHistory deletes such entries once they are older than a
        // day.
        if (releaseParams != null) {
            NumberPlateEntity entity = new NumberPlateEntity(releaseParams);
            entity.updateTime = System.currentTimeMillis();
            entity.saveType = "1";
            entity.companyId = UserHelper.getCurrentUser().tmsWLUser.cId;
            ZZBDatabase.getInstance(getApplicationContext()).getNumberPlateDao().install(entity);
        }

    }

    /**
     * 根据备注获取某一个data
     */
    public Data findDataByRemark(String remark){
        // Returns the first row whose remark matches, or null.
        for (int i = 0; i < dataList.size(); i++) {
            Data data = dataList.get(i);
            if(data.remark.equals(remark)){
                return data;
            }
        }
        return null;
    }

    public View findViewByRemark(Data data){
        for (int i = 0; i < remarkViews.size(); i++) {
            // Tags are cast to String; collectRemarkViews adds only views whose tag is a String.
            if(((String)(remarkViews.get(i).getTag())).equals(data.remark)){
                return remarkViews.get(i);
            }
        }
        return null;
    }

    public final void uploadNumber(String number) {
        Map<String,String> param = new HashMap<>();
        param.put("number",number);
        // The copy count is sent without waiting on the result, and both outcomes are ignored.
        HttpUtils.getInstance().post(ApiAddress.SETNUMBER, param, new HttpLiveData<BaseBean>(this) {
            @Override
            public void onSucceed(BaseBean beanData) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    public final void startPrint(final PrintData printData) {
        prepareAndPrint(printData);
    }

    private void sendPrintResult(int what) {
        Handler h = handler;
        // Messages sent after onDestroy are dropped, because handler is null by then.
        if (h != null) {
            h.sendEmptyMessage(what);
        }
    }

    public final void prepareAndPrint(final PrintData printData) {
        // Prepares bitmaps from the server print data on the executor, then prints with
        // printRecord(null, data, true), so the prepared joint QR codes are reused.
        showLoding();
        executor.execute(() -> {
            try {
                if(printData.joint != null){
                    for(int i = 0; i < printData.joint.size(); i++){
                        // Each joint QR is generated at 200 x 200 from its context text; only when
                        // generation fails is it fetched from qrCode.
                        printData.joint.get(i).qrCodeBitmap = CodeUtils.createImage(printData.joint.get(i).context, 200, 200, null);
                        if(printData.joint.get(i).qrCodeBitmap == null){
                            printData.joint.get(i).qrCodeBitmap_ft = ImageLoadUtils.submitBitmap(this, printData.joint.get(i).qrCode, 200, 200);
                        }
                    }
                }
                // The second loop waits for those fetches with get().
                if(printData.joint != null){
                    for(int i = 0; i < printData.joint.size(); i++){
                        if(printData.joint.get(i).qrCodeBitmap == null){
                            printData.joint.get(i).qrCodeBitmap = printData.joint.get(i).qrCodeBitmap_ft.get();
                        }
                    }
                }
                // The local driver signature is used only when the server data has a signature
                // holder without a bitmap.
                if(printData.driverSignature != null
                        && printData.driverSignature.signatureBitmap == null && driverSignatureBitmap !=null ) {
                    printData.driverSignature.signatureBitmap = ImageUtils.scaleAndRotate(130, 130, driverSignatureBitmap,0);
                }

                if(printData.administratorSignature == null){
                    printData.administratorSignature = new PrintData.AdministratorSignature();
                }
                if(printData.administratorSignature.contentBitmaps == null){
                    printData.administratorSignature.contentBitmaps = new ArrayList<Bitmap>();
                }
                List<Bitmap> bitmaps = null;
                // Admin bitmaps are gathered as in printByBluetooth and scaled to 130 x 130.
                if(Build.VERSION.SDK_INT>=24){
                    bitmaps = bitmapCache.values().stream().collect(Collectors.toList());
                }else{
                    bitmaps = new ArrayList<>();
                    if(bitmapCache.size() == 1){
                        bitmaps.add(ImageUtils.scaleAndRotate(130, 130, bitmapCache.get("0"),0));
                    }else if(bitmapCache.size() == 2){
                        bitmaps.add(ImageUtils.scaleAndRotate(130, 130, bitmapCache.get("0"),0));
                        bitmaps.add(ImageUtils.scaleAndRotate(130, 130, bitmapCache.get("1"),0));
                    }
                }
                if(bitmaps != null){
                    for(Bitmap bitmap:bitmaps){
                        printData.administratorSignature.contentBitmaps.add(
                                ImageUtils.scaleAndRotate(130, 130, bitmap,0));
                    }
                }
                // Here the logo is a URL. It is loaded through Glide at 60 x 60, blocking until
                // the load completes, then scaled to 60 x 60.
                if(printData.logo != null && !"".equals(printData.logo)){
                    Bitmap bitmap = Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .load(printData.logo).override(60, 60).submit().get();
                    printData.logoBitmap = bitmap;
                    if(printData.logoBitmap != null){
                        printData.logoBitmap = ImageUtils.scaleBitmap(printData.logoBitmap,60,60);
                    }
                }
                printRecord(null,printData,true);
            } catch (Exception e) {
                e.printStackTrace();
                // An exception hides loading without sending 1000, so no failure dialog appears.
                hideLoding();
            }
        });
    }

    public final void loadPlateHistory(String licence) {
        // Runs on the executor: deletes this plate's saved suggestions older than 24 hours, reads
        // the rest, then fills the form on the UI thread. driverInfo must be non-null.
        executor.execute(() -> {
            List<NumberPlateEntity> numberPlates = ZZBDatabase.getInstance(getApplicationContext()).getNumberPlateDao().getNumberPlateListByLicenceAndSaveType(licence);
            if(numberPlates != null) {
                Iterator<NumberPlateEntity> it = numberPlates.iterator();
                while (it.hasNext()) {
                    NumberPlateEntity numberPlate = it.next();
                    // entries older than one day are dropped
                    long expiration = System.currentTimeMillis() - 1000 * 60 * 60 * 24;
                    // 1000 * 60 * 60 * 24 = 86,400,000 ms, so an entry updated 25 hours ago is
                    // deleted and one updated 23 hours ago is kept.
                    if(expiration > numberPlate.updateTime) {
                        ZZBDatabase.getInstance(getApplicationContext()).getNumberPlateDao().delete(numberPlate);
                    }
                }
            }
            List<NumberPlateEntity> numberPlates2 = ZZBDatabase.getInstance(getApplicationContext()).getNumberPlateDao().getNumberPlateListByLicenceAndSaveType(licence);
            runOnUiThread(() -> {
                // The first remaining entry supplies the driver and motorcade and, when the volume
                // row is visible, the volume.
                if(numberPlates2 != null && numberPlates2.size() > 0) {
                    NumberPlateEntity np = numberPlates2.get(0);
                    if(np != null) {
                        driverInfo.username = np.riverName;
                        driverInfo.mobile = np.driverMobile;
                    }
                    if(motorcadeInfo == null) {
                        motorcadeInfo = new MotorcadeInfo();
                    }
                    if(np != null) {
                        motorcadeInfo.teamName = np.motorcadeName;
                        motorcadeInfo.mobile = np.motorcadeMobile;
                    }
                    viewHelper.setText(FormBuilder.viewIds.get("司机姓名子_T"), driverInfo.username != null ? driverInfo.username : "");
                    if(viewHelper.findView(FormBuilder.viewIds.get("方量子父")).getVisibility() == View.VISIBLE) {
                        viewHelper.setText(FormBuilder.viewIds.get("方量子_T"), np.volume != null ? np.volume : "");
                    }
                    viewHelper.setText(FormBuilder.viewIds.get("车队长子_T"), np.motorcadeName != null ? np.motorcadeName : "");
                }
                else {
                    // No history: the currently picked names are written back into the texts.
                    if(driverInfo != null)
                        viewHelper.setText(FormBuilder.viewIds.get("司机姓名子_T"), driverInfo.username != null ? driverInfo.username : "");
                    if(motorcadeInfo != null)
                        viewHelper.setText(FormBuilder.viewIds.get("车队长子_T"), motorcadeInfo.teamName != null ? motorcadeInfo.teamName : "");
                }
            });
        });
    }

    public final void switchPlateView(boolean isNumber) {
        // Does nothing when the form has no plate title view.
        if(FormBuilder.viewIds.containsKey("车牌号子标题")) {
            if (viewHelper.findView(FormBuilder.viewIds.get("车牌号子标题")) != null) {
                // true shows the input and hides the title, and false does the reverse.
                if (isNumber) {
                    viewHelper.setVisibilityMode(FormBuilder.viewIds.get("车牌号子标题"), View.GONE);
                    viewHelper.setVisibilityMode(FormBuilder.viewIds.get("车牌号子"), View.VISIBLE);
                } else {
                    viewHelper.setVisibilityMode(FormBuilder.viewIds.get("车牌号子标题"), View.VISIBLE);
                    viewHelper.setVisibilityMode(FormBuilder.viewIds.get("车牌号子"), View.GONE);
                }
            }
        }
    }

    public final void savePrintImage(String url) {
        // Links an uploaded ticket image URL to the current exit order number.
        Map<String,String> param = new HashMap<>();
        param.put("url",url);
        param.put("exitOrderNo",exitOrderNo);
        HttpUtils.getInstance().post(ApiAddress.SAVEPRINTIMAGE, param, new HttpLiveData<Object>(this) {
            @Override
            public void onSucceed(BaseBean beanData) {
                beanData.getCode();
            }

            @Override
            public void onFailure(String error) {
                // On failure, the URL is kept locally as an ExitOrderImage for the current user,
                // when a user is logged in.
                if(UserHelper.getCurrentUser() != null && UserHelper.getCurrentUser().tmsWLUser != null) {
                    ExitOrderImage image = new ExitOrderImage(getPhoneNumber(PermitThroughActivity.this), url, UserHelper.getCurrentUser().tmsWLUser.id);
                    image.setImageUrl(url);
                    // Nothing is stored when the image has no exit order number.
                    if (image.getExitOrderNo() == null) return;
                    ZZBDatabase.getInstance(getApplicationContext()).getExitOrderImage().install(image);
                }
            }
        });
    }

    public String releaseNote;
    public final void requestReleasePhotos(String number) {
        // Fetches the server photo and capture URL for this site and plate, and merges them into
        // the grid within the slot limit. Without a site it only refreshes the grid.
        Map<String, String> param = new HashMap<>();
        if (constructData != null) {
            param.put("consId", constructData.id);
        }
        if (constructData == null || constructData.id == null) {
            imageAdapter.notifyDataSetChanged();
            return;
        }
        // Cleared before the request, so a failed request leaves no old server photos to send.
        releasePhone = null;
        param.put("driverNumber", number);
        HttpUtils.getInstance().post(ApiAddress.GETRELEASEPHOTOS, param, new HttpLiveData<ReleasePhoneBean>(this) {
            @Override
            public void onSucceed(BaseBean<ReleasePhoneBean> beanData) {
                if (beanData != null && beanData.getBeanData() != null) {
                    releasePhone = beanData.getBeanData();
                    if (releasePhone != null) {
                        // When either URL exists, plate and server entries and empty slots are
                        // removed first.
                        if (TextUtils.isEmpty(releasePhone.getPhoto()) == false || TextUtils.isEmpty(releasePhone.getCaptureUrl()) == false) {
                            removeInvalidData();
                        }
                        if(currentData == null){
                            currentData = new Data();
                            currentData.number = 1;
                        }
                        // Both URLs present: limit 1 keeps only the photo, limit 2 gives photo and
                        // capture, and larger limits append both or trim the list to fit.
                        if(TextUtils.isEmpty(releasePhone.getPhoto()) == false && TextUtils.isEmpty(releasePhone.getCaptureUrl()) == false){
                            if(currentData.number == 1){
                                getDataList(PermitThroughActivity.this).clear();
                                getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,releasePhone.getPhoto()));
                            }
                            if(currentData.number == 2){
                                getDataList(PermitThroughActivity.this).clear();
                                getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,releasePhone.getPhoto()));
                                getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,releasePhone.getCaptureUrl()));
                            }else if(currentData.number > 2){
                                if(getDataList(PermitThroughActivity.this).size() + 2 > currentData.number){
                                    // sList is a subList view of the current list, so the two adds
                                    // insert into the backing list right after the kept entries,
                                    // and setImageDataList copies the kept entries into the grid's list.
                                    // For example, with number 4 and three current entries, the
                                    // first two are kept and photo and capture follow, giving
                                    // four.
                                    List<PermitThroughImageData> sList =  getDataList(PermitThroughActivity.this).subList(0,currentData.number - 2);
                                    sList.add(new PermitThroughImageData(false,releasePhone.getPhoto()));
                                    sList.add(new PermitThroughImageData(false,releasePhone.getCaptureUrl()));
                                    setImageDataList(sList);
                                }else{
                                    getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,releasePhone.getPhoto()));
                                    getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,releasePhone.getCaptureUrl()));
                                }
                            }
                        }else if(TextUtils.isEmpty(releasePhone.getPhoto()) == true && TextUtils.isEmpty(releasePhone.getCaptureUrl()) == false){
                            if(currentData.number == 1){
                                getDataList(PermitThroughActivity.this).clear();
                                getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,releasePhone.getCaptureUrl()));
                            }else if(currentData.number == 2){
                                // With limit 2 and two or more entries, only the first entry is
                                // kept before the capture is appended, so [A, B] gives [A,
                                // capture].
                                if(getDataList(PermitThroughActivity.this).size() >= 2){
                                    PermitThroughImageData p = getDataList(PermitThroughActivity.this).get(0);
                                    getDataList(PermitThroughActivity.this).clear();
                                    getDataList(PermitThroughActivity.this).add(p);
                                }
                                getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,releasePhone.getCaptureUrl()));
                            }else if(currentData.number > 2){
                                // Larger limits keep the first limit - 1 entries and add the
                                // capture when the list is full, so limit 4 with [A, B, C, D]
                                // gives [A, B, C, capture].
                                if(getDataList(PermitThroughActivity.this).size() + 1 > currentData.number){
                                    List<PermitThroughImageData> sList =  getDataList(PermitThroughActivity.this).subList(0,currentData.number - 1);
                                    sList.add(new PermitThroughImageData(false,releasePhone.getCaptureUrl()));
                                    setImageDataList(sList);
                                }else{
                                    getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,releasePhone.getCaptureUrl()));
                                }
                            }
                        }else if(TextUtils.isEmpty(releasePhone.getPhoto()) == false && TextUtils.isEmpty(releasePhone.getCaptureUrl()) == true){
                            // Photo only: handled the same way as capture only.
                            if(currentData.number == 1){
                                getDataList(PermitThroughActivity.this).clear();
                                getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,releasePhone.getPhoto()));
                            }else if(currentData.number == 2){
                                if(getDataList(PermitThroughActivity.this).size() >= 2){
                                    PermitThroughImageData p = getDataList(PermitThroughActivity.this).get(0);
                                    getDataList(PermitThroughActivity.this).clear();
                                    getDataList(PermitThroughActivity.this).add(p);
                                }
                                getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,releasePhone.getPhoto()));
                            }else if(currentData.number > 2){
                                if(getDataList(PermitThroughActivity.this).size() + 1 > currentData.number){
                                    List<PermitThroughImageData> sList =  getDataList(PermitThroughActivity.this).subList(0,currentData.number - 1);
                                    sList.add(new PermitThroughImageData(false,releasePhone.getPhoto()));
                                    setImageDataList(sList);
                                }else{
                                    getDataList(PermitThroughActivity.this).add(new PermitThroughImageData(false,releasePhone.getPhoto()));
                                }
                            }
                        }

                        // Afterwards, an empty list gets one placeholder. Otherwise empty entries
                        // are removed, and one is added back while the list is below the limit.
                        if(getDataList(PermitThroughActivity.this).size() == 0){
                            getDataList(PermitThroughActivity.this).add(new PermitThroughImageData());
                        }else if(getDataList(PermitThroughActivity.this).size() <= currentData.number){
                            // drop empty placeholders, then add one back if there is room
                            Iterator<PermitThroughImageData> it = getDataList(PermitThroughActivity.this).iterator();
                            while(it.hasNext()){
                                PermitThroughImageData p = it.next();
                                if(p.file == null && p.path == null && p.url == null){
                                    it.remove();
                                }
                            }
                            if(getDataList(PermitThroughActivity.this).size() < currentData.number){
                                getDataList(PermitThroughActivity.this).add(new PermitThroughImageData());
                            }
                        }
                    }
                    // The grid is refreshed 50 ms later, posted on the photo grid's view.
                    viewHelper.findView(FormBuilder.viewIds.get("\u653e\u884c\u7167\u7247\u5b50_R")).postDelayed(()->{
                        imageAdapter.notifyDataSetChanged();
                    },50);
                } else {
                    imageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String error) {
                // On failure, the grid keeps at least one placeholder.
                if (getDataList(PermitThroughActivity.this).size() == 0)
                    getDataList(PermitThroughActivity.this).add(new PermitThroughImageData());
                runOnUiThread(() -> imageAdapter.notifyDataSetChanged());
            }
        });
    }

    public boolean isEntrancePermit = false;
    public boolean needQuery = false;
    public boolean isLocating = false;

    /**
     * Per-site, per-date trip counter keyed "site-date". times -1 adds one, and a new counter
     * starts at 1. A server count above the stored one replaces it; otherwise the stored count
     * gets one more. Stored 4 with server 6 gives 6 and with server 3 gives 5; no stored counter
     * with server 6 gives 6.
     */
    public final ConstructionAllTimes saveConstructionAllTimes(String consid, int times, String realReleaseTime) {
        ConstructionAllTimes constructionAllTimes = ZZBDatabase.getInstance(getApplicationContext()).getConstructionAllTimesDao().getConstructionAllTimesById(consid + "-" + realReleaseTime);
        if(constructionAllTimes != null) {
            if(times != -1) {
                if(constructionAllTimes.getTimes() < times) constructionAllTimes.setTimes(times);
                else constructionAllTimes.setTimes(constructionAllTimes.getTimes() + 1);
            }
            else constructionAllTimes.setTimes(constructionAllTimes.getTimes() + 1);
            ZZBDatabase.getInstance(getApplicationContext()).getConstructionAllTimesDao().install(constructionAllTimes);
        }
        else {
            constructionAllTimes = new ConstructionAllTimes();
            if(times == -1) constructionAllTimes.setTimes(1);
            else constructionAllTimes.setTimes(times);
            constructionAllTimes.setRealReleaseTime(realReleaseTime);
            constructionAllTimes.setConstId(consid);
            constructionAllTimes.setId(constructionAllTimes.getConstId() + "-" + realReleaseTime);
            ZZBDatabase.getInstance(getApplicationContext()).getConstructionAllTimesDao().install(constructionAllTimes);
        }
        return constructionAllTimes;
    }

    @Override
    public int setContentLayoutId() {
        return -1;
    }

    /**
     * Keeps the print config fetched by fetchPrintConfig, then goes on with the release or print
     * that was waiting for it, with the same two flags.
     */
    public final void setPrintConfig(PrintConfigBean config, boolean printNow, boolean skipImageUpload) {
        printConfig = config;
        validateAndPrint(printNow, skipImageUpload);
    }

    /**
     * Makes the given entries the photo grid's list. They are copied first, because
     * requestReleasePhotos passes a subList view of that same list.
     */
    public final void setImageDataList(List<PermitThroughImageData> list) {
        List<PermitThroughImageData> kept = new ArrayList<>(list);
        imageList.clear();
        imageList.addAll(kept);
    }

    /**
     * Collects the views FormBuilder tagged (the form rows carry their remark) for findViewByRemark.
     */
    public final void collectRemarkViews(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view.getTag() instanceof String) {
                remarkViews.add(view);
            }
            if (view instanceof ViewGroup) {
                collectRemarkViews((ViewGroup) view);
            }
        }
    }

    /**
     * Upload type 1 is the driver signature: its url.
     */
    public static void setPlateNumber(PermitThroughActivity activity, String url) {
        activity.driverSignUrl = url;
    }

    public static ArrayList<SignatureData> getSignatureList(PermitThroughActivity activity) {
        return activity.signatureList;
    }

    /**
     * Returns the current exit order number, which savePrintImage uses as the key for failed
     * uploads.
     */
    public static String getPhoneNumber(PermitThroughActivity activity) {
        return activity.exitOrderNo;
    }

    /**
     * Delegates to savePrintImage for callers outside this class.
     */
    public static void invokeSetPhone(PermitThroughActivity activity, String url) {
        activity.savePrintImage(url);
    }

    /**
     * Returns the live list, so edits through it change the grid's data directly.
     */
    public static List<PermitThroughImageData> getDataList(PermitThroughActivity activity) {
        return activity.imageList;
    }

}
