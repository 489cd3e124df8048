package com.brivolix.zhazhabao.ui.permitthrough;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.google.gson.Gson;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.bean.PrintConfigBean;
import com.brivolix.zhazhabao.bean.SignatureData;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.ConstructData;
import com.brivolix.zhazhabao.room.entry.Data;
import com.brivolix.zhazhabao.room.entry.ExitOrderImage;
import com.brivolix.zhazhabao.room.entry.LastPrintData;
import com.brivolix.zhazhabao.room.entry.PrintConfigV2Data;
import com.brivolix.zhazhabao.room.entry.SaveLogoData;
import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;
import com.evtaro.print.bean.PrintData;

import app.bluetooth.PrintManager;
import app.listener.ClickCallback;
import app.location.LocationCallback;
import app.location.LocationHelper;
import app.ui.form.FormBuilder;
import app.ui.form.TimePickerView;
import app.update.UpdateListener;
import app.util.DateUtil;
import app.util2.BitmapUtils;
import app.util2.ImageUtils;
import app.util3.PrefsHelper;
import app.util3.ToastUtil;
import app.util3.UserHelper;
import g.a.a.e_2;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This screen builds its release form from server config, or from the cached copy when the request
 * fails. It sends the print data to the printer and keeps local copies of printed records and
 * images.
 */
public class PermitThroughActivity extends BaseActivity implements ClickCallback, LocationCallback, UpdateListener {

    public TimePickerView scanHelper;

    public ConstructData constructData;

    public LocationHelper locationHelper;

    public XiaonachangEnerty disposalData;

    public LocationManager locationManager;

    public boolean bluetoothConnected = false;

    public boolean gpsOffNotified = false;

    public ArrayList<SignatureData> signatureList = new ArrayList<>();
    public StringBuilder administratorSignature;

    public PrintManager fileHelper;
    /**
     * 司机签名bitmap
     */
    public Bitmap driverSignatureBitmap;

    /**
     * 司机签名本地 路径
     */
    public String driverSignPath;

    public String exitOrderNo;

