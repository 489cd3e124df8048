package com.brivolix.zhazhabao.ui.permitthrough;

import android.Manifest;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.bluetooth.PrintManager;
import app.dialog.PlateNumberDialog;
import app.listener.ClickCallback;
import app.location.LocationCallback;
import app.location.LocationHelper;
import app.push.vendor.PrefsUtil;
import app.ui.form.FormBuilder;
import app.ui.form.TimePickerView;
import app.update.UpdateListener;
import app.util2.AppUtils;
import app.util2.ImageUtils;
import app.util3.ToastUtil;
import app.util3.UserHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.adapter.DrverSignatureAdapter;
import com.brivolix.zhazhabao.bean.PrintConfigBean;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.ConstructData;
import com.brivolix.zhazhabao.room.entry.Data;
import com.brivolix.zhazhabao.room.entry.DregsType;
import com.brivolix.zhazhabao.room.entry.DriverDataInfo;
import com.brivolix.zhazhabao.room.entry.LastPrintData;
import com.brivolix.zhazhabao.room.entry.MotorcadeInfo;
import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.print.SearchBluetoothActivity;
import com.evtaro.print.bean.PrintData;
import printer.PrinterSdk;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PermitThroughActivity extends BaseActivity implements UpdateListener, LocationCallback, ClickCallback {
    public DrverSignatureAdapter driverSignatureAdapter;
    public PlateNumberDialog presenter;
    public List<PermitThroughImageData> mthumbnail;
    public MotorcadeInfo data;
    public PrintConfigBean printConfig;

    public LocationManager locationManager;
    public boolean printByBluetooth = false;
    public PermitThroughImageAdapter imageAdapter;
    public DriverDataInfo driverDataInfo;
    public StringBuilder drverNames, managessnames;
    public ConstructData constructData;
    public Bitmap bitmapDrverSign;
    public String latitude, longitude, drverSignUrl, drverSignPath, printberId;
    public Map<String, Bitmap> stringBitmapMap = new HashMap<>();

    public List<Data> dataList = new ArrayList<>();
    public TimePickerView scanHelper;
    public DregsType dregsType;
    public XiaonachangEnerty xiaonachangEnerty;
    public LocationHelper mLocationHelper;


    /**
     * 请求权限
     */
    public final void requestPermissions(final int isPrint) {

        // 申请读写内存卡内容的权限
        g.x.a.l.f_2 request = g.x.a.b.c(this).a().a(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
        request.c(data -> {
            // GPS has to be on before anything else runs; if it is off, nothing is validated or
            // printed and the user only gets a prompt.
            if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkLocationPermission();
                }
                ToastUtil.showToast("请打开gps定位");
            } else {
                // Only the value 2 goes through the printer checks. Any other value calls
                // validateAndPrint(false, false) without a printer.
                if (isPrint == 2) {
                    // Sunmi devices skip the Bluetooth connection check and are treated as already
                    // connected.
                    if (AppUtils.isSunmiDevice()) {//如果是商米设备默认为已连接
                        // The print config is fetched only when it has not been loaded yet. Later
                        // prints reuse it.
                        if (printConfig == null) {//获取打印配置
                            fetchPrintConfig(true, false);
                        } else {
                            validateAndPrint(true, false);
                        }
                    } else {
                        // The connection state is kept in a field so later steps know the print
                        // goes over Bluetooth.
                        printByBluetooth = PrinterSdk.isConnected();
                        if (printByBluetooth) {
                            if (printConfig == null) {//获取打印配置
                                fetchPrintConfig(true, false);
                            } else {
                                validateAndPrint(true, false);
                            }
                        } else {
                            ImageUtils.showToast(PermitThroughActivity.this, getString(R.string.please_connect_bluetooth));
                            // With no printer connected, the user is sent to pick a device and
                            // nothing is printed on this call.
                            SearchBluetoothActivity.launchForResult(PermitThroughActivity.this);
                        }
                    }
                } else {
                    validateAndPrint(false, false);
                }
            }
        });
        request.d(data -> {
            ToastUtil.showToast("请给予相关权限，否则无法正常使用本功能");
        });
        request.start();

    }

    /**
     * Flattens the tree depth-first in child order. ViewGroups themselves are never returned, only
     * their leaf views.
     */
    public final List<View> getAllChildViews(ViewGroup view) {
        List<View> allchildren = new ArrayList<>();
        int vncount = view.getChildCount();
        for (int i = 0; i < vncount; i++) {
            // A leaf view with id -1 (View.NO_ID) is skipped, so every view in the list can be
            // looked up by id.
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
     * Unchecked entries are dropped first. A checked entry is also dropped when it has no file,
     * url or signBase64.
     */
    public final void removeInvalidData() {// 移除无用图片
        if (mthumbnail.size() > 0) {
            Iterator<PermitThroughImageData> iterator = mthumbnail.iterator();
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
        mthumbnail.clear();
        boolean success = true;
        for (int i = 0; i < mthumbnail.size(); i++) {

            if (mthumbnail.get(i).file == null) {
                success = false;
            }
        }
        if (success) mthumbnail.add(new PermitThroughImageData());
        stringBitmapMap.clear();
        imageAdapter.notifyDataSetChanged();

        // Puts the placeholder signature icon back, centred rather than scaled like a real
        // signature.
        viewHelper.setImageResource(FormBuilder.viewIds.get("司机签名子_I"), R.mipmap.signature);
        viewHelper.getImageView(FormBuilder.viewIds.get("司机签名子_I")).setScaleType(ImageView.ScaleType.CENTER);
        drverSignUrl = null;
        drverSignPath = null;
        if (drverNames != null) {
            drverNames = null;
        }
        if (managessnames != null) {
            managessnames = null;
        }
        drverNames = new StringBuilder();
        managessnames = new StringBuilder();
        // The admin signature list is rebuilt from the dataList entries marked "管理员签名". The local
        // data here shadows the data field, which is reset below.
        for (int i = 0; i < dataList.size(); i++) {
            Data data = dataList.get(i);
            if (data.remark.equals("管理员签名")) {
                initSignatureAdapter(data.number);
            }
        }
        driverDataInfo = null;
        data = null;
        // The release time is cleared only while the 补录子 view is hidden, so a backfilled time
        // survives the reset.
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
        // Posted to the UI thread so the toast and the location start run there.
        runOnUiThread(() -> {

            if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) ToastUtil.showToast("请打开gps定位");
            else if (latitude == null || longitude == null || "".equals(latitude) || "".equals(longitude)) {
                // The helper is created once and reused for later requests.
                if (mLocationHelper == null) {
                    mLocationHelper = LocationHelper.getInstance(PermitThroughActivity.this);
                    mLocationHelper.startLocation(PermitThroughActivity.this);
                } else {
                    mLocationHelper.startLocation(PermitThroughActivity.this);
                }
            }
        });
    }


    public final void disConnectPrint() {
        try {
            // Disconnect is best-effort. Any exception is logged and swallowed.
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
        // A null location is ignored and the previous coordinates stay in place.
        if (location != null) {
            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";
            // Stored as decimal strings, e.g. 39.9 becomes "39.9". They are also persisted under
            // sp_lat and sp_lng.
            PrefsUtil.putString(PermitThroughActivity.this, "sp_lat", latitude);
            PrefsUtil.putString(PermitThroughActivity.this, "sp_lng", longitude);
            String msg = "经度=" + location.getLongitude() + "维度=" + location.getLatitude() + "位置=" + location.toString();
        }
    }

    /**
     * 打印历史记录本地保留(获取并设置)
     */
    public final void lastPrintData() {
        Switch re = ((Switch) viewHelper.findView(FormBuilder.viewIds.get("补录子")));
        Switch flay = ((Switch) viewHelper.findView(FormBuilder.viewIds.get("放飞子")));
        String id = UserHelper.getCurrentUser().tmsWLUser.id;
        // An empty user id falls back to the key "1" for the lookup.
        List<LastPrintData> list = ZZBDatabase.getInstance(this).getLastPrintDao().getLastPrintList(TextUtils.isEmpty(id) ? "1" : id);
        if (list != null && list.size() > 0) {
            LastPrintData printData = list.get(0);
            if (printData != null) {
                // Rows saved under the fallback key "1" are rekeyed to the current user. All
                // listed rows are deleted before the first one is reinserted, so only one copy
                // remains.
                if ("1".equals(printData.getExitOrderNo())) {//如果用户ID为1的时候更改打印信息ID
                    printData.setExitOrderNo(TextUtils.isEmpty(id) ? "1" : id);
                    if (list != null && list.size() > 0) {
                        ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().delete(list);
                    }
                    ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().install(printData);
                }
            }
            // Visibility 0 is View.VISIBLE. Each field is restored only when its section is shown.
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
            if (viewHelper.findView(FormBuilder.viewIds.get("班次父")).getVisibility() == 0)//班次
                if (!TextUtils.isEmpty(printData.getScheduleName())) {
                    viewHelper.setText(FormBuilder.viewIds.get("班次子"), printData.getScheduleName());
                    printberId = printData.getScheduleId();
                }
            // The restored dregs type and disposal site are kept as selections, not just as text,
            // so the next submit uses their ids.
            if (dregsType == null) dregsType = new DregsType();
            dregsType.dregsName = printData.getDregsName();
            dregsType.id = printData.getDregsNameId();
            if (xiaonachangEnerty == null) xiaonachangEnerty = new XiaonachangEnerty();
            xiaonachangEnerty.disposalName = printData.getDisposalName();
            xiaonachangEnerty.id = printData.getDisposalNameId();
            // "1" marks a backfill. The release time goes into both the time and date fields, and
            // the photo, signature and date sections are hidden.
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
            // "1" marks a fly record, which hides the disposal site.
            if ("1".equals(printData.getIsFly())) {
                flay.setChecked(true);
                viewHelper.setVisible(FormBuilder.viewIds.get("消纳场父"), false);
                viewHelper.setVisible(FormBuilder.viewIds.get("消纳场子_T"), false);
            }
            // The construction site is rebuilt from the saved record and handed to the presenter.
            constructData = new ConstructData();
            constructData.cName = printData.getConstructionName();
            constructData.id = printData.getConstructionId();
            viewHelper.setText(FormBuilder.viewIds.get("工地名称子"), constructData.cName);
            presenter.loadConstructData(null, constructData);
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
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 设置容错等级
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 设置边框的大小
            hst.put(EncodeHintType.MARGIN, 0);
            //二维码矩阵对象
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            // Pixels are row-major, at index y * width + x. For 150×150 that is 22500 ints, and
            // (x=3, y=2) sits at 303.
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
            // Returns null when encoding fails. The caller then sets a null bitmap on the QR image
            // view.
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
        // The screen size is used later to measure the print view, which is never attached to a
        // window.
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
        // The first list entry also becomes the header line. It gets a "title:" prefix only when
        // isNotHeaderTitle accepts its title.
        PrintData.ListData listData = null;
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
        // The adapter receives the whole list, the first entry included.
        PrintAdapter printAdapter = new PrintAdapter(printData.list);
        listView.setAdapter(printAdapter);

        //设置打印次数
        if (!TextUtils.isEmpty(printData.printingTimes)) {
            ((TextView) mView.findViewById(R.id.tv_printingTimes)).setText(printData.printingTimes);
        }

        ImageView qrcode = mView.findViewById(R.id.img_qrcode);
        Bitmap bitmap = null;

        // The first joint's QR bitmap is reused only when isGenJintQR is set and a joint exists.
        // Otherwise a 150×150 code is generated from the exit order number.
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
        // Boolean.parseBoolean is true only for "true" in any case. Anything else, null included,
        // gives false.
        boolean isShowAllQuotient = Boolean.parseBoolean(printData.dyjlys);
        if (printData.joint != null && printData.joint.size() > 0) {
            // For example, number 3, attribute A and common 10 give "3 A / 10" when
            // isShowAllQuotient is true, and "3 A" otherwise.
            String temp1 = printData.joint.get(0).number + " " + printData.joint.get(0).attribute + " / " + printData.joint.get(0).common;
            String temp2 = printData.joint.get(0).number + " " + printData.joint.get(0).attribute;
            String value = isShowAllQuotient ? temp1 : temp2;
            textViewJoint.setText(value);
        }

        //设置司机签名图片
        LinearLayout viewgroup_driver_signature = mView.findViewById(R.id.ll_driverSignature);
        // Signatures are left off the print while the 补录子 view is visible.
        if (printData.driverSignature != null && !viewHelper.isVisible(FormBuilder.viewIds.get("补录子"))) {
            viewgroup_driver_signature.setVisibility(View.VISIBLE);
            ImageView signatureImg = mView.findViewById(R.id.iv_driverSignature);
            // Joint prints take the signature carried in printData. Otherwise the locally captured
            // bitmapDrverSign is used, if any.
            if (isGenJintQR) {
                signatureImg.setImageBitmap(printData.driverSignature.signatureBitmap);
            } else if (bitmapDrverSign != null) {
                signatureImg.setImageBitmap(bitmapDrverSign);
            }
        } else {
            viewgroup_driver_signature.setVisibility(View.GONE);
        }

        //设置管理员的签名列表
        LinearLayout viewgroup_manage_signature = mView.findViewById(R.id.viewgroup_manage_signature);
        // managessnames must already be set, as refreshImgAdapterAndSignature does, before this
        // runs.
        if (printData.administratorSignature != null && managessnames.length() > 0
                && !viewHelper.isVisible(FormBuilder.viewIds.get("补录子"))) {
            viewgroup_manage_signature.setVisibility(View.VISIBLE);
            RecyclerView list_manage_signature = mView.findViewById(R.id.list_manage_signature);
            list_manage_signature.setLayoutManager(new LinearLayoutManager(this));
            list_manage_signature.setAdapter(driverSignatureAdapter);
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
        if (android.location.LocationManager.GPS_PROVIDER == provider) {//GPS定位
            Toast.makeText(this, "定位类型：" + provider, Toast.LENGTH_SHORT).show();
        }
    }
}
