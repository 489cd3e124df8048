package com.brivolix.zhazhabao.ui.permitthrough;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.adapter.DrverSignatureAdapter;
import com.brivolix.zhazhabao.bean.PrintConfigBean;
import com.brivolix.zhazhabao.bean.ReleasePhoneBean;
import com.brivolix.zhazhabao.bean.SignatureData;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.ConstructData;
import com.brivolix.zhazhabao.room.entry.ConstructionAllTimes;
import com.brivolix.zhazhabao.room.entry.Data;
import com.brivolix.zhazhabao.room.entry.LastPrintData;
import com.brivolix.zhazhabao.room.entry.NumberPlateEntity;
import com.brivolix.zhazhabao.ui.factorymanagement.PrintActivity;
import com.brivolix.zhazhabao.utis.LocationUtils;
import com.brivolix.zhazhabao.utis.PrintDataSign;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;
import com.evtaro.print.bean.PrintData;
import app.listener.ClickCallback;
import app.ui.form.FormBuilder;
import app.core.common.form.FormViewIds;
import app.location.LocationCallback;
import app.location.LocationHelper;
import app.update.UpdateListener;
import app.util2.AppUtils;
import app.util2.ImageUtils;
import app.core.common.util.NetworkUtils;
import app.util3.PrefsHelper;
import app.util3.ToastUtil;
import app.util3.UserHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Release form screen: checks the entered fields, joins the photo and signature values, makes sure
 * a location is known, uploads, then fetches print parameters to print now or only save. It also
 * receives click, location and update callbacks.
 */
public class PermitThroughActivity extends BaseActivity implements ClickCallback, LocationCallback, UpdateListener {

    public ConstructData constructData;
    public StringBuilder logBuilder;
    public StringBuilder administratorSignature;
    public String printNumber;
    public String driverName;
    public String driverSignUrl;
    public String latitude;
    public String longitude;
    public String locationText;
    public DrverSignatureAdapter signatureAdapter;
    public PermitThroughImageAdapter imageAdapter;
    public List<PermitThroughImageData> imageList;
    public FormBuilder formBuilder;
    public LocationHelper locationHelper;
    public String driverSignPath;
    public String exitOrderNo;
    public LocationManager locationManager;
    public String printerName;
    public ReleasePhoneBean releasePhone;
    public ArrayList<SignatureData> signatureList = new ArrayList<>();
    public Map<String , Bitmap> bitmapCache=new HashMap<>();
    public List<Data> dataList = new ArrayList<>();


