package com.brivolix.zhazhabao.ui.permitthrough;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.bean.PrintConfigBean;
import com.brivolix.zhazhabao.bean.SignatureData;
import com.brivolix.zhazhabao.broadcastReceiver.GpsChangeReceiver;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.Data;
import com.brivolix.zhazhabao.room.entry.DriverDataInfo;
import com.brivolix.zhazhabao.room.entry.MotorcadeInfo;
import com.brivolix.zhazhabao.room.entry.NumberPlateEntity;
import com.brivolix.zhazhabao.room.entry.PrintConfigV2Data;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.print.bean.PrintData;

import app.util3.StatsTracker;
import app.util3.ToastUtil;
import app.dialog.HintDialog;
import app.dialog.PlateNumberDialog;
import app.listener.ClickCallback;
import app.listener.TextChangeCallback;
import app.location.LocationCallback;
import app.location.LocationHelper;
import app.util2.AppUtils;
import app.util2.DecimalDigitsFilter;
import app.util2.ImageUtils;
import app.util2.OcrHelper;
import app.ui.dialog.PrintSetPopup;
import app.ui.form.FormBuilder;
import app.ui.form.TimePickerView;
import app.ui.picker.WheelSelectDialog;
import app.update.UpdateListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PermitThroughActivity extends BaseActivity implements ClickCallback, LocationCallback, UpdateListener {
    public static long sequence = 1L;
    //签名List结果
    public ArrayList<SignatureData> signatureList = new ArrayList<>();
    /**
     * Starts at "2" to match the "打印 2 联" title set in init.
     */
    public String copyCount = "2";

    public String latitude;
    public String longitude;
    public String driverSignUrl;

    public Data currentData;
    public List<Data> dataList = new ArrayList<>();
    public PlateNumberDialog constructPresenter;
    public WheelSelectDialog bottomSheet;
    public HintDialog hintDialog;

    public String scheduleId;
    public TimePickerView timePickerView;

    public Bitmap driverSignatureBitmap;
    public PrintSetPopup printDialog;

    public List<View> remarkViews;
    public String exitOrderNo;

    public LocationManager locationManager;
    public GpsChangeReceiver gpsReceiver;
    public PrintConfigBean printConfig;
    public boolean bluetoothConnected = false;
    public LocationHelper locationHelper;
    public boolean gpsUnavailableNotified = false;

    public final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Builds the receipt view sized to the screen and returns its inner RelativeLayout rather than
     * the inflated root.
     */
    public final ViewGroup createPrintView(PrintData entity, boolean isWaterMark) {
        DisplayMetrics size = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(size);

        int width = size.widthPixels;
        int height = size.heightPixels;
        // A null parent is intended because the view stays detached.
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
        // An empty exitOrderNo falls back to exitOrderNoNew.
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

        // Prefers realReleaseTime and falls back to the "放行时间" list entry only when it is null.
        String createTime = entity.realReleaseTime == null ? getListContent(entity.list, "放行时间") : entity.realReleaseTime;
        TextView priceText5 = root.findViewById(R.id.banci);
        // Takes characters 5 to 9 of the release time, so "yyyy-MM-dd HH:mm" becomes "MM-dd"; a
        // value shorter than 10 characters or null prints empty brackets.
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

        // parseBoolean is true only for "true", ignoring case; null or any other text gives false.
        boolean dyjlys = Boolean.parseBoolean(entity.dyjlys);
        // Only the first joint is printed. Without dyjlys, the common part is replaced by the
        // fixed electronic-manifest suffix.
        if (entity.joint != null && entity.joint.size() > 0) {
            String content = entity.joint.get(0).number + " " + entity.joint.get(0).attribute + " / " + entity.joint.get(0).common;
            String content2 = dyjlys ? content : entity.joint.get(0).number + " " + entity.joint.get(0).attribute + "(渣渣宝电子联单)";
            priceText12.setText(content2);
        }

        ImageView img_qrcode = root.findViewById(R.id.img_qrcode);
        Bitmap bitmap = null;
        // With a watermark, the first joint's prepared QR bitmap is used; with no joint, or no
        // watermark, a 150x150 code is built from the query URL and exitOrderNo.
        if (isWaterMark && entity.joint != null && entity.joint.size() > 0) {
            bitmap = entity.joint.get(0).qrCodeBitmap;
        } else {
            String qrcodepath = ApiAddress.HEAD_URL + ApiAddress.GET_QRCODE_URL + "?joint=1&NO=" + entity.exitOrderNo;
            bitmap = createQrCodeBitmap(qrcodepath, 150, 150);
        }

        img_qrcode.setImageBitmap(bitmap);
        // root is inflated without a parent and is never attached to a window, so it must be
        // measured and laid out here before it can be drawn for printing.
        ImageUtils.measureAndLayout(root, width, height);

        return rl;
    }

    /**
     * 打开应用设置界面
     */
    public final void openAppSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start outside the current task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Opens this app's own details page through a "package" URI.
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
        setTitile("车辆放行");
        setRightText("打印 2 联");
        // The service must be fetched before refreshLocation and the GPS check below, which both
        // use it.
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        refreshLocation();

        //判断是否开启gps定位
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ToastUtil.showToast("请打开gps定位");
        }

        gpsReceiver = new GpsChangeReceiver();
        IntentFilter intentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        // Registered receivers deliver on the main thread, which is running this method, so no GPS
        // change can be handled before setListener below.
        registerReceiver(gpsReceiver, intentFilter);
        registerBluetoothReceivers();
        gpsReceiver.setListener(this::onGpsChanged);
        loadConfigure();

    }


    public final void initView() {
        // Print config is stored as JSON under id "1"; when that row is absent printConfig stays
        // null.
        PrintConfigV2Data configData = ZZBDatabase.getInstance(getApplicationContext()).getPrintConfig2Dao().getPrintById("1");
        if (configData != null) {
            printConfig = new Gson().fromJson(configData.getContetn(), PrintConfigBean.class);
        }

        initLocationHelper();
        setRightOnClick(v -> {
            StatsTracker.getInstance().trackSelectLinkClick(PermitThroughActivity.this);

            // printDialog is assigned later in this method, and the click can only come after it
            // has run.
            printDialog.showAsDropDown(getRightView());
        });

        bottomSheet = new WheelSelectDialog();
        bottomSheet.setResultListener(result -> {
            // Type 5 fills the 班次 field and keeps the selected id in scheduleId; type 4 only fills
            // the 所属日期 text.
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
        // The second lambda parameter shadows the field, so this.copyCount takes the first one.
        // The first is uploaded and the second becomes the title text.
        printDialog.setListener((text, copyCount) -> {
            this.copyCount = text;
            uploadNumber(text);
            setRightText(copyCount);
        });

        viewHelper.setOnClickListeners(this, FormBuilder.viewIds.get("工地名称父"), FormBuilder.viewIds.get("司机签名子_I"), FormBuilder.viewIds.get("渣土类型父"), FormBuilder.viewIds.get("放行"), FormBuilder.viewIds.get("打印"), FormBuilder.viewIds.get("车牌号扫码识别"), FormBuilder.viewIds.get("放行时间父"), FormBuilder.viewIds.get("车牌号父"), FormBuilder.viewIds.get("班次父"));

        viewHelper.setOnClickListeners(this, FormBuilder.viewIds.get("所属日期父"), FormBuilder.viewIds.get("司机姓名子"), FormBuilder.viewIds.get("车队长子"), FormBuilder.viewIds.get("渣土类型子"), FormBuilder.viewIds.get("消纳场子"));

        // The listener is attached only when the plate field is an EditText. Clearing it back to
        // position 0 drops the busy state.
        if (viewHelper.findView(FormBuilder.viewIds.get("车牌号子")) instanceof EditText) {
            viewHelper.setTextChangeListener(FormBuilder.viewIds.get("车牌号子"), new TextChangeCallback() {
                @Override
                public void onTextChanged(String text, int position) {
                    String message = "afterTextChanged: " + position;
                    if (position == 0) {
                        invokeSetBusy(PermitThroughActivity.this, false);
                    }
                }
            });
        }

        constructPresenter = new PlateNumberDialog(this);
        constructPresenter.setCallback(new PlateNumberDialog.PlateNumberCallback() {
            @Override
            public void onDriverSelected(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position, ArrayList<NumberPlateEntity> datas) {
                // Marks the form busy before the plate text is set, so that change is not treated
                // as manual typing.
                invokeSetBusy(PermitThroughActivity.this, true);
                viewHelper.setText(FormBuilder.viewIds.get("车牌号子"), datas.get(position).license);

                // Both holders must exist before the selected driver and team are written into
                // them.
                if (getDriverDataInfo(PermitThroughActivity.this) == null) {
                    setDriverDataInfo(PermitThroughActivity.this, new DriverDataInfo());
                }
                if (getMotorcadeInfo(PermitThroughActivity.this) == null) {
                    setMotorcadeInfo(PermitThroughActivity.this, new MotorcadeInfo());
                }

                getDriverDataInfo(PermitThroughActivity.this).username = datas.get(position).riverName;
                getDriverDataInfo(PermitThroughActivity.this).mobile = datas.get(position).driverMobile;
                getMotorcadeInfo(PermitThroughActivity.this).teamName = datas.get(position).motorcadeName;
                getMotorcadeInfo(PermitThroughActivity.this).mobile = datas.get(position).motorcadeMobile;
                int i = 0;
                // Drops every image the user has not checked before the selected plate's photo is
                // considered.
                for (Iterator<PermitThroughImageData> iterator = getDataList(PermitThroughActivity.this).iterator(); iterator.hasNext(); ) {
                    PermitThroughImageData next = iterator.next();
                    if (!next.isCheck) {
                        iterator.remove();
                    }
                }

                // If this photo URL is already listed, the method returns at once and the driver,
                // team and volume fields below are not refilled.
                if (!AppUtils.isBlank(datas.get(position).photo)) {
                    for (int i1 = 0; i1 < getDataList(PermitThroughActivity.this).size(); i1++) {
                        String url = ((PermitThroughImageData) getDataList(PermitThroughActivity.this).get(i1)).url;
                        if (url != null && url.equals(datas.get(position).photo)) {
                            return;
                        }
                    }
                    // Counts only entries holding a local file. The plate's photo is added only
                    // while that count is below the configured photo number, and it is added
                    // unchecked.
                    int checkNumber = 0;
                    for (int i1 = 0; i1 < getDataList(PermitThroughActivity.this).size(); i1++) {
                        if (((PermitThroughImageData) getDataList(PermitThroughActivity.this).get(i1)).file != null) {
                            checkNumber++;
                        }
                    }
                    if (checkNumber < getPhotoData(PermitThroughActivity.this).number) {
                        PermitThroughImageData diver = new PermitThroughImageData();
                        diver.url = datas.get(position).photo;
                        diver.plate = datas.get(position).license;
                        diver.isCheck = false;
                        getDataList(PermitThroughActivity.this).add(diver);
                    }

                } else if (getDataList(PermitThroughActivity.this).size() != 0) {
                    for (; i < getDataList(PermitThroughActivity.this).size(); i++) {
                        if (!((PermitThroughImageData) getDataList(PermitThroughActivity.this).get(i)).isCheck) {
                            getDataList(PermitThroughActivity.this).remove(i);
                        }
                    }
                    getImageAdapter(PermitThroughActivity.this).notifyDataSetChanged();
                }
                // Clears any release phone left over from the previous plate.
                setReleasePhone(PermitThroughActivity.this, null);
                if (getPhotoData(PermitThroughActivity.this) != null) {
                    invokeShowPlate(PermitThroughActivity.this, datas.get(position).license);
                } else {
                    getImageAdapter(PermitThroughActivity.this).notifyDataSetChanged();
                }

                NumberPlateEntity entity = datas.get(position);
                if (getDriverDataInfo(PermitThroughActivity.this) == null) {
                    setDriverDataInfo(PermitThroughActivity.this, new DriverDataInfo());
                }

                viewHelper.setText(FormBuilder.viewIds.get("司机姓名子_T"), getDriverDataInfo(PermitThroughActivity.this).username != null ? getDriverDataInfo(PermitThroughActivity.this).username : "");
                //车队长
                viewHelper.setText(FormBuilder.viewIds.get("车队长子_T"), getMotorcadeInfo(PermitThroughActivity.this).teamName == null ? "" : getMotorcadeInfo(PermitThroughActivity.this).teamName);
                //方量
                if (viewHelper.findView(FormBuilder.viewIds.get("方量子_T")).getVisibility() == View.VISIBLE) {
                    viewHelper.setText(FormBuilder.viewIds.get("方量子_T"), entity.volume == null ? "" : entity.volume);
                }


            }

            @SuppressLint("NewApi")
            @Override
            public void onPlateConfirmed(String text) {
                invokeSetBusy(PermitThroughActivity.this, true);
                viewHelper.setText(FormBuilder.viewIds.get("车牌号子"), text);
                invokeSelectPlate(PermitThroughActivity.this, text);
            }

            @Override
            public void onPlateChanged(String text) {
                // Returns when there is no image list to reconcile.
                if (getDataList(PermitThroughActivity.this) == null) {
                    return;
                }
                boolean isRemove = true;
                for (int i = 0; i < getDataList(PermitThroughActivity.this).size(); i++) {
                    if (text.equals(((PermitThroughImageData) getDataList(PermitThroughActivity.this).get(i)).plate)) {
                        isRemove = false;
                    }
                }
                // When no image carries the typed plate, images tied to an earlier plate, meaning
                // those with a non-blank plate, are removed.
                if (isRemove) {
                    for (int i = 0; i < getDataList(PermitThroughActivity.this).size(); i++) {
                        if (!AppUtils.isBlank(((PermitThroughImageData) getDataList(PermitThroughActivity.this).get(i)).plate)) {
                            invokeRemoveItem(PermitThroughActivity.this, i);
                        }
                    }
                }
                // Always reloads the driver suggestions for the typed text, whether or not images
                // were removed.
                getTitleDialog(PermitThroughActivity.this).loadVagueDrivers(text, getConstructData(PermitThroughActivity.this));
            }
        });


        OcrHelper.getInstance().initOcr(this);

        EditText 方量 = viewHelper.getEditText(FormBuilder.viewIds.get("方量子_T"));
        // Volume allows two decimals and 6 characters in all, for example "123.45".
        InputFilter[] 方量Filters = new InputFilter[2];

        DecimalDigitsFilter 方filter = new DecimalDigitsFilter();
        方filter.setMaxDecimalPlaces(2); // 设置小数点后最多保留两位
        方量Filters[0] = 方filter;
        方量Filters[1] = new InputFilter.LengthFilter(6);
        方量.setFilters(方量Filters);

        EditText 运费 = viewHelper.getEditText(FormBuilder.viewIds.get("运费子"));
        // Freight allows two decimals and 8 characters in all, for example "12345.67".
        InputFilter[] 运费Filters = new InputFilter[2];
        DecimalDigitsFilter filter2 = new DecimalDigitsFilter();
        filter2.setMaxDecimalPlaces(2); // 设置小数点后最多保留两位
        运费Filters[0] = filter2;
        运费Filters[1] = new InputFilter.LengthFilter(8);
        运费.setFilters(运费Filters);


        // The picker is given a calendar set three months before now.
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.MONTH, -3);
        showDatePicker(endCalendar);

        //补录
        Switch buluSwitch = (Switch) viewHelper.findView(FormBuilder.viewIds.get("补录子"));
        //放飞
        Switch fangfeiSwitch = (Switch) viewHelper.findView(FormBuilder.viewIds.get("放飞子"));

        // Supplementary entry shows the release time field and hides photos, both signatures and
        // the owning date.
        buluSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewHelper.setVisible(FormBuilder.viewIds.get("放行时间父"), isChecked);
            if (isChecked) {
                viewHelper.setVisible(FormBuilder.viewIds.get("放行照片父"), false);
                viewHelper.setVisible(FormBuilder.viewIds.get("司机签名父"), false);
                viewHelper.setVisible(FormBuilder.viewIds.get("管理员签名父"), false);
                viewHelper.setVisible(FormBuilder.viewIds.get("所属日期父"), false);
            } else {
                // Turning it off restores the other fields only when form data has been loaded;
                // otherwise they stay hidden.
                if (dataList != null && dataList.size() > 0) {
                    viewHelper.setEnabledState(FormBuilder.viewIds.get("所属日期父"), true);
                    updateViewVisibility();
                }
            }
        });

        fangfeiSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Data data = findDataByRemark("消纳场");
            // The disposal site is hidden while flying only when its config isShow is "1" or "0".
            // Any other value leaves it untouched.
            if (data != null && ("1".equals(data.isShow) || "0".equals(data.isShow))) {
                viewHelper.setVisible(FormBuilder.viewIds.get("消纳场父"), !isChecked);
                viewHelper.setVisible(FormBuilder.viewIds.get("消纳场子_T"), !isChecked);
            }
            // Places are loaded only when the switch turns on; turning it off does not reload
            // them.
            if (isChecked) {
                loadFlyPlace();
            }

        });

        // Watchers are added last, after the filters and switch listeners are in place.
        addTextWatchers();
    }
}
