/*
 * Shows one exit order, loaded from the server by the number passed in the intent, and lets the
 * user void it, write it off by hand, fill in fields that are still empty, share a link to WeChat
 * and print it. init wires the dialogs, the click routing and a Bluetooth receiver, and it applies
 * stored visibility settings before fetchExitDetails fills detailsData. Every click handler and
 * edit depends on detailsData. Picker activities report back through onActivityResult, and the
 * edit helpers post each change and then update the label. Printing runs from requestPrint,
 * optionally through fetchPrintConfig, into preparePrint and generatePrintBitmaps, whose worker
 * thread reports failure through printHandler.
 */
package com.brivolix.zhazhabao.ui.factorymanagement;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.bean.PrintConfigBean;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.ConstructionAllTimes;
import com.brivolix.zhazhabao.room.entry.Data;
import com.brivolix.zhazhabao.room.entry.DregsType;
import com.brivolix.zhazhabao.room.entry.DriverDataInfo;
import com.brivolix.zhazhabao.room.entry.MotorcadeInfo;
import com.brivolix.zhazhabao.room.entry.PrintConfigEntity;
import com.brivolix.zhazhabao.room.entry.PrintConfigV2Data;
import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;
import com.brivolix.zhazhabao.ui.home.certification.VehicleCertificationActivity;
import com.brivolix.zhazhabao.ui.permitthrough.ConfigureData;
import com.brivolix.zhazhabao.ui.permitthrough.SelectDriverActivity;
import com.brivolix.zhazhabao.ui.permitthrough.SelectMotorcadeActivity;
import com.brivolix.zhazhabao.ui.permitthrough.SelectMuckTypeActivity;
import com.brivolix.zhazhabao.ui.xiaonachang.XiaonachangActivity;
import com.brivolix.zhazhabao.utis.PrintDataSign;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;
import com.evtaro.print.SearchBluetoothActivity;
import com.evtaro.print.bean.PrintData;

import com.alibaba.fastjson.JSONArray;
import app.net.request.RequestParams;

import app.listener.ClickCallback;
import app.print.ConfirmDialog;
import app.factory.dialog.CancellationDialog;
import app.factory.dialog.FactoryManagementCallback;
import app.factory.dialog.MuckDialog;
import app.factory.dialog.RemarkDialog;
import app.dialog.DialogManager;
import app.util2.AppUtils;
import app.util2.ImageLoadUtils;
import app.util2.ImageUtils;
import app.util3.PrefsHelper;
import app.util3.StatsTracker;
import app.util3.ToastUtil;
import app.bluetooth.PrintManager;

import printer.PrinterSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出场单详情页
 */