    /**
     * 查询关联运费
     */
    public final void loadAssociatedFreight() {
        // Both the construction site and the disposal site must be selected. Otherwise no request
        // is made and the freight field keeps its current text.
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
     * The number of copies passed to buildJointItems. It stays "2" unless changed elsewhere.
     */
    public String copyCount = "2";//默认为2

    public PrintConfigBean printConfig;//网络请求下来的打印参数

    /**
     * 打印为截图的
     *
     * @param isBuchu 是否为补录
     */
    public final void printRecord(BTPrintData bluetoothPrintData, PrintData data, boolean isBuchu) {
        try {
            //将当前界面截图
            ViewGroup viewGroup;
            if ("80".equals(data.printTyep)) {
                viewGroup = createPrintViewAlt(data, isBuchu);
            } else {
                viewGroup = createPrintView(data, isBuchu);
            }

            // Width is 400 for the 80 printer type and 550 otherwise. Height is the captured
            // height divided by 5 in integers, then times 2, so 1000 gives 400 and 1003 also gives
            // 400. The image is then turned 180 degrees.
            Bitmap bmScale = ImageUtils.scaleAndRotate("80".equals(data.printTyep) ? 400.0F : 550.0F, ImageUtils.captureViewGroup(viewGroup).getHeight() / 5 * 2, ImageUtils.captureViewGroup(viewGroup), 180);
            fileHelper.startPrint(data, new PrintManager.PrintCallback() {
                @Override
                public void onSuccess() {
                    //打印完毕，本地存储此条打印记录
                    if (bluetoothPrintData != null) { //如果历史记录对象不为空

                        // The printed image is saved to a file only when the 补录 box on the form is
                        // unchecked. With the box checked, no image is saved or stored.
                        if ((!PermitThroughActivity.this.viewHelper.isChecked(FormBuilder.viewIds.get("补录子")))) {
                            File file = ImageUtils.saveBitmap(bmScale);
                            // The image is stored as base64 under the record's exit order number
                            // only when that number is present and isBuchu is false.
                            if (bluetoothPrintData.getExitOrderNo() != null && !isBuchu) {
                                String strBas64 = BitmapUtils.fileToBase64(file.getAbsolutePath());
                                ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getExitOrderImage().install(new ExitOrderImage(bluetoothPrintData.getExitOrderNo(), strBas64, bluetoothPrintData.getUserId()));
                            }
                        }
                        ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getBLPrintDao().install(bluetoothPrintData);
                        //先查询出来上一条记录，如果有，则删除，新的记录将替代就的记录
                        List<LastPrintData> list = ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getLastPrintDao().getLastPrintList(UserHelper.getCurrentUser().tmsWLUser.id);
                        if (list != null && list.size() > 0) {
                            ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getLastPrintDao().delete(list);
                        }
                        ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getLastPrintDao().install(new LastPrintData(bluetoothPrintData));
                    } else {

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
                                    // database. Instead it is handed to invokeAttachFile, and the
                                    // call is posted to the UI thread rather than run inside the
                                    // print callback.
                                    PermitThroughActivity.this.runOnUiThread(() -> {
                                        PermitThroughActivity.invokeAttachFile(PermitThroughActivity.this, 3, file);
                                    });
                                }
                            }
                        }
                    }

                    // 1001 is sent only after the local saves above. Failure and error both send
                    // 1000.
                    PermitThroughActivity.getHandler(PermitThroughActivity.this).sendEmptyMessage(1001);
                }

                @Override
                public void onFailure(int code) {
                    PermitThroughActivity.getHandler(PermitThroughActivity.this).sendEmptyMessage(1000);

                }

                @Override
                public void onError() {
                    PermitThroughActivity.getHandler(PermitThroughActivity.this).sendEmptyMessage(1000);

                }
            });

        } catch (Exception e) {
            // An exception while building or capturing the view is only printed. No handler
            // message is sent, so neither 1000 nor 1001 follows on this path.
            e.printStackTrace();
        }

    }

    /***
     * 加载车台设置的选项
     */
    public final void loadConfigure() {
        showLoding();
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        HttpUtils.getInstance().post(ApiAddress.GETCONFIGURE, params,
                new HttpLiveData<ConfigureData>(this, false) {

                    @Override
                    public void onSucceed(BaseBean<ConfigureData> configure) {
                        PermitThroughActivity.this.hideLoding();
                        // The list is cleared before the response is checked. An empty or missing
                        // list leaves it empty and builds no form.
                        PermitThroughActivity.getDataListAlt(PermitThroughActivity.this).clear();
                        if (configure.getBeanData() != null && configure.getBeanData().getList() != null && configure.getBeanData().getList().size() != 0) {
                            PermitThroughActivity.getDataListAlt(PermitThroughActivity.this).addAll(configure.getBeanData().getList());
                            //将数据都存到本地
                            ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getReleaseDao().delete();
                            ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getReleaseDao().install(configure.getBeanData().getList());
                            for (int i = 0; i < configure.getBeanData().getList().size(); i++) {
                                Data data = configure.getBeanData().getList().get(i);
                                if ("是否修改车牌号".equals(data.remark)) {
                                    String isShow = data.isShow;
                                    // The raw isShow value of the matching row is saved under
                                    // "isChangeDriverNumber". If several rows match, the last one
                                    // wins.
                                    PrefsHelper.getInstance().saveString(isShow, "isChangeDriverNumber");
                                }
                            }

                            // Per-item setup below runs only after the form is built, added and
                            // initialised, because it looks up views the form creates.
                            View view = FormBuilder.createForm(PermitThroughActivity.this, PermitThroughActivity.getDataListAlt(PermitThroughActivity.this));
                            PermitThroughActivity.getRootView(PermitThroughActivity.this).addView(view);
                            PermitThroughActivity.invokeInitView(PermitThroughActivity.this);
                            for (int i = 0; i < configure.getBeanData().getList().size(); i++) {
                                Data data = configure.getBeanData().getList().get(i);
                                if (data.remark.equals("放行照片")) {
                                    PermitThroughActivity.setCurrentData(PermitThroughActivity.this, data);
                                    PermitThroughActivity.invokeInitImageGrid(PermitThroughActivity.this);
                                }
                                if (data.remark.equals("管理员签名")) {
                                    PermitThroughActivity.invokeInitSignatures(PermitThroughActivity.this, data.number);
                                }

                                if ("补录时长限制天数".equals(data.remark)) {
                                    // A value of 0 falls back to 30 days. The calendar is moved
                                    // back that many days from now, so 30 gives today minus 30
                                    // days.
                                    PermitThroughActivity.setRefreshInterval(PermitThroughActivity.this, data.number == 0 ? 30 : data.number);
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.add(Calendar.DATE, -PermitThroughActivity.getRefreshInterval(PermitThroughActivity.this));
                                    PermitThroughActivity.invokeSetCalendar(PermitThroughActivity.this, calendar);
                                }
                            }
                            if (PermitThroughActivity.getDataListAlt(PermitThroughActivity.this) != null && PermitThroughActivity.getDataListAlt(PermitThroughActivity.this).size() > 0) {
                                PermitThroughActivity.invokeUpdateTime(PermitThroughActivity.this);
                            }
                            PermitThroughActivity.invokeResetState(PermitThroughActivity.this);

                        }

                    }

                    @Override
                    public void onFailure(String code) {

                        // On failure the form is built from the cached rows instead. With no
                        // cache, nothing is built and the loader is still hidden.
                        PermitThroughActivity.this.runOnUiThread(() -> {
                            PermitThroughActivity.this.hideLoding();
                            List<Data> dbList = ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getReleaseDao().getAllRelease();
                            if (dbList != null && dbList.size() != 0) {
                                PermitThroughActivity.getDataListAlt(PermitThroughActivity.this).clear();
                                PermitThroughActivity.getDataListAlt(PermitThroughActivity.this).addAll(dbList);

                                View view = FormBuilder.createForm(PermitThroughActivity.this, PermitThroughActivity.getDataListAlt(PermitThroughActivity.this));
                                PermitThroughActivity.getRootContainer(PermitThroughActivity.this).addView(view);
                                PermitThroughActivity.invokeInitView(PermitThroughActivity.this);
                                for (int i = 0; i < dbList.size(); i++) {
                                    Data data = dbList.get(i);
                                    if (data.remark.equals("放行照片")) {
                                        PermitThroughActivity.setCurrentData(PermitThroughActivity.this, data);
                                        PermitThroughActivity.invokeInitImageGrid(PermitThroughActivity.this);
                                    }
                                    if (data.remark.equals("管理员签名")) {
                                        PermitThroughActivity.invokeInitSignatures(PermitThroughActivity.this, data.number);
                                    }

                                    if ("补录时长限制天数".equals(data.remark)) {
                                        PermitThroughActivity.setRefreshInterval(PermitThroughActivity.this, data.number == 0 ? 30 : data.number);
                                        Calendar calendar = Calendar.getInstance();
                                        // Calendar.add with DAY_OF_YEAR rolls month and year like
                                        // DATE does, so this matches the success path.
                                        calendar.add(Calendar.DAY_OF_YEAR, -PermitThroughActivity.getRefreshInterval(PermitThroughActivity.this));
                                        PermitThroughActivity.invokeSetCalendar(PermitThroughActivity.this, calendar);
                                    }
                                }
                                if (PermitThroughActivity.getDataListAlt(PermitThroughActivity.this) != null && PermitThroughActivity.getDataListAlt(PermitThroughActivity.this).size() > 0) {
                                    PermitThroughActivity.invokeUpdateTime(PermitThroughActivity.this);
                                }
                                PermitThroughActivity.invokeResetState(PermitThroughActivity.this);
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
        HttpUtils.getInstance().post(ApiAddress.GETPRINTCONFIG, null, new HttpLiveData<PrintConfigBean>(this) {
            @Override
            public void onChanged(String result) {
                super.onChanged(result);
            }

            @Override
            public void onSucceed(BaseBean<PrintConfigBean> configBaseBean) {
                // The flags are set only when data came back. On failure only a toast is shown and
                // invokeSetFlags is not called.
                if (configBaseBean != null && configBaseBean.getBeanData() != null) {
                    PrintConfigBean printConfigBean = configBaseBean.getBeanData();
                    if (printConfigBean != null) {
                        Gson gson = new Gson();
                        String contentData = gson.toJson(printConfigBean);
                        PrintConfigV2Data langData = new PrintConfigV2Data();
                        langData.setContetn(contentData);
                        // The cached print config is always written with the fixed id "1", so it
                        // is always looked up under one key.
                        langData.setId("1");
                        ZZBDatabase.getInstance(PermitThroughActivity.this.getApplicationContext()).getPrintConfig2Dao().install(langData);
                    }
                    PermitThroughActivity.invokeSetFlags(PermitThroughActivity.this, isJustLoadConfig, isChecked);
                }

            }

            @Override
            public void onFailure(String code) {
                ToastUtil.showToast("请先联网获取页面配置信息");
            }
        });
    }

    public final e_2 buildBtPrintData(BTPrintData btPrintData) {
        e_2 params = new e_2();
        // With no saved print type, this falls back to "58". Only "80" takes the fixed-layout
        // branch below.
        String printTyep = PrefsHelper.getInstance().loadString(PrefsHelper.PRINT_KEY);
        if (TextUtils.isEmpty(printTyep)) {
            printTyep = "58";
        }

        boolean is80MMType = "80".equals(printTyep);
        // With printConfig null, nothing but the logo entry is put, and printTyep is not set.
        if (printConfig != null) {
            //logo的获取方式
            if ("1".equals(printConfig.getLogo())) {
                //将用户的logo转化成base64
                try {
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

            g.a.a.b items = new g.a.a.b();
            if (!is80MMType) {
                List<PrintConfigBean.DataList> printConfigDatas = printConfig.getList();
                if (printConfigDatas != null) {
                    for (PrintConfigBean.DataList printConfigData : printConfigDatas) {
                        // The "dycedrjs" item is forced on, so it prints whatever the server sent.
                        // This changes the shared printConfig object itself.
                        if ("dycedrjs".equals(printConfigData.getConfigCode())) {
                            printConfigData.setAttribute("1");
                        }
                        if ("1".equals(printConfigData.getAttribute())) {
                            addPrintItem(printConfigData.getConfigCode(), items, btPrintData);
                        }
                    }

                    params.put("exitOrderNo", exitOrderNo);
                    params.put("list", items);
                    params.put("joint", buildJointItems(copyCount, printConfig));
                    //处理总单打印的数据
                    params.put("dyjlys", "" + "1".equals(this.printConfig.getPrintTotalJointNumber()));
                    //处理是否显示打印字样
                    if ("1".equals(printConfig.getPrintingTimes())) {
                        params.put("printingTimes", "1");
                    } else {
                        params.put("printingTimes", "");
                    }
                    //处理司机签名
                    if ("1".equals(printConfig.getPrintDriverSign()) && driverSignPath != null && !viewHelper.isChecked(FormBuilder.viewIds.get("补录子"))) {
                        //司机签名地址
                        e_2 signBean = new e_2();
                        signBean.put("title", "司机签名");
                        signBean.put("content", driverSignPath);
                        params.put("driverSignature", signBean);

                    } else {
                        params.put("driverSignature", null);
                    }
                    //处理管理员签名
                    if ("1".equals(printConfig.getPrintAdminSign()) && !viewHelper.isChecked(FormBuilder.viewIds.get("补录子"))) {
                        // An empty administrator signature string counts as no signature and is
                        // put as null.
                        if (administratorSignature.toString().length() > 0) {
                            e_2 signBean = new e_2();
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
                params.put("companyName", UserHelper.getCurrentUser().tmsWLUser.companyName);
                params.put("exitOrderNo", exitOrderNo);
                //处理拼接
                e_2 param1 = new e_2();
                param1.put("title", "工地总趟次");
                param1.put("content", btPrintData.getAlltime());

                items.add(param1);

                e_2 param2 = new e_2();
                param2.put("title", "车牌号");
                param2.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("车牌号子"))));

                items.add(param2);

                if (!viewHelper.isChecked(FormBuilder.viewIds.get("放飞子"))) {
                    e_2 param3 = new e_2();
                    param3.put("title", "消纳场");
                    param3.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("消纳场子_T"))));
                    items.add(param3);
                }

                e_2 param4 = new e_2();
                param4.put("title", "司机");
                param4.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("司机姓名子_T"))));
                items.add(param4);

                e_2 param5 = new e_2();
                param5.put("title", "车队长");
                param5.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("车队长子_T"))));
                items.add(param5);

                e_2 param6 = new e_2();
                param6.put("title", "渣土类型");
                param6.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("渣土类型子_T"))));

                items.add(param6);

                e_2 param7 = new e_2();
                // A missing volume shows as "(0方)". A plain number such as "12.5" shows as
                // "(12.5)方" with the parentheses around it, giving "(12.5方)". A value that parses
                // to zero, such as "0.0", also gives "(0方)". Text that does not match the pattern,
                // such as "-3", is printed as it stands, giving "(-3方)".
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

                e_2 param9 = new e_2();
                param9.put("title", "是否放飞");
                param9.put("content", viewHelper.isChecked(FormBuilder.viewIds.get("放飞子")) ? "是" : "否");
                items.add(param9);

                e_2 param10 = new e_2();
                param10.put("title", "是否补录");
                param10.put("content", viewHelper.isChecked(FormBuilder.viewIds.get("补录子")) ? "是" : "否");
                items.add(param10);

                e_2 param11 = new e_2();
                param11.put("title", "运费");
                // A missing freight stays "-". Any other value gets 元 appended, so "150" becomes
                // "150元".
                param11.put("content", "-".equals(valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("运费子")))) ? valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("运费子"))) : valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("运费子"))) + "元");

                items.add(param11);

                e_2 param12 = new e_2();
                param12.put("title", "备注");
                param12.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("备注子_T"))));

                items.add(param12);

                e_2 param13 = new e_2();
                param13.put("title", "所属日期");
                param13.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("所属日期子"))));

                items.add(param13);

                e_2 param14 = new e_2();
                param14.put("title", "班次");
                param14.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("班次子"))));

                items.add(param14);

                e_2 param15 = new e_2();
                param15.put("title", "打印");
                param15.put("content", UserHelper.getCurrentUser().tmsWLUser.trueName);

                items.add(param15);

                // One timestamp is used for both 放行时间 and 打印时间. On this path the print count is
                // always written as the first print.
                String mCurrentTime = DateUtil.getNow();

                e_2 param17 = new e_2();
                param17.put("title", "放行时间");
                param17.put("content", mCurrentTime);
                items.add(param17);

                e_2 param16 = new e_2();
                param16.put("title", "放行人");
                param16.put("content", UserHelper.getCurrentUser().tmsWLUser.trueName);

                items.add(param16);

                e_2 param18 = new e_2();
                param18.put("title", "打印时间");
                param18.put("content", mCurrentTime + "(第1次打印)");
                items.add(param18);
                params.put("list", items);
                g.a.a.b jointList = buildJointItems(copyCount, this.printConfig);
                params.put("joint", jointList);
                params.put("dyjlys", "true");

            }

            params.put("printTyep", printTyep);
        }

        params.put("logo", "");
        String printLog = "getBTPrintJson: " + params.b();

        return params;
    }

    public final void loadDriverSignature() {
        String signaturePath = DriverSignatureActivity.signaturePath;
        File file = new File(signaturePath);
        // The upload is started before the existence check, so it runs even when the file is
        // missing.
        uploadFile(1, file);
        // The bitmap, the path and the preview change only when the file exists. Otherwise the
        // previous driverSignPath stays in place and is still used by buildBtPrintData.
        if (file.exists()) {
            driverSignatureBitmap = BitmapFactory.decodeFile(signaturePath);
            driverSignPath = signaturePath;
            viewHelper.setImage(FormBuilder.viewIds.get("司机签名子_I"), driverSignatureBitmap);
            // FIT_XY stretches the signature to fill the view without keeping its aspect ratio.
            viewHelper.getImageView(FormBuilder.viewIds.get("司机签名子_I")).setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}
