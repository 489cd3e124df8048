package com.brivolix.zhazhabao.ui.permitthrough;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.adapter.DrverSignatureAdapter;
import com.brivolix.zhazhabao.bean.SignatureData;
import com.brivolix.zhazhabao.broadcastReceiver.UpDataBroadcastReceiver;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.CarNumberTimeDayData;
import com.brivolix.zhazhabao.room.entry.Data;
import com.brivolix.zhazhabao.room.entry.DriverDataInfo;
import com.brivolix.zhazhabao.room.entry.ExitOrderImage;
import com.brivolix.zhazhabao.room.entry.LastPrintData;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;
import com.brivolix.zhazhabao.ui.factorymanagement.PrintActivity;
import com.brivolix.zhazhabao.utis.PrintDataSign;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.print.bean.PrintData;

import app.listener.ClickCallback;
import app.location.LocationCallback;
import app.location.LocationHelper;
import app.update.UpdateListener;
import app.placeholder.Placeholder;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.DateUtils;
import app.util2.ImageLoadUtils;
import app.util2.ImageUtils;
import app.util2.NetUtils;
import app.util2.OcrHelper;
import app.ui.form.FormBuilder;
import app.ui.form.TimePickerView;
import app.util3.PrefsHelper;
import app.util3.ToastUtil;
import app.util3.UserHelper;
import app.bluetooth.PrintManager;

import lib.compress.CompressListener;
import lib.event.EventDispatcher;
import lib.params.RequestParams;
import lib.qrcode.QrCodeEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Release form screen. It saves records locally, builds ticket images, prints by software or
 * bluetooth, and reacts to GPS state.
 */
public class PermitThroughActivity extends BaseActivity implements ClickCallback, LocationCallback, UpdateListener {