public class FactoryManagementDetailsActivity extends BaseActivity implements ClickCallback {
    /**
     * bindDetails clears and refills this same list and then notifies photosAdapter, which
     * received it at construction. The photo click listener reads from it by position.
     */
    private ArrayList<String> photoPaths;//存放照片地址
    private ReleasePhotosAdapter photosAdapter;
    private RecyclerView recyclerView;
    /**
     * Read from the "exitOrderNo" intent extra. It keys the details request, the share link, every
     * field update and the void and write-off request.
     */
    private String exitOrderNo;//出场单号
    /**
     * Stays null until fetchExitDetails succeeds. OnClickListener ignores clicks while it is null.
     * updateExitField and onActivityResult read its id without checking it.
     */
    private DetailsData detailsData;
    /**
     * Used for manual write-off (the tv_cancel button). Its input submits operation "1" with
     * write-off type "0".
     */
    private RemarkDialog cancelDialog;
    /**
     * Holds the "isNeedXieHuo" extra. When it is "1" and the order is still pending (status "0"),
     * bindDetails hides the manual write-off button.
     */
    private String needUnload;
    /**
     * 作废
     */
    private CancellationDialog cancellationDialog;
    /**
     * 修改方量
     */
    private MuckDialog volumeDialog;
    /**
     * 修改运费
     */
    private MuckDialog moneyDialog;
    /**
     * Stays null on devices with a built-in printer because initPrinter returns early. The print
     * click checks isSunmiDevice first, so that path never reaches it.
     */
    private PrintManager printer;
    /**
     * Keeps the last result of requestPrint, so that onActivityResult can resume printing after
     * the Bluetooth search without asking the server again.
     */
    private PrintData printData;
    private List<Bitmap> printBitmaps;
    /**
     * Loaded from preferences. When it is absent, the void, write-off and print buttons keep their
     * layout visibility.
     */
    private ConfigureData configureData;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitile("出场单详情");
        setRightText("分享");
        initPrinter();
        setRightOnClick(view -> {
            StatsTracker.getInstance().trackShareClick(FactoryManagementDetailsActivity.this);
            shareExitOrder();
        });
        // Only rows whose remark is "班次" (shift) or "所属日期" (date) affect this screen. An isShow of
        // "1" or "0" shows the row, and any other value, null included, hides it. A later matching
        // row overrides an earlier one.
        List<Data> allRelease = ZZBDatabase.getInstance(getApplicationContext()).getReleaseDao().getAllRelease();
        if (allRelease != null) {
            for (Data data : allRelease) {
                if ("班次".equals(data.remark)) {
                    if ("1".equals(data.isShow) || "0".equals(data.isShow))
                        viewHelper.setVisibility(R.id.view_shift, View.VISIBLE);
                    else
                        viewHelper.setVisibility(R.id.view_shift, View.GONE);
                } else if ("所属日期".equals(data.remark)) {
                    if ("1".equals(data.isShow) || "0".equals(data.isShow))
                        viewHelper.setVisibility(R.id.view_data, View.VISIBLE);
                    else
                        viewHelper.setVisibility(R.id.view_data, View.GONE);
                }
            }
        }
        configureData = (ConfigureData) PrefsHelper.getInstance().loadObject(ConfigureData.class);
        needUnload = getIntent().getStringExtra("isNeedXieHuo");
        if (configureData != null) {
            updateButtonVisibility(configureData.getList());
        }
        exitOrderNo = getIntent().getStringExtra("exitOrderNo");
        getRightImagView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isWeChatInstalled(FactoryManagementDetailsActivity.this)) {
                    ToastUtil.showToast("请先安装微信后操作");
                    return;
                }

            }
        });
        // Confirming the void sends operation "2" with no write-off type, reason or remark.
        cancellationDialog = new CancellationDialog(this);
        cancellationDialog.setListener(new CancellationDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                submitExitOperation("2", null, null, null);
            }
        });
        // Each dialog edits one field and marks the change with editTag "1". On success the
        // entered text is copied into the matching label.
        volumeDialog = new MuckDialog(this);
        moneyDialog = new MuckDialog(this);
        volumeDialog.setListener(s -> {
            Map<String, String> map = new HashMap<>();
            map.put("volume", s);
            map.put("editTag", "1");
            updateExitField(map, R.id.tv_volume, s);
        });
        moneyDialog.setListener(s -> {
            Map<String, String> map = new HashMap<>();
            map.put("totalMoney", s);
            map.put("editTag", "1");
            updateExitField(map, R.id.tv_totalMoney, s);
        });
        // The clicks are dispatched to OnClickListener through the ClickCallback interface that
        // this activity implements.
        viewHelper.setOnClickListeners(this, R.id.view_volume, R.id.view_totalMoney, R.id.viewgroup_muck_type, R.id.view_motorcade, R.id.viewgroup_select_driver
                , R.id.viewgroup_xiaonachang, R.id.img_phone, R.id.tv_cancellation, R.id.tv_cancel,
                R.id.img_track,R.id.bt_print,R.id.tv_modification);


        viewHelper.setOnClickListeners(this, R.id.tv_renzheng);
        photoPaths = new ArrayList<>();
        recyclerView = viewHelper.findView(R.id.recycler_view);
        photosAdapter = new ReleasePhotosAdapter(photoPaths);
        photosAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                StatsTracker.getInstance().trackEnlargePhotoClick(FactoryManagementDetailsActivity.this);
                DialogManager.getInstance().showPhoto(FactoryManagementDetailsActivity.this, photoPaths.get(position));
            }
        });
        // Photos are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(photosAdapter);
        fetchExitDetails();
        cancelDialog = new RemarkDialog(this);
        cancelDialog.setListener(new RemarkDialog.OnInputListener() {
            @Override
            public void onInput(String content, String editContent) {
                submitExitOperation("1", "0", content, editContent);
            }
        });

        // Registered here and unregistered in onDestroy.
        registerBluetoothReceiver();
        // Looked up once by id "1". When it is null, the Bluetooth print path fetches the
        // configuration from the server before printing.
        printConfigEntity = ZZBDatabase.getInstance(getApplicationContext()).getPrintConfigDao().getPrintById("1");
    }

    /**
     * On devices with a built-in printer, printing goes through PrintActivity, so no Bluetooth
     * print manager is obtained.
     */
    private void initPrinter() {
        if (AppUtils.isSunmiDevice()) {//是否是商米设备，也就是自带打印机的安卓设备
            return;
        }
        printer = PrintManager.getInstance();
    }

    /**
     * 根据返回值修改按钮是否显示
     *
     * @param list
     */
    private void updateButtonVisibility(List<Data> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if ("作废".equals(configureData.getList().get(i).remark)) {
                if ("1".equals(configureData.getList().get(i).isShow)) {
                    viewHelper.setVisibility(R.id.tv_cancellation, View.VISIBLE);
                    viewHelper.setVisibility(R.id.dixiaxian_view, View.VISIBLE);
                } else {
                    viewHelper.setVisibility(R.id.tv_cancellation, View.GONE);
                    viewHelper.setVisibility(R.id.dixiaxian_view, View.GONE);
                }
            } else if ("手动核销".equals(configureData.getList().get(i).remark)) {
                if ("1".equals(configureData.getList().get(i).isShow)) {
                    viewHelper.setVisibility(R.id.tv_cancel, View.VISIBLE);
                } else {
                    viewHelper.setVisibility(R.id.tv_cancel, View.GONE);
                }
            } else if ("打印".equals(configureData.getList().get(i).remark)) {
                if ("1".equals(list.get(i).isShow)) {
                    viewHelper.setVisibility(R.id.bt_print, View.VISIBLE);
                } else {
                    viewHelper.setVisibility(R.id.bt_print, View.GONE);
                }
            }

        }
        // When void is the only one of the three buttons left showing, its divider is hidden too.
        if(viewHelper.getView(R.id.tv_cancel).getVisibility() == View.GONE
                &&viewHelper.getView(R.id.bt_print).getVisibility() == View.GONE
                &&viewHelper.getView(R.id.tv_cancellation).getVisibility() == View.VISIBLE){
            viewHelper.setVisibility(R.id.dixiaxian_view,View.GONE);
        }
    }

    /**
     * Sends type "11" with the order number. On failure only the loading indicator is removed, so
     * detailsData stays null and every click handler stays inert.
     */
    private void fetchExitDetails() {
        showLoding();
        Map<String, String> map = new HashMap<>();
        map.put("type", "11");
        map.put("exitOrderNo", exitOrderNo);
        HttpUtils.getInstance().post(ApiAddress.GETEXITLISTBYEXITORDERNO, map, new HttpLiveData<DetailsData>(this) {
            @Override
            public void onSucceed(BaseBean<DetailsData> baseBean) {
                hideLoding();
                detailsData = baseBean.getBeanData();
                bindDetails();
            }

            @Override
            public void onFailure(String msg) {
                hideLoding();
            }
        });
    }

    /**
     * Starts by showing the status image, the bottom bar and the operator row, then hides parts of
     * them according to the status and the unloading rule. Text fields go through valueOrDash, so
     * an empty value becomes "-", which OnClickListener reads as "still editable".
     */
    private void bindDetails() {
        viewHelper.setText(R.id.tv_exitOrderNo, detailsData.exitOrderNo);
        viewHelper.setVisible(R.id.img_status, true);
        viewHelper.setVisible(R.id.view_bottom, true);
        viewHelper.setVisible(R.id.viewgroup_writtenUser, true);
        //再判断 如果3个按钮都是不显示。就底部布局就不显示了
        if (viewHelper.getView(R.id.tv_cancel).getVisibility() == View.GONE
                && viewHelper.getView(R.id.bt_print).getVisibility() == View.GONE
                && viewHelper.getView(R.id.tv_cancellation).getVisibility() == View.GONE) {
            viewHelper.setVisible(R.id.view_bottom, false);
        }
        // Status "0" is pending and hides the operator row. "1" is written off, hides void and
        // write-off, and shows writtenUser. "2" is voided, hides the whole bottom bar, and shows
        // the voider. "10" only changes the image.
        if (detailsData.status.equals("0")) {
            viewHelper.setImageResource(R.id.img_status, R.mipmap.daihexiao);
            viewHelper.setVisible(R.id.viewgroup_writtenUser, false);
        } else if (detailsData.status.equals("1")) {
            viewHelper.setImageResource(R.id.img_status, R.mipmap.hexiao);
            viewHelper.setVisible(R.id.tv_cancellation, false);
            viewHelper.setVisible(R.id.dixiaxian_view, false);
            viewHelper.setVisible(R.id.tv_cancel, false);
            viewHelper.setText(R.id.tv_writtenUser, detailsData.writtenUser);
            viewHelper.setText(R.id.tv_operation_type, "核销");
        } else if (detailsData.status.equals("2")) {
            viewHelper.setImageResource(R.id.img_status, R.mipmap.zuofei);
            viewHelper.setVisible(R.id.view_bottom, false);
            viewHelper.setText(R.id.tv_writtenUser, detailsData.voider);
            viewHelper.setText(R.id.tv_operation_type, "作废");
        } else if (detailsData.status.equals("10")) {
            viewHelper.setImageResource(R.id.img_status, R.mipmap.yixiehuo);
        }

        //卸货方
        if ("1".equals(needUnload) && "0".equals(detailsData.status)) {
            viewHelper.setVisible(R.id.tv_cancel, false);
            viewHelper.setVisible(R.id.dixiaxian_view, false);
        }
        // The certification entry appears only when carCertCar equals 1.
        viewHelper.setVisible(R.id.tv_renzheng, detailsData.carCertCar == 1);
        viewHelper.setText(R.id.tv_cName, detailsData.cName);
        viewHelper.setText(R.id.tv_disposalName, valueOrDash(detailsData.disposalName));
        // The plate number and the transport count are joined by three spaces, for example "A123
        // 5".
        viewHelper.setText(R.id.tv_license_plate_number, detailsData.ownCarNumber + "   " + detailsData.transportationTimes);
        viewHelper.setText(R.id.tv_driverName, valueOrDash(detailsData.driverName));
        // This visibility is replaced at the end of bindDetails by the platform-registration
        // check.
        viewHelper.setVisible(R.id.img_phone, !AppUtils.isBlank(detailsData.driverName));
        viewHelper.setText(R.id.tv_motorcadeName, valueOrDash(detailsData.motorcadeName));
        viewHelper.setText(R.id.tv_dregsName, valueOrDash(detailsData.dregsName));
        // A value of "-1" is shown as "-", the same as empty. So an order with volume "-1" lets
        // the user open the volume input, because OnClickListener opens the dialog only when the
        // label reads "-". The same applies to the freight below.
        viewHelper.setText(R.id.tv_volume, "-1".equals(detailsData.volume) ? "-" : valueOrDash(detailsData.volume));
        viewHelper.setText(R.id.tv_totalMoney, "-1".equals(detailsData.totalMoney) ? "-" : valueOrDash(detailsData.totalMoney));
        viewHelper.setText(R.id.tv_remark, valueOrDash(detailsData.remark));
        viewHelper.setText(R.id.tv_releaseUser, valueOrDash(detailsData.releaseUser));
        viewHelper.setText(R.id.tv_data, valueOrDash(detailsData.realReleaseTime));
        viewHelper.setText(R.id.tv_releaseTime, valueOrDash(detailsData.releaseTime));
        //班次
        viewHelper.setText(R.id.tv_shift, valueOrDash(detailsData.scheduleName));
        //只有有卸货方的情况下才显示卸货方信息
        if (!TextUtils.isEmpty(detailsData.unloadUser)) {
            viewHelper.setVisible(R.id.viewgroup_xiehuo, true);
            viewHelper.setText(R.id.tv_xiehuo_user, detailsData.unloadUser + " " + valueOrDash(detailsData.unloadTimeFormat));
        }
        if (detailsData.releasePhotos != null) {//存的是字符串
            photoPaths.clear();
            // Photo URLs arrive as one string joined by the ideographic full stop "。". Trailing
            // empty parts are dropped, so "。。" gives no elements, and an empty string is treated
            // as having no photos.
            String[] split = detailsData.releasePhotos.isEmpty() ? new String[0] : detailsData.releasePhotos.split("。");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    photoPaths.add(split[i]);//在这里添加url路径就可以了
                }
                photosAdapter.notifyDataSetChanged();
            }
            // The "no photos" text shows only when splitting gave no elements, for example for an
            // empty string or "。。".
            viewHelper.setVisible(R.id.tv_release, split.length == 0);

        } else {
            viewHelper.setVisible(R.id.tv_release, true);
        }
        // The two badges show only when isFly or isRemedy is exactly "1".
        viewHelper.setVisible(R.id.img_fangfei, detailsData.isFly.equals("1"));
        viewHelper.setVisible(R.id.img_bulu, detailsData.isRemedy.equals("1"));


        if ("1".equals(detailsData.isPlatformRegistration)) {//是否平台注册车辆
            viewHelper.setVisible(R.id.img_phone, true);
        } else {
            viewHelper.setVisible(R.id.img_phone, false);
        }
    }

    /**
     * Returns "-" for null or "", and returns any other value unchanged, including a value made
     * only of spaces. For example, null gives "-" and "3.5" stays "3.5". The "-" also acts as the
     * marker that OnClickListener checks to decide whether a field may still be edited.
     */
    private String valueOrDash(String value) {
        return value == null || "".equals(value) ? "-" : value;

    }

    @Override
    public void OnClickListener(View v) {
        // Nothing works before the details have loaded. After that, the field edits open only
        // while the label still reads "-", so a value that has already been filled in cannot be
        // changed here.
        if (detailsData == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_renzheng:
                StatsTracker.getInstance().trackAuthClick(FactoryManagementDetailsActivity.this);
                VehicleCertificationActivity.start(this, detailsData.driverNumber);
                break;
            case R.id.img_phone:
                StatsTracker.getInstance().trackCallClick(FactoryManagementDetailsActivity.this);
                if (detailsData == null) {
                    return;
                }
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed. If the dial intent fails, for example because no app
                    // handles it, the user sees a toast.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + detailsData.driverMobile));
                    startActivity(intent);
                } catch (Exception ex) {
                    ToastUtil.showToast("本机不允许拨打电话");

                }
                break;
            case R.id.tv_cancellation://作废
                StatsTracker.getInstance().trackVoidClick(FactoryManagementDetailsActivity.this);
                cancellationDialog.show();
                break;
            case R.id.tv_cancel://手动核销
                StatsTracker.getInstance().trackWriteOffClick(FactoryManagementDetailsActivity.this);
                cancelDialog.show();
                break;
            // The disposal-site picker opens only while the name is empty, whereas the
            // tv_modification case opens the same picker unconditionally. onActivityResult
            // branches on the result code, so the picker's returned code 112 decides how the
            // choice is saved.
            case R.id.viewgroup_xiaonachang:
                if ("-".equals(viewHelper.getText(R.id.tv_disposalName))) {
                    // These extras are put on mIntent before skipActivity is called.
                    mIntent.putExtra("alter", true);
                    mIntent.putExtra("showMap", false);
                    skipActivity(XiaonachangActivity.class, 112);
                }
                break;
            case R.id.tv_modification://修改
                StatsTracker.getInstance().trackEditClick(FactoryManagementDetailsActivity.this);
                mIntent.putExtra("alter", true);
                mIntent.putExtra("showMap", false);
                skipActivity(XiaonachangActivity.class, 112);
                break;
            case R.id.view_volume:
                if ("-".equals(viewHelper.getText(R.id.tv_volume))) {
                    volumeDialog.showMuckInput("请输入方量","请在此输入方量",6);
                }
                break;
            case R.id.view_totalMoney:
                if ("-".equals(viewHelper.getText(R.id.tv_totalMoney))) {
                    moneyDialog.showMuckInput("请输入运费","请在此输入运费",8);
                }
                break;
            // These pickers report back through onActivityResult with the result codes 111, 199
            // and 115, which select the fields that are sent.
            case R.id.viewgroup_muck_type:
                if (("-").equals(viewHelper.getText(R.id.tv_dregsName))) {
                    skipActivity(SelectMuckTypeActivity.class, 111);

                }
                break;
            case R.id.view_motorcade:
                if (("-").equals(viewHelper.getText(R.id.tv_motorcadeName))) {
                    skipActivity(SelectMotorcadeActivity.class, 199);
                }
                break;
            case R.id.viewgroup_select_driver:
                if (("-").equals(viewHelper.getText(R.id.tv_driverName))) {
                    skipActivity(SelectDriverActivity.class, 115);
                }
                break;
            case R.id.img_track:
                if (detailsData == null) {
                    return;
                }
                mIntent.putExtra("shippingOrderNumber", detailsData.exitOrderNo);
                skipActivity(FactoryTraceActivity.class);
                break;
            // A built-in printer requests print data at once. Otherwise the Bluetooth print
            // manager must already be available. If it is not, the user is sent to the Bluetooth
            // search, and onActivityResult resumes printing after a successful connection.
            case R.id.bt_print:
                if (detailsData == null)
                    return;
                StatsTracker.getInstance().trackPrintClick(FactoryManagementDetailsActivity.this);
                //判断是否是商米一体机，如果是则走商米的打印流程，如果不是走蓝牙的打印流程
                if (AppUtils.isSunmiDevice()) {
                    requestPrint(this.detailsData.exitOrderNo);//请求平台获取打印数据
                } else {
                    if (printer.isAvailable()) {//如果打印服务已经启动
                        requestPrint(this.detailsData.exitOrderNo);

                    } else {
                        ImageUtils.showToast(this, getString(R.string.please_connect_bluetooth));
                        SearchBluetoothActivity.launchForResult(FactoryManagementDetailsActivity.this);
                    }
                }
                break;
        }
    }

    /**
     * Sharing always goes to a WeChat chat. No other target exists.
     */
    private void shareExitOrder() {
        shareToWeChat();
    }

    /**
     * A new instance is created and registered on every share.
     */
    private IWXAPI wxApi;

    /**
     * 分享到微信好友
     */
    private void shareToWeChat() {
        // Builds a web-page message whose link is HEAD_H5_URL followed by
        // "/#/release?exitOrderNo=" and the order number. For example, order "X" gives HEAD_H5_URL
        // + "/#/release?exitOrderNo=X". The thumbnail is decoded from the app icon.
        wxApi = WXAPIFactory.createWXAPI(FactoryManagementDetailsActivity.this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = ApiAddress.HEAD_H5_URL + "/#/release?exitOrderNo=" + exitOrderNo ;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = "我给您分享了一条出场单信息";
        msg.description = "清运通--建筑废弃物处理智慧管理系统专家";
        msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.zzb_icon));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request a distinct transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends the message to a chat with a friend.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        wxApi.sendReq(req);
    }
    @Override
    public int setContentLayoutId() {
        return R.layout.activity_factorymanagement_details;
    }

    /**
     * Posts the order number and isPrint "1", and adds eightyPrint "yes" only when the stored
     * print width is "80". The raw JSON object of the response is parsed with Gson into PrintData
     * and saved in the printData field. If the request fails, the activity is closed.
     */
    public void requestPrint(String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("exitOrderNo", orderNo);
        if ("80".equals(PrefsHelper.getInstance().loadString(PrefsHelper.PRINT_KEY))) {
            map.put("eightyPrint", "yes");
        }
        map.put("isPrint", "1");
        HttpUtils.getInstance().post(ApiAddress.GETPRINTINGPARAMETERV2, map, new HttpLiveData<PrintData>(this) {

            @Override
            public void onSucceed(BaseBean<PrintData> baseBean) {
                Gson gson = new Gson();
                printData = gson.fromJson(baseBean.getJsonObjectData(), PrintData.class);
                // On a built-in printer, the data is handed to PrintDataSign and passed to
                // PrintActivity as an extra.
                if (AppUtils.isSunmiDevice()) {
                    PrintDataSign.getInstance().setPrintData(printData, FactoryManagementDetailsActivity.this, true);
                    mIntent.putExtra("printData", printData);
                    skipActivity(PrintActivity.class);
                } else {
                    // This Bluetooth path re-checks the SDK connection itself. With a stored print
                    // configuration it prints directly. Otherwise it first fetches and stores the
                    // configuration. If the SDK reports no connection, it sends the user to the
                    // Bluetooth search.
                    bluetoothConnected = PrinterSdk.isConnected();
                    if (bluetoothConnected) {
                        if(printConfigEntity !=null){
                            ToastUtil.showToast("请求接口成功");
                            preparePrint(printData);
                        }else{
                            fetchPrintConfig(printData);
                        }
                    } else {
                        ImageUtils.showToast(FactoryManagementDetailsActivity.this, getString(R.string.please_connect_bluetooth));
                        SearchBluetoothActivity.launchForResult(FactoryManagementDetailsActivity.this);
                    }

                }
            }

            @Override
            public void onFailure(String msg) {
                finish();
            }
        });
    }

    // 1001：打印成功，1000：打印失败
    private Handler printHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    try {
                        hideLoding();
                        new ConfirmDialog(FactoryManagementDetailsActivity.this, "打印成功", "关闭").show();
                        printBitmaps = null;
                    } catch (Exception e) {
                    }
                    break;
                case 1000:
                    try {
                        hideLoding();
                        new ConfirmDialog(FactoryManagementDetailsActivity.this, "打印失败，请重试", "关闭").show();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    /**
     * Lets other classes post print results to this activity's handler.
     */
    public static Handler getPrintHandler(FactoryManagementDetailsActivity activity) {
        return activity.printHandler;
    }

    /**
     * 蓝牙是否已连接
     */
    private boolean bluetoothConnected = false;

    /**
     * Works in two phases on a new thread. First it requests every image: the logo at 60×60, each
     * QR code at 200×200, and the driver and administrator signatures at 130×130. Then it collects
     * each result through get(), so all the loads are started before waiting on any of them. Any
     * exception posts message 1000 to printHandler, which clears the loading indicator shown here.
     */
    private void generatePrintBitmaps(PrintData printData) {
        showLoding();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (printData.logo != null) {
                        printData.logoBitmap_ft = ImageLoadUtils.submitBitmap(FactoryManagementDetailsActivity.this, printData.logo, 60, 60);
                    }
                    if (printData.joint != null) {
                        for (int i = 0; i < printData.joint.size(); i++) {
                            printData.joint.get(i).qrCodeBitmap_ft = ImageLoadUtils.submitBitmap(FactoryManagementDetailsActivity.this, printData.joint.get(i).qrCode, 200, 200);
                        }
                    }
                    if (printData.driverSignature != null) {
                        printData.driverSignature.signatureBitmap_ft = ImageLoadUtils.submitBitmap(FactoryManagementDetailsActivity.this, printData.driverSignature.content, 130, 130);
                    }
                    if (printData.administratorSignature != null) {
                        // The administrator signature content is a list written as text. The
                        // brackets and single quotes are stripped and the rest is split on commas.
                        // For example, "['a','b']" becomes "a,b" and then gives ["a","b"], one
                        // image request each. With "['a', 'b']" the second part keeps its leading
                        // space and becomes " b".
                        String[] split = printData.administratorSignature.content.replace("[", "").replace("]", "").replace("'", "").split(",");
                        printData.administratorSignature.contentBitmaps = new ArrayList<>();
                        printData.administratorSignature.contentBitmap_fts = new ArrayList<>();
                        for (int i = 0; i < split.length; i++) {
                            printData.administratorSignature.contentBitmap_fts.add(ImageLoadUtils.submitBitmap(FactoryManagementDetailsActivity.this, split[i], 130, 130));
                        }
                    }
                    List<Bitmap> bitmap = new ArrayList<>();

                    // Bitmaps that are already set are kept, and only empty ones are filled from
                    // their pending request.
                    if (printData.logoBitmap == null && printData.logoBitmap_ft != null) {
                        printData.logoBitmap = printData.logoBitmap_ft.get();
                    }
                    for (int i = 0; printData.joint != null && i < printData.joint.size(); i++) {
                        if (printData.joint.get(i).qrCodeBitmap == null && printData.joint.get(i).qrCodeBitmap_ft != null)
                            printData.joint.get(i).qrCodeBitmap = printData.joint.get(i).qrCodeBitmap_ft.get();
                    }
                    if (printData.driverSignature != null && printData.driverSignature.signatureBitmap == null && printData.driverSignature.signatureBitmap_ft != null) {
                        printData.driverSignature.signatureBitmap = printData.driverSignature.signatureBitmap_ft.get();
                    }
                    if (printData.administratorSignature != null && printData.administratorSignature.contentBitmap_fts != null) {
                        for (int i = 0; i < printData.administratorSignature.contentBitmap_fts.size(); i++) {
                            printData.administratorSignature.contentBitmaps.add(printData.administratorSignature.contentBitmap_fts.get(i).get());
                        }
                    }
                    // Printing runs on this worker thread, and the outcome is reported to
                    // FactoryManagementCallback.
                    printer.startPrint(printData, new FactoryManagementCallback(FactoryManagementDetailsActivity.this));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    printHandler.sendEmptyMessage(1000);
                }
            }
        });
        thread.start();
    }


    /**
     * 本地保存的打印配置
     */
    private PrintConfigEntity printConfigEntity;

    /**
     * Posts with no parameters. On success it saves the configuration as JSON under id "1" through
     * the second print-config DAO and then continues to preparePrint. An empty response stops
     * without printing. A failure only shows a toast asking for a network connection.
     */
    private void fetchPrintConfig(PrintData printData) {
        HttpUtils.getInstance().post(ApiAddress.GETPRINTCONFIG, null, new HttpLiveData<PrintConfigBean>(this) {

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast("请先联网获取页面配置信息");
            }

            @Override
            public void onSucceed(BaseBean<PrintConfigBean> baseBean) {
                if (baseBean == null || baseBean.getBeanData() == null) {
                    return;
                }
                PrintConfigBean printConfigBean = baseBean.getBeanData();
                if (printConfigBean != null) {
                    Gson gson = new Gson();
                    String data = gson.toJson(printConfigBean);
                    PrintConfigV2Data printConfigV2Data = new PrintConfigV2Data();
                    printConfigV2Data.setContetn(data);
                    printConfigV2Data.setId("1");
                    ZZBDatabase.getInstance(getApplicationContext()).getPrintConfig2Dao().install(printConfigV2Data);
                }
                preparePrint(printData);

            }

            @Override
            public void onChanged(String s) {
                super.onChanged(s);
            }
        });
    }

    /**
     * 根据请求打印接口回调和打印配置回调来准备打印
     *
     * @param printData
     */
    private void preparePrint(PrintData printData) {
        // 判断是否是80的尺寸
        if ("80".equals(PrefsHelper.getInstance().loadString(PrefsHelper.PRINT_KEY))) {
            printData.printTyep = "80";
        }
        this.generatePrintBitmaps(printData);
    }

    /**
     * 修改出场单字段
     *
     * @param map
     */

    private void updateExitField(Map<String, String> map, int resId, String fieldName) {
        Map<String, String> map_model = new HashMap<>();
        RequestParams requestParams = new RequestParams();
        //出场单号进行更改
        requestParams.put("exitOrderNo", exitOrderNo);
        requestParams.put("id", detailsData.id);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            requestParams.put(entry.getKey(), entry.getValue());
        }
        map_model.put("zzbExitListJson", requestParams.toJsonString());
        HttpUtils.getInstance().post(ApiAddress.ADDANDUPDATEEXITLIST, map_model, new HttpLiveData<BaseBean>(this) {
            @Override
            public void onSucceed(BaseBean baseBean) {
                viewHelper.setText(resId, fieldName);
                ToastUtil.showToast("修改成功");
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 根据出场单号修改处纳场名
     */
    private void updateDisposalName(Map<String, String> map, int resId, String fieldName) {
        Map<String, String> map_model = new HashMap<>();
        RequestParams requestParams = new RequestParams();
        requestParams.put("exitOrderNo", exitOrderNo);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            requestParams.put(entry.getKey(), entry.getValue());
        }
        map_model.put("zzbExitListJson", requestParams.toJsonString());
        HttpUtils.getInstance().post(ApiAddress.UPDATEEXIDISPOSALNAME, map_model, new HttpLiveData<BaseBean>(this) {
            @Override
            public void onSucceed(BaseBean baseBean) {
                viewHelper.setText(resId, fieldName);
                ToastUtil.showToast("修改成功");
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 核销作废操作
     *
     * @param action
     * @param checkCode
     * @param reason
     * @param remark
     */
    private void submitExitOperation(String action, String checkCode, String reason, String remark) {
        Map<String, String> map = new HashMap<>();
        map.put("operationType", action);
        map.put("writtenType", checkCode);
        map.put("holder", reason);
        map.put("writtenRemark", remark);
        JSONArray printItemList = new JSONArray();
        printItemList.add(exitOrderNo);
        map.put("exitOrderNo", printItemList.toJSONString());
        HttpUtils.getInstance().post(ApiAddress.OPERATIONEXITLIST, map, new HttpLiveData<BaseBean>(this) {
            @Override
            public void onSucceed(BaseBean baseBean) {
                ToastUtil.showToast(baseBean.getMsg());

                ConstructionAllTimes constructionAllTimesById = ZZBDatabase.getInstance(getApplicationContext()).getConstructionAllTimesDao().getConstructionAllTimesById(detailsData.cNameId + "-" + detailsData.realReleaseTime);

                if (constructionAllTimesById != null) {
                    constructionAllTimesById.setTimes(constructionAllTimesById.getTimes() - 1);
                    ZZBDatabase.getInstance(getApplicationContext()).getConstructionAllTimesDao().install(constructionAllTimesById);
                }
                finish();
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 注册蓝牙广播
     */
    private void registerBluetoothReceiver() {

        // Listens for the printer link dropping or coming up at both the adapter and the device
        // level, so the SDK connection can be released.
        IntentFilter connectionFilter = new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        IntentFilter stateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        IntentFilter connectedFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        IntentFilter disconnectedFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        // One receiver is registered once per filter. A single unregisterReceiver call in
        // onDestroy removes all four registrations.
        registerReceiver(bluetoothReceiver, connectionFilter);
        registerReceiver(bluetoothReceiver, stateFilter);
        registerReceiver(bluetoothReceiver, connectedFilter);
        registerReceiver(bluetoothReceiver, disconnectedFilter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Map<String, String> map = new HashMap<>();
        map.put("editTag", "1");
        map.put("id", detailsData.id);
        if (resultCode == 112) {
            XiaonachangEnerty enerty = (XiaonachangEnerty) data.getSerializableExtra("data");
            map.put("disposalName", enerty.disposalName);
            //处置厂id
            map.put("disposalNameId", enerty.id);
            updateDisposalName(map, R.id.tv_disposalName, enerty.disposalName);
        }
        if (resultCode == 111) {
            DregsType dregsType = (DregsType) data.getSerializableExtra("data");
            map.put("dregsName", dregsType.dregsName);
            map.put("dregsNameId", dregsType.id);
            updateExitField(map, R.id.tv_dregsName, dregsType.dregsName);

        }
        if (resultCode == 115) {
            DriverDataInfo driverDataInfo = (DriverDataInfo) data.getSerializableExtra("data");
            map.put("driverName", driverDataInfo.username);
            map.put("driverNumber", driverDataInfo.lincense_c);
            map.put("driverMobile", driverDataInfo.mobile);
            updateExitField(map, R.id.tv_driverName, driverDataInfo.username);
        }
        if (resultCode == 199) {
            MotorcadeInfo motorcadeInfo = (MotorcadeInfo) data.getSerializableExtra("data");
            map.put("motorcadeName", motorcadeInfo.name);
            updateExitField(map, R.id.tv_motorcadeName, motorcadeInfo.teamName);
        }
        // Only a Bluetooth search that returns its own code together with connstatus "1" resumes
        // printing. It reuses the saved printData and fetches the print configuration first when
        // none was stored.
        if (requestCode == SearchBluetoothActivity.REQUEST_CODE && resultCode == SearchBluetoothActivity.REQUEST_CODE && data != null && "1".equals(data.getStringExtra("connstatus"))) {

            if (printData != null) {
                if (printConfigEntity == null) {
                    fetchPrintConfig(printData);
                } else {
                    preparePrint(printData);
                }

            }

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
    }

    /**
     * A link coming up only sets the flag. A device ACL disconnect, an adapter connection state of
     * disconnected, or the adapter turning off releases the SDK connection. When the adapter is
     * fully off, the connection is released only if the SDK still reports one.
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // 当连接状态发生变化时调用
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                bluetoothConnected = true;
            }

            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                bluetoothConnected = false;
                releaseBluetooth();
            }

            // 当设备的连接断开时调用
            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)
                    && intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_DISCONNECTED) {
                bluetoothConnected = false;
                releaseBluetooth();
            }

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    case BluetoothAdapter.STATE_OFF:
                        if (PrinterSdk.isConnected()) {
                            bluetoothConnected = false;
                            releaseBluetooth();
                        }
                        break;

                    case BluetoothAdapter.STATE_TURNING_OFF:
                        releaseBluetooth();
                        break;
                }
            }
        }
    };

    /**
     * Disconnect errors are printed and swallowed, so a broadcast never throws out of the
     * receiver.
     */
    private void releaseBluetooth() {
        try {
            PrinterSdk.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