    @SuppressLint("MissingPermission")
    public final void validateAndPrint(boolean printNow, boolean skipImageUpload) {
        driverName = viewHelper.getText(FormViewIds.idMap.get("放行时间子_T").intValue());
        if (imageList == null) {
            return;
        }

        logBuilder = new StringBuilder();
        String srcPath = "";
        for (int k = 0; k < imageList.size(); k++) {
            // Only entries with a url are joined, and only with 补录子 off. http urls are sent as
            // they are, and any other entry sends its base64 instead.
            if (imageList.get(k).url != null && !viewHelper.isChecked(FormViewIds.idMap.get("补录子").intValue())) {
                if (imageList.get(k).url != null && imageList.get(k).url.startsWith("http")) {
                    logBuilder.append(imageList.get(k).url + ",");
                } else {
                    logBuilder.append(imageList.get(k).signBase64 + ",");
                }
            }
            if (imageList.get(k).file != null) {
                srcPath = srcPath + imageList.get(k).file.getAbsolutePath() + ",";
            }
        }
        // Removes the trailing comma, so "/a.jpg,/b.jpg," becomes "/a.jpg,/b.jpg". With no files,
        // printNumber keeps its earlier value.
        if (srcPath.length() > 0) {
            printNumber = srcPath.substring(0, srcPath.length() - 1);
        }

        // An empty logBuilder later counts as a missing release photo.
        if (logBuilder.toString().endsWith(",")) {
            logBuilder = logBuilder.delete(logBuilder.toString().length() - 1, logBuilder.toString().length());
        }
        String rel = "release" + logBuilder.toString();

        administratorSignature = new StringBuilder();
        for (int k = 0; k < signatureList.size(); k++) {
            if (signatureList.get(k).url != null && !viewHelper.isChecked(FormViewIds.idMap.get("补录子").intValue())) {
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


        // Site and plate are checked before the per-field checks, so their messages come first.
        if (constructData == null) {
            ToastUtil.showToast("请选择工地");
            return;
        }
        if (TextUtils.isEmpty(viewHelper.getText(FormViewIds.idMap.get("车牌号子").intValue()))) {
            ToastUtil.showToast("请输入车牌号码");
            return;
        }
        // Each dataList entry stands for one form field. isShow "1" makes that field's checks
        // apply.
        for (int i = 0; i < dataList.size(); i++) {
            Data data = dataList.get(i);
            if (data.isShow.equals("1")) {

                // Generic required-field check for shown entries: each visible child TextView,
                // other than a Switch, that is empty but has a hint makes its hint the error
                // message.
                View parentView = findViewByRemark(data);
                List<View> childViews = new ArrayList<>();
                if (parentView instanceof ViewGroup)
                    childViews.addAll(collectChildViews((ViewGroup) parentView));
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

            if ("司机姓名".equals(data.remark) && viewHelper.getText(FormViewIds.idMap.get("司机姓名子_T").intValue()).isEmpty() && data.isShow.equals("1")) {
                ToastUtil.showToast("请输入司机姓名");
                return;
            }

            if ("车队长".equals(data.remark) && viewHelper.getText(FormViewIds.idMap.get("车队长子_T").intValue()).isEmpty() && data.isShow.equals("1")) {
                ToastUtil.showToast("请输入车队长");
                return;
            }

            if ("渣土类型".equals(data.remark) && viewHelper.getText(FormViewIds.idMap.get("渣土类型子_T").intValue()).isEmpty() && data.isShow.equals("1")) {
                ToastUtil.showToast("请输入渣土类型");
                return;
            }
            if ("方量".equals(data.remark) && viewHelper.getText(FormViewIds.idMap.get("方量子_T").intValue()).isEmpty() && data.isShow.equals("1")) {
                ToastUtil.showToast("请输入方量");
                return;
            }
            // 消纳场 is not required while the 放飞子 switch is on.
            if ("消纳场".equals(data.remark) && viewHelper.getText(FormViewIds.idMap.get("消纳场子_T").intValue()).isEmpty() && data.isShow.equals("1") && !viewHelper.isChecked(FormViewIds.idMap.get("放飞子").intValue())) {
                ToastUtil.showToast("请输入消纳场");
                return;
            }
            if ("运费".equals(data.remark) && viewHelper.getText(FormViewIds.idMap.get("运费子").intValue()).isEmpty() && data.isShow.equals("1")) {
                ToastUtil.showToast("请输入运费");
                return;
            }

            if ("所属日期".equals(data.remark)) {
                if ("1".equals(data.isShow) && TextUtils.isEmpty(viewHelper.getText(FormViewIds.idMap.get("所属日期子").intValue()))) {
                    ToastUtil.showToast("请选择所属日期");
                    return;
                }
            }

            if ("班次".equals(data.remark)) {
                if ("1".equals(data.isShow) && TextUtils.isEmpty(viewHelper.getText(FormViewIds.idMap.get("班次子").intValue()))) {
                    ToastUtil.showToast("请选择班次");
                    return;
                }

            }

            // A shown 班次 also needs printerName set, so a selected shift with no printerName still
            // fails here.
            if ("班次".equals(data.remark)) {
                if (TextUtils.isEmpty(printerName) && "1".equals(data.isShow)) {
                    ToastUtil.showToast("班次错误");
                    return;
                }
            }

            if ("备注".equals(data.remark) && viewHelper.getText(FormViewIds.idMap.get("备注子_T").intValue()).isEmpty() && data.isShow.equals("1")) {
                ToastUtil.showToast("请输入备注");
                return;
            }
            String jwt = data.remark + "====" + data.isShow;
            // Photo and signature checks apply only with 补录子 off. This matches the joining loops
            // above, which leave these values empty in 补录 mode.
            if (!viewHelper.isChecked(FormViewIds.idMap.get("补录子").intValue())) {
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


        // In 补录 mode the 放行时间 field, read into driverName at the start, must be filled.
        if (viewHelper.isChecked(FormViewIds.idMap.get("补录子").intValue()) && TextUtils.isEmpty(driverName)) {
            ToastUtil.showToast("请选择放行时间");
            return;
        }


        // Location is required. Missing own coordinates are first filled from LocationUtils. If
        // those are also empty, the user is asked to enable GPS or a location search starts, and
        // the method returns without submitting, so it must be called again once a fix arrives.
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
                    // The LocationHelper is created once and reused on later calls.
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
        // Loading is shown only after every check passes. The request callbacks hide it.
        showLoding();
        // Images are uploaded first only when online and not skipped, and the release is uploaded
        // only if uploadImages returns true. Offline, the release goes straight to uploadExitList.
        if (NetworkUtils.isConnected() && !skipImageUpload) {
            if (uploadImages(printNow))
                uploadExitList(printNow, buildReleaseParams(printNow));
        } else {
            uploadExitList(printNow, buildReleaseParams(printNow));

        }
    }

    /**
     * Builds one object per copy, numbered from 1. With countStr "3": 第1联, 第2联 and 第3联, each with
     * 共3联. countStr must parse as an int. The first four copies take printJointTitle at index i-1,
     * so the list needs that many entries, and copies beyond four get no attribute.
     */
    public final JSONArray buildJointItems(String countStr, PrintConfigBean configBean) {
        JSONArray itemList = new JSONArray();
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


    /**
     * One receiver is registered for four actions. A single unregisterReceiver call removes all of
     * them.
     */
    public final void registerBluetoothReceivers() {
        IntentFilter filter0 = new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        IntentFilter filter1 = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        IntentFilter filter2 = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        IntentFilter filter3=new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(bluetoothReceiver, filter0);
        registerReceiver(bluetoothReceiver, filter1);
        registerReceiver(bluetoothReceiver, filter2);
        registerReceiver(bluetoothReceiver, filter3);
    }


    /**
     * Returns the content of the first entry whose title matches, or "" when that content is null.
     * Returns "-" when the list is null, nothing matches, or a null entry is reached before a
     * match.
     */
    public final String getListContent(List<PrintData.ListData> listDatas, String title) {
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

    /**
     * After removal, if every remaining entry has a file, an empty slot is appended so another
     * image can be added. An emptied list also gets one slot.
     */
    public final void removeImage(int position) {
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

    /**
     * "index" defaults to 0 and must be a valid signatureList position. The decoded bitmap is
     * cached under that index as a string. Upload type 2 is used for these files.
     */
    public final void handleImageResult(Intent data) {
        String path = data.getStringExtra("path");
        File file = new File(path);
        int position = data.getIntExtra("index", 0);
        signatureList.get(position).path = path;
        signatureList.get(position).file = file;

        bitmapCache.put(position+"",BitmapFactory.decodeFile(path));
        uploadFile(2, file);
        signatureAdapter.notifyDataSetChanged();
    }


    /**
     * Keeps one last-print row per user by deleting the existing rows before inserting.
     */
    public final void saveLastPrint(JSONObject params) {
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
        // Stores the user id, or "1" when it is empty.
        entity.setExitOrderNo(TextUtils.isEmpty(UserHelper.getCurrentUser().tmsWLUser.id)?"1":UserHelper.getCurrentUser().tmsWLUser.id);
        ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().install(entity);

    }

    public final void fetchAndPrint(boolean printNow, JSONObject releaseParams) {
        // eightyPrint is sent only for the stored type "80", and isPrint is sent only when
        // printing now.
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
                PrintData printData = new Gson().fromJson(result.getJsonObjectData(), PrintData.class);
                // Outside 补录 mode, createTimes supplies the trip count, and both total-trip rows
                // show that same getTimes value.
                if (!"1".equals(releaseParams.getString("isRemedy"))) {
                    //非补录
                    ConstructionAllTimes constructionAllTimes = PermitThroughActivity.createTimes(PermitThroughActivity.this, releaseParams.getString("cNameId"), printData.times, printData.realReleaseTime);
                    for (PrintData.ListData listData : printData.list) {
                        if ("当日总趟次".equals(listData.title)) {
                            listData.content = constructionAllTimes.getTimes() + "";
                        }
                        if ("工地总趟次".equals(listData.title)) {
                            listData.content = constructionAllTimes.getTimes() + "";
                        }

                    }
                }
                String userPrintType = PrefsHelper.getInstance().loadString(PrefsHelper.PRINT_KEY);
                // With no stored print type, the receipt is laid out as "58".
                printData.printTyep = TextUtils.isEmpty(userPrintType)?"58":userPrintType;
                PermitThroughActivity.setExitInfo(PermitThroughActivity.this, releaseParams, PermitThroughActivity.getPhoneNumber(PermitThroughActivity.this));
                if (printNow) {

                    // On a Sunmi device outside 补录 mode, the receipt image is rendered and
                    // attached on the thread pool while PrintActivity is opened in parallel.
                    if (!viewHelper.isChecked(FormViewIds.idMap.get("补录子").intValue())&& AppUtils.isSunmiDevice()) {
                        PermitThroughActivity.getThreadPool(PermitThroughActivity.this).execute(() -> {
                            if ("80".equals(printData.printTyep)) {
                                ViewGroup viewGroup = PermitThroughActivity.buildPrintView(PermitThroughActivity.this, printData, true);

                                Bitmap bitmap = ImageUtils.captureViewGroup(viewGroup);//截图
                                int temp = ImageUtils.captureViewGroup(viewGroup).getHeight();
                                temp = temp / 5;
                                // 80 mode: the captured view is scaled to width 550 and two fifths
                                // of its height, then rotated 180. For example, a height of 1000
                                // gives 1000 / 5 = 200, and 200 * 2 = 400.
                                Bitmap bitmap1 = ImageUtils.scaleAndRotate(550, temp * 2, bitmap, 180);
                                File file = ImageUtils.saveBitmap(bitmap1);
                                PermitThroughActivity.attachFile(PermitThroughActivity.this, 3, file);
                            } else {
                                Bitmap bitmap2 = PermitThroughActivity.renderBitmap(PermitThroughActivity.this, printData, true);
                                File file2 = ImageUtils.saveBitmap(bitmap2);
                                PermitThroughActivity.attachFile(PermitThroughActivity.this, 3, file2);
                            }
                        });
                    }
                    if (AppUtils.isSunmiDevice()) {
                        if (printData != null) {

                            PrintDataSign.getInstance().setPrintData(printData,
                                    PermitThroughActivity.this,
                                    true).setAdminSignAndDriverSign(PermitThroughActivity.getSignatureAdapter(PermitThroughActivity.this).getData(),
                                    PermitThroughActivity.getDriverName(PermitThroughActivity.this));
                            ToastUtil.cancelToast();
                            skipActivity(PrintActivity.class);
                        }
                    } else {
                        PermitThroughActivity.showPrintData(PermitThroughActivity.this, printData);
                    }
                } else {
                    if (printData != null) {
                        if (!viewHelper.isChecked(FormViewIds.idMap.get("补录子").intValue())) {
                            PermitThroughActivity.getThreadPool(PermitThroughActivity.this).execute(() -> {
                                if ("80".equals(printData.printTyep)) {
                                    ViewGroup viewGroup = PermitThroughActivity.buildPrintView(PermitThroughActivity.this, printData, true);
                                    Bitmap bitmap = ImageUtils.captureViewGroup(viewGroup);
                                    int temp = ImageUtils.captureViewGroup(viewGroup).getHeight();
                                    temp = temp / 5;
                                    Bitmap bitmap1 = ImageUtils.scaleAndRotate(550, temp * 2, bitmap, 180);
                                    File file = ImageUtils.saveBitmap(bitmap1);
                                    PermitThroughActivity.attachFile(PermitThroughActivity.this, 3, file);
                                } else {
                                    Bitmap bitmap = PermitThroughActivity.renderBitmap(PermitThroughActivity.this, printData, true);
                                    File file = ImageUtils.saveBitmap(bitmap);
                                    PermitThroughActivity.attachFile(PermitThroughActivity.this, 3, file);
                                }
                            });
                        } else {
                            // In 补录 mode, saving without printing finishes directly, with no
                            // receipt image.
                            PermitThroughActivity.finishPrinting(PermitThroughActivity.this);
                        }
                    }
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                // Failures are handled on the UI thread. Messages containing "java", "处理异常" or
                // "查询失败", or empty ones, go to onUploadFailed, with printingTimes set to "1" when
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
                            PermitThroughActivity.onUploadFailed(PermitThroughActivity.this, printNow, releaseParams);
                        } else {
                            ToastUtil.showToast(errorMsg);
                        }
                    }

                });

            }
        });
    }

    /**
     * A null releaseParams stores nothing. Saved rows get saveType "1" and the current time.
     */
    public final void saveNumberPlate(JSONObject releaseParams, String remark) {
        if (releaseParams != null) {
            NumberPlateEntity entity = new NumberPlateEntity(releaseParams);
            entity.updateTime = System.currentTimeMillis();
            entity.saveType = "1";
            entity.companyId = UserHelper.getCurrentUser().tmsWLUser.cId;
            ZZBDatabase.getInstance(getApplicationContext()).getNumberPlateDao().install(entity);
        }

    }
}