    public String printNumber;
    public String inputText;
    public DrverSignatureAdapter signatureAdapter;
    public TimePickerView printHelper;
    public LocationHelper locationHelper;
    public Bitmap driverSignatureBitmap;//驾驶人签名图片
    public String driverSignPath;//驾驶人签名的图片路径
    public String exitOrderNo;
    public LocationManager locationManager;
    //管理员签名列表
    public ArrayList<SignatureData> signatureList = new ArrayList<>();
    /**
     * Keys "0" and "1" feed the two static admin images in createPrintBitmap.
     */
    public Map<String, Bitmap> bitmapCache = new HashMap<>(); // 管理员签名图片
    public boolean busy = false;
    public boolean gpsOffNotified = false;// 标记该提醒只弹出一次
    public boolean gpsUnavailableNotified = false; // 标记是否已经提示一次
    public boolean gpsTempUnavailableNotified = false; // 标记是否已经提示一次
    /**
     * Runs the file writes and image building off the main thread.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();//异步线程池管理

    /**
     * 保存并打印
     *
     * @param isPrint 是否直接打印
     * @param params  表单参数
     */
    public final void saveAndPrint(boolean isPrint, RequestParams params) {
        String paramsJson = params.toJsonString();
        // The form parameters pass through JSON, so their keys must match the BTPrintData fields.
        BTPrintData btPrintData = new Gson().fromJson(paramsJson, BTPrintData.class);
        btPrintData.setPaint(isPrint);
        // Records marked as remedy ("isRemedy" equal to "1") get no total count.
        if (!"1".equals(params.getString("isRemedy"))) {//补录的不生成总次数
            String releaseTime = params.getString("realReleaseTime");
            // An empty real release time falls back to the formatted "releaseTime". Values longer
            // than 11 characters are reformatted, and shorter ones are used as they are.
            if (TextUtils.isEmpty(releaseTime)) releaseTime = DateUtils.formatTime(params.getString("releaseTime"));
            else if (releaseTime.length() > 11)
                releaseTime = DateUtils.formatTime(params.getString("realReleaseTime"));
            btPrintData.setAlltime(saveConstructionAllTimes(btPrintData.getcNameId(), -1, releaseTime).getTimes() + "");//生成总次数
        }
        saveNumberPlate(params, exitOrderNo);
        // Both day lists are read before the new record is inserted at 118, so "size + 1" already
        // counts this trip. Moving the query below the insert would count the current trip twice.
        List carNumberDayList = ZZBDatabase.getInstance(getApplicationContext()).getCarNumberTimeDayDao().getCarNumberDayList(DateUtils.getDayStart(), DateUtils.getDayEnd(), btPrintData.getDriverNumber());
        List motorcadenameDayList = ZZBDatabase.getInstance(getApplicationContext()).getCarNumberTimeDayDao().getMotorcadenameDayList(DateUtils.getDayStart(), DateUtils.getDayEnd(), btPrintData.getMotorcadeName());
        CarNumberTimeDayData carNumberTimeDayData = new CarNumberTimeDayData();//获取车牌号码车次
        carNumberTimeDayData.setDriverNumber(btPrintData.getDriverNumber());
        carNumberTimeDayData.setTime(System.currentTimeMillis());
        carNumberTimeDayData.setMotorcadename(viewHelper.getText(FormBuilder.viewIds.get("车队长子_T").intValue()));
        // The id is the millisecond time followed by the driver number, joined as a string. For
        // example, 123 and "A1" give "123A1".
        carNumberTimeDayData.setId(carNumberTimeDayData.getTime() + carNumberTimeDayData.getDriverNumber());
        carNumberTimeDayData.setCnameid(btPrintData.getcNameId());
        carNumberTimeDayData.setMotorcadeid(btPrintData.getMotorcadeMobile());
        carNumberTimeDayData.setData((btPrintData.getReleaseTime()));//放货时间
        ZZBDatabase.getInstance(getApplicationContext()).getCarNumberTimeDayDao().install(carNumberTimeDayData);
        // A null or empty list gives "1", the same value size + 1 would give. For example, two
        // earlier trips today give "3".
        if (carNumberDayList == null || carNumberDayList.size() == 0) {
            btPrintData.setTransportationTimes("1");
        } else {
            btPrintData.setTransportationTimes((carNumberDayList.size() + 1) + "");
        }
        if (motorcadenameDayList == null || motorcadenameDayList.size() == 0) {
            btPrintData.setMotorcadetime("1");
        } else {
            btPrintData.setMotorcadetime((motorcadenameDayList.size() + 1) + "");
        }
        btPrintData.setUserId(UserHelper.getInstance().tmsWLUser.id);
        btPrintData.setReleasePhotoLocation(this.printNumber);
        // The JSON file is written off the main thread. The broadcast is sent on the UI thread,
        // and only when a network is available at that moment.
        executor.execute(() -> {//存json str文字
            saveTextToFile(new Gson().toJson(btPrintData), btPrintData.getExitOrderNo());
            if (NetUtils.isNetworkAvailable()) {
                runOnUiThread(() -> {
                    Intent intent2 = new Intent();
                    intent2.setAction(UpDataBroadcastReceiver.networkAvailableAction);
                    sendBroadcast(intent2);
                });
            }
        });
        // Save-only path: the record is stored, the form is reset, and the method returns before
        // any printing.
        if (!isPrint) {// 只保存,不直接打印
            Intent newdata = new Intent("newdata");
            newdata.putExtra("exitOrderNo", btPrintData.getExitOrderNo());
            sendBroadcast(newdata);

            RequestParams printParams = buildBtPrintData(btPrintData);
            String json = printParams.toJsonString();
            PrintData printData = new Gson().fromJson(json, PrintData.class);
            //补录的不生成出库单图片
            if (!viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue())) {
                executor.execute(() -> {
                    Bitmap adminSignBitmap_ft = null;
                    // Print type "80" captures the wide view. Other types use the regular ticket
                    // layout without remote images.
                    if ("80".equals(printData.printTyep)) {
                        ViewGroup viewGroup = createPrintView(printData, true);//宽 550
                        adminSignBitmap_ft = ImageUtils.captureViewGroup(viewGroup);
                        int adminSignHeight = adminSignBitmap_ft.getHeight();
                        // The height is two fifths of the captured height, using integer division.
                        // For example, 1003 gives 1003 / 5 = 200, then * 2 = 400. The image is
                        // scaled to a width of 550 and rotated by 180.
                        adminSignBitmap_ft = ImageUtils.scaleAndRotate(550.0F, adminSignHeight / 5 * 2, ImageUtils.captureViewGroup(viewGroup), 180);
                    } else {
                        adminSignBitmap_ft = createPrintBitmap(printData, false);
                    }
                    if (adminSignBitmap_ft != null) {
                        File file = ImageUtils.saveBitmap(adminSignBitmap_ft);
                        if (file != null) {
                            // The image row is inserted only when the bitmap was saved to a file.
                            ZZBDatabase.getInstance(getApplicationContext()).getExitOrderImage().install(new ExitOrderImage(btPrintData.getExitOrderNo(), BitmapUtils.fileToBase64(file.getAbsolutePath()), btPrintData.getUserId()));
                        }
                    }
                });
            }


            ZZBDatabase.getInstance(getApplicationContext()).getBLPrintDao().install(btPrintData);
            List<LastPrintData> lastPrintList2 = ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().getLastPrintList(UserHelper.getInstance().tmsWLUser.id);
            // All earlier last-print rows of this user are removed before the insert, so only this
            // record remains afterward.
            if (lastPrintList2 != null && lastPrintList2.size() > 0) {
                ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().delete(lastPrintList2);
            }
            ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().install(new LastPrintData(btPrintData));
            EventDispatcher.getDefault().post(new Placeholder());
            ToastUtil.showToast("数据已保存在本地");
            resetForm();
            return;
        }
        // An empty print type preference defaults to "58".
        String print_type = PrefsHelper.getInstance().getString(PrefsHelper.PRINT_KEY);
        if (TextUtils.isEmpty(print_type)) print_type = "58";
        // Software printing opens PrintActivity. Otherwise the record goes to bluetooth printing.
        if (AppUtils.useSoftwarePrint()) {// 软件打印
            ZZBDatabase.getInstance(getApplicationContext()).getBLPrintDao().install(btPrintData);
            RequestParams printParams = buildBtPrintData(btPrintData);
            String json = printParams.toJsonString();
            PrintData printData = new Gson().fromJson(json, PrintData.class);
            printData.printTyep = print_type;//获取当前的打印型号
            // The print data and signatures are set before opening PrintActivity.
            PrintDataSign.getInstance().setPrintData(printData, this, false).setAdminSignAndDriverSign(this.signatureList, this.driverSignPath);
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
                    // The exit order image is stored as base64, keyed by the exit order number and
                    // user id.
                    String base64 = BitmapUtils.fileToBase64(ImageUtils.saveBitmap(adminSignBitmap_ft).getAbsolutePath());
                    ZZBDatabase.getInstance(getApplicationContext()).getExitOrderImage().install(new ExitOrderImage(printData.exitOrderNo, base64, btPrintData.getUserId()));

                });
            }
            resetForm();
        } else {
            printByBluetooth(btPrintData);
        }


    }

    @Override
    public void onProviderState(int type) {
        switch (type) {
            case 0:// GPS开启
                Toast.makeText(this, "GPS开启", Toast.LENGTH_SHORT).show();
                break;
            case 1:// GPS关闭
                // Off, unavailable and temporarily unavailable each toast once per flag. After a
                // flag is set, later calls with that type return silently. Types 0 and 4 toast on
                // every call.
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
        // Null print data yields no bitmap.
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
                // Loads a 60x60 logo from the URL. The get() call below blocks until the load
                // finishes.
                printData.logoBitmap_ft = ImageLoadUtils.submitBitmap(this, printData.logo, 60, 60);//打印图片
            }
            if (printData.logoBitmap == null && printData.logoBitmap_ft != null) {
                try {
                    printData.logoBitmap = printData.logoBitmap_ft.get();//打印图片
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Falls back to the logo saved as base64 for the user. Any exception, such as
                    // no saved row, leaves the logo unset.
                    String base64 = ZZBDatabase.getInstance(this).getSaveLogoDao().getSaveLogoById(UserHelper.getInstance().tmsWLUser.id).getBase64();
                    printData.logoBitmap = BitmapUtils.decodeBase64ToBitmap(base64);
                } catch (Exception e) {
                    // 没有保存的logo时不显示
                }
            }
        } else {
            try {
                String base64 = ZZBDatabase.getInstance(this).getSaveLogoDao().getSaveLogoById(UserHelper.getInstance().tmsWLUser.id).getBase64();
                printData.logoBitmap = BitmapUtils.decodeBase64ToBitmap(base64);//获取本地保存的base64 logo
            } catch (Exception e) {
                // 没有保存的logo时不显示
            }
        }
        //联号
        TextView tv_joint_num = view.findViewById(R.id.tv_joint_num);
        // Only the text "true", in any case, turns this on. Null or any other value shows the
        // joint without the common part.
        boolean dyjlys = Boolean.parseBoolean(printData.dyjlys);
        if (printData.joint != null && printData.joint.get(0) != null) {
            // With the flag set this reads "number attribute / common". Otherwise it reads "number
            // attribute".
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
                // The title is prefixed only when isNotHeaderTitle returns true for it. Otherwise
                // only the content is shown.
                boolean showTitle = PrintManager.isNotHeaderTitle(first.title);
                String str = showTitle ? (first.title + ":" + first.content) : first.content;
                textView.setText(str);
            }


            if (printData.list != null && printData.list.size() > 0) {
                // The adapter receives the whole list, including the first item shown above.
                PrintAdapter printAdapter = new PrintAdapter(printData.list);
                rv_print_item.setAdapter(printAdapter);
            }

            TextView tv_printingTimes = view.findViewById(R.id.tv_printingTimes);
            // The printing count is always hidden in this image.
            tv_printingTimes.setVisibility(View.GONE);
        }
        // 二维码
        {
            Bitmap bitmap = null;
            ImageView img_qrcode = view.findViewById(R.id.img_qrcode);
            // In the max layout, the first joint's QR code is loaded at 200x200, and the call
            // blocks until it arrives.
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
                bitmap = QrCodeEncoder.createImage(ApiAddress.HEAD_URL + ApiAddress.GET_QRCODE_URL + "?joint=1&NO=" + printData.exitOrderNo, 400, 400, null);
            }
            // Any missing QR bitmap falls back to one encoded locally at 400x400 from the query
            // URL with joint=1 and the exit order number.
            if (bitmap == null) {
                bitmap = QrCodeEncoder.createImage(ApiAddress.HEAD_URL + ApiAddress.GET_QRCODE_URL + "?joint=1&NO=" + printData.exitOrderNo, 400, 400, null);
            }
            if (bitmap != null) img_qrcode.setImageBitmap(bitmap);

        }
        //驾驶人签名
        {
            LinearLayout ll_driverSignature = view.findViewById(R.id.ll_driverSignature);
            // The driver section shows only when print data has a driver signature and the remedy
            // box is unchecked. The image is filled only if a bitmap is held.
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
            // Admin signatures are hidden when there is no adapter, the remedy box is checked, or
            // the cache is empty.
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
                    // The static layout shows at most two admin signatures, under the keys "0" and
                    // "1".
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
        int adminSignHeight = ImageUtils.captureViewGroup(scrollView).getHeight();
        // Same rule with a width of 400. For example, a captured height of 1234 gives 246 * 2 =
        // 492.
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
        AppUtils.compress(this, paths, new CompressListener() {
            @Override
            public void onSuccess(File file) {
                // -2 means plate recognition. A null plate shows a toast and leaves the list
                // unchanged.
                if (position == -2) {
                    PermitThroughActivity.this.showLoding();
                    OcrHelper.getInstance().recognizePlate(PermitThroughActivity.this, file, plate -> {
                        PermitThroughActivity.this.hideLoding();
                        if (plate == null) {
                            ToastUtil.showToast("车牌识别失败");
                        } else {
                            PermitThroughActivity.invokeSetBusy(PermitThroughActivity.this, true);
                            PermitThroughActivity.this.viewHelper.setText(FormBuilder.viewIds.get("车牌号子").intValue(), plate);
                            if (PermitThroughActivity.getDriverDataInfo(PermitThroughActivity.this) == null) {
                                PermitThroughActivity.setDriverDataInfo(PermitThroughActivity.this, new DriverDataInfo());
                            }
                            PermitThroughActivity.invokeSetAddress(PermitThroughActivity.this, plate);
                            PermitThroughActivity.invokeLoadData(PermitThroughActivity.this);
                            // A missing current data gets number 1, which allows one image.
                            if (PermitThroughActivity.getCurrentData(PermitThroughActivity.this) == null) {
                                PermitThroughActivity.setCurrentData(PermitThroughActivity.this, new Data());
                                PermitThroughActivity.getCurrentData(PermitThroughActivity.this).number = 1;
                            }
                            //图片已满时删除最后一个元素
                            if (PermitThroughActivity.getDataList(PermitThroughActivity.this).size() >= PermitThroughActivity.getCurrentData(PermitThroughActivity.this).number
                                    && PermitThroughActivity.getCurrentData(PermitThroughActivity.this).number != 0) {
                                PermitThroughActivity.getDataList(PermitThroughActivity.this).remove(PermitThroughActivity.getDataList(PermitThroughActivity.this).size() - 1);
                            }
                            PermitThroughImageData imageData = new PermitThroughImageData();
                            imageData.file = file;
                            imageData.plate = plate;
                            imageData.isCheck = false;
                            PermitThroughActivity.getDataList(PermitThroughActivity.this).add(imageData);
                            //增加一个空元素
                            if (PermitThroughActivity.getDataList(PermitThroughActivity.this).size() < PermitThroughActivity.getCurrentData(PermitThroughActivity.this).number) {
                                PermitThroughActivity.getDataList(PermitThroughActivity.this).add(new PermitThroughImageData());
                            }
                            PermitThroughActivity.getImageAdapter(PermitThroughActivity.this).notifyDataSetChanged();
                            PermitThroughActivity.invokeAttachFile(PermitThroughActivity.this, 0, file);
                        }
                    });
                } else if (position == -1) {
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
                    if (PermitThroughActivity.getDataList(PermitThroughActivity.this).size() < PermitThroughActivity.getCurrentData(PermitThroughActivity.this).number) {
                        PermitThroughActivity.getDataList(PermitThroughActivity.this).add(new PermitThroughImageData());
                    }
                    PermitThroughActivity.getImageAdapter(PermitThroughActivity.this).notifyDataSetChanged();
                    PermitThroughActivity.invokeAttachFile(PermitThroughActivity.this, 0, file);
                } else {
                    ((PermitThroughImageData) PermitThroughActivity.getDataList(PermitThroughActivity.this).get(position)).file = file;
                    PermitThroughActivity.getImageAdapter(PermitThroughActivity.this).notifyDataSetChanged();
                    PermitThroughActivity.invokeAttachFile(PermitThroughActivity.this, 0, file);
                }
            }

            @Override
            public void onStart() {}

            @Override
            public void onError(Throwable e) {}
        });
    }
}
