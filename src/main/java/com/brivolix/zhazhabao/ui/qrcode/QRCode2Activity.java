/*
 * Decodes QR codes from a live camera preview and routes each result by scanType. With 1, a code
 * must start with ApiAddress.HEAD_URL and contain "joint=". It is then extended with the
 * conditions returned from WriteoffConditionsActivity and fetched, and each returned record with a
 * new id is collected into datas for the confirm button. Otherwise, the order number after "NO="
 * is looked up, and a record with status "0" opens UnloadActivity with the chosen disposal site.
 * The surface callbacks open, configure and release the camera, while isScan, recordTime and
 * isHttpRequest are shared between the frame callback and the network callbacks to drop frames.
 */
package com.brivolix.zhazhabao.ui.qrcode;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.sunmi.scan.Image;
import com.sunmi.scan.ImageScanner;
import com.sunmi.scan.Symbol;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.Data;
import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;
import com.brivolix.zhazhabao.ui.factorymanagement.DetailsData;
import com.brivolix.zhazhabao.ui.factorymanagement.UnloadActivity;
import com.brivolix.zhazhabao.ui.permitthrough.ConfigureData;
import com.brivolix.zhazhabao.ui.xiaonachang.XiaonachangActivity;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.listener.ClickCallback;
import app.util3.PrefsHelper;
import app.util3.ToastUtil;
import app.util3.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class QRCode2Activity extends BaseActivity implements SurfaceHolder.Callback,ClickCallback {
    /**
     * Holder of surface_view, taken in init; surfaceChanged checks its surface and binds the
     * preview to it.
     */
    public SurfaceHolder mHolder;
    /**
     * Used both as the camera preview size in surfaceChanged and as the size of imgae_data, so the
     * frame bytes and the declared image size agree.
     */
    public static int previewSize_width = 640;  //横屏
    public static int previewSize_height = 480;
    public ImageScanner scanner;
    /**
     * Time in milliseconds of the last frame that passed the interval and empty-result check; it
     * starts at 0, so the first decoded frame is never throttled.
     */
    public long recordTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted scans; for example, a decode 400 ms after
     * recordTime is discarded.
     */
    public static final long JG_TIME = 1000;
    /**
     * Records gathered in scanType 1; http refuses a second record with the same id, and
     * tv_confirm hands the list on wrapped in QRCodeListData.
     */
    public List<QRCodeData>datas = new ArrayList<>();
    /**
     * Decides whether autoFocusHandler is created in init and whether surfaceChanged requests
     * continuous-picture focus.
     */
    public boolean use_auto_focus = true;
    public int decode_count = 0;
    public Handler autoFocusHandler;
    public SurfaceView surface_view;
    /**
     * Reusable image wrapper whose size and format are set once in init; each preview frame only
     * replaces its data.
     */
    public Image imgae_data = null;
    /**
     * Sent as jointNumber in http; replaced by the "joint" extra from the conditions screen.
     */
    public String joins = "1";
    public Camera mCamera;
    /**
     * 1 sends scans to http; any other value sends them to the unload flow through
     * getExitOrderDelite.
     */
    public int scanType = 1;
    public SoundUtils soundUtils;
    /**
     * Preference keys under which the disposal site name and id are saved before UnloadActivity
     * opens.
     */
    public static final String LASTXIAONACHANGNAME = "last_xiaonachang_key";  //上次记住的
    public static final String LASTXIAONACHANGID = "last_xiaonachang_id_key";  //上次记住的id
    /**
     * Becomes true only when getconfig finds its config entry; until then an unload-mode scan just
     * requests the config.
     */
    public boolean isLoadConfig = false;
    /**
     * Set when the disposal site screen returns result code 112.
     */
    public boolean isLoadValue = false;

    /**
     * Name and id from the disposal site result, passed to UnloadActivity and saved to
     * preferences.
     */
    public String xiaoNaChang = null;  //消纳场
    public String xiaNaCangid = null;  //消纳场ID

    public String cNameId;
    public String cName;
    public String url;
    public String releaseTimeStart;
    public String releaseTimeEnd;
    public String scheduleId;
    public String realReleaseTimeStart;
    public String realReleaseTimeEnd;
    public String disposalName;
    public String driverName;
    public String driverNumber;
    public String motorcadeName;
    /**
     * "1" when the conditions screen returned "是", "2" for "否", otherwise "0".
     */
    public String isOwnCar = "0";   //扫码传递参数的车辆

    public String scheduleName;  //核销条件 计划名称
    public boolean isLight;// 闪光灯是否开启
    public boolean isScan = false;//控制重复的扫码事件  如果一次事件没有执行完就不给继续扫码  这个用在手动核销扫码里
    public String str = "";


    @Override
    public int setContentLayoutId() {
        return R.layout.activity_q_r_code2;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        hideTopView();
        hideRightView();

        //是否显示   扫码卸货     扫码核销
        String isShowXiehuo = getIntent().getStringExtra("isShowXiehuo");
        String isScanHexiao = getIntent().getStringExtra("isScanHexiao");
        // Both modes shown: starts in scanType 1 with that button highlighted, but still preloads
        // the config so switching to unload is ready.
        if ("1".equals(isShowXiehuo) && "1".equals(isScanHexiao)) {  //两个都显示
            viewHelper.setVisible(R.id.bt_xiehuo,true);
            viewHelper.setVisible(R.id.bt_hexiao,true);
            viewHelper.setVisible(R.id.ll,true);
            viewHelper.setVisible(R.id.tv_hexiaotiaojian,true);
            viewHelper.setBackgroundResource(R.id.bt_hexiao,R.drawable.login_up2);
            viewHelper.setBackgroundResource(R.id.ll,R.drawable.bg_tab_scan_hexiao);
            viewHelper.setTextColor(R.id.bt_hexiao,getResources().getColor(R.color.color_white));   // 白色
            initXiaoNachang();
        }else if("1".equals(isScanHexiao)) {    //核稀扫码可以显示    不显示切换按钮
            viewHelper.setVisible(R.id.tv_hexiaotiaojian,true);  // 核销按钮
            viewHelper.setVisible(R.id.bt_hexiao,true);
        } else if("1".equals(isShowXiehuo)) {
            // Unload only: scanType is set to 2 here so the very first frame goes to the unload
            // flow.
            scanType = 2;
            viewHelper.setVisible(R.id.bt_xiehuo,true);
            viewHelper.setTextColor(R.id.bt_xiehuo,getResources().getColor(R.color.color_333));   // 深色
            viewHelper.setVisible(R.id.ll,true);
            viewHelper.setVisible(R.id.tv_xiaonachang,true);  // 消纳场按钮
            viewHelper.setVisible(R.id.tv_hexiaotiaojian,false);  // 核销条件按钮
            initXiaoNachang();
        }

        // Must exist before the preview starts, because previewCallback writes every frame into
        // it.
        imgae_data = new Image();
        //宽高是默认调换过的，相机默认是横屏的，这里的宽高应该是扫码区域宽高，因为我固定设置为竖屏的，所以这里宽高就不做调换了
        imgae_data.setSize(previewSize_width, previewSize_height);
        // Y800 declares one luminance byte per pixel, so each frame is scanned as a grayscale
        // image of the size above.
        imgae_data.setFormat("Y800");


        viewHelper.setOnClickListener(this,
                R.id.ivTorch,
                R.id.tv_confirm,
                R.id.bt_hexiao,R.id.bt_xiehuo,R.id.tv_hexiaotiaojian,R.id.im_back,R.id.tv_xiaonachang);

        // 设置填充控件
        surface_view = (SurfaceView) findViewById(R.id.surface_view);
        mHolder = surface_view.getHolder();
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registering the callback makes surfaceCreated, surfaceChanged and surfaceDestroyed drive
        // the camera lifecycle.
        mHolder.addCallback(this);

        scanner = new ImageScanner();
        // Scanner options are applied once here, before any frame reaches scanImage.
        scanner.setConfig(0, 512, 0);
        scanner.setConfig(64, 0, 1);
        scanner.setConfig(57, 0, 0);
        scanner.setConfig(70, 0, 0);
        scanner.setConfig(65, 0, 0);

        // The handler exists only when auto focus is on; autoFocusCallback posts to it without a
        // null check.
        if (use_auto_focus) {
            autoFocusHandler = new Handler();
        }
        decode_count=0;
    }

    private void initBeepSound() {
        // The null check keeps each onResume from creating another sound pool; the beep is loaded
        // ahead so the first scan plays without delay.
        if (soundUtils == null) {
            soundUtils =  new SoundUtils(this, 2);
            soundUtils.putSound(0, R.raw.beep);
        }
    }

    private void playBeepSoundAndVibrate() {
        // Silently does nothing if initBeepSound has not run yet.
        if (soundUtils != null) {
            soundUtils.playSound(0, 0);
        }
    }

    /**
     * Frame handler registered in surfaceChanged and cleared before the camera is released; it
     * runs once per preview frame.
     */
    public Camera.PreviewCallback previewCallback = new Camera.PreviewCallback()
    {
        @Override
        public synchronized void onPreviewFrame(byte[] data, Camera camera)
        {
            String frameLog = "onPreviewFrame :" + isScan;

            // Drops every frame while the previous one is still being handled.
            if(isScan) return;
            isScan = true;
            imgae_data.setData(data);
            int nsyms = scanner.scanImage(imgae_data);
            String result = "nsyms---结果:" + nsyms;
            String qrString = null;
            // The beep plays on any decode, even one later discarded by the interval check; when
            // several symbols are found, the loop keeps the last one's text.
            if (nsyms != 0) { //success
                playBeepSoundAndVibrate();
                for (Symbol sym : scanner.getResults())
                {
                    qrString =  sym.getResult();
                }
            }
            result = "扫码结果:" + qrString;
            String qr_times = "扫码间隔:" + (recordTime - System.currentTimeMillis());

            // Example: recordTime 10000 and now 10400 give 400 < 1000, so the frame is dropped.
            // Since recordTime is not updated here, only accepted frames restart the window.
            if (Math.abs(recordTime - System.currentTimeMillis()) < JG_TIME || TextUtils.isEmpty(qrString)) {
                isScan = false;
                String qr_result = "扫码结果错误: " + isScan;
                return;
            }

            String qr_scanType = "扫码结果 scanType: " + scanType;
            if (scanType == 1) {
                http(qrString);
            }else {
                // While an order lookup is in flight, frames are dropped without touching
                // recordTime.
                if (isHttpRequest) {
                    isScan = false;
                    return;
                }
                url = qrString;
                // Unload scans are handled only while the unload button is visible; otherwise the
                // frame is consumed and only recordTime moves.
                if (viewHelper.getView(R.id.bt_xiehuo).getVisibility()==View.VISIBLE){
                    // Before the config has arrived, the scanned code is not processed at all;
                    // getconfig(false) runs and the user must scan again.
                    if (!isLoadConfig) {
                        getconfig(false);
                    }else {
                        // When the config requires a disposal site, scans are refused until one
                        // has been chosen.
                        if (isSelectXiaoNaChang) {
                            if (isLoadValue) {
                                getExitOrderDelite(qrString);
                            }else {
                                ToastUtil.showToast("请先选择消纳场");
                            }
                        }else {
                            getExitOrderDelite(qrString);
                        }
                    }
                }
            }
            // Set on every path that reaches here, even when only a toast was shown, which starts
            // a fresh one-second window.
            recordTime = System.currentTimeMillis();
            // Cleared while any request is still running; in unload mode isHttpRequest blocks
            // repeats, and in scanType 1 only the interval and the duplicate-id check do.
            isScan = false;
        }
    };

    /**
     * 扫码核销  扫出厂单的二维码
     * */
    private void http(String qrString) {
        // Empty, null or wrongly prefixed codes stop here with a toast.
        if(qrString == null || "".equals(qrString) ||
                !qrString.startsWith(ApiAddress.HEAD_URL)) {
            ToastUtil.showToast("无效码");
            return;
        }

        // Only the "joint=" test is new here; a prefixed code without it falls to the "地址不合法"
        // toast.
        if(qrString != null && !"".equals(qrString) &&
                qrString.startsWith(ApiAddress.HEAD_URL) && qrString.contains("joint=")) {
            // With the default joins, the scanned text gains "&jointNumber=1", then cNameId if
            // set.
            String url = qrString + "&jointNumber=" + joins;
            if (!TextUtils.isEmpty(cNameId)) {
                url = url + "&cNameId=" + cNameId;
            }
            // The time window is sent only when both ends are non-empty; onActivityResult nulls
            // both when the start is empty.
            if (!TextUtils.isEmpty(releaseTimeStart) && !TextUtils.isEmpty(releaseTimeEnd)) {
                url = url + "&releaseTimeStart=" + releaseTimeStart + "&releaseTimeEnd=" + releaseTimeEnd;
            }
            StringBuffer stringBuffer = new StringBuffer();
            // These values are appended every time without encoding, so a field never set by the
            // conditions screen is sent as the text "null".
            stringBuffer.append("&isApp=app")
                    .append("&cId=" + UserHelper.getCurrentUser().tmsWLUser.cId)
                    .append("&userId=" + UserHelper.getCurrentUser().tmsWLUser.id)
                    .append("&operateType=1").append("&scheduleId=" + scheduleId)
                    .append("&realReleaseTimeStart=" + realReleaseTimeStart)
                    .append("&realReleaseTimeEnd=" + realReleaseTimeEnd)
                    .append("&motorcadeName=" + motorcadeName)
                    .append("&isOwnCar=" + isOwnCar)
                    .append("&disposalName=" + disposalName)
                    .append("&driverName=" + driverName)
                    .append("&driverNumber=" + driverNumber)
            ;
            url = url + stringBuffer.toString();
            String yedongfa_url = "yedongfa--url=" + url;
            showLoding();
            HttpUtils.getInstance().get(url, new HttpLiveData<QRCodeData>(this) {
                @Override
                public void onFailure(String message) {
                    // Failure only hides the loading view; isScan was already cleared by the frame
                    // callback.
                    runOnUiThread(()->{
                        hideLoding();
                    });
                }

                @Override
                public void onSucceed(BaseBean<QRCodeData> bean) {
                    hideLoding();
                    boolean exists = false;
                    // Linear search by id over everything collected so far; a match leaves the
                    // list unchanged and shows a toast.
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).id.equals(bean.getBeanData().id)) {
                            exists = true;
                        }
                    }
                    if (!exists) {
                        datas.add(bean.getBeanData());
                    }else {
                        ToastUtil.showToast("该出厂单已存在，不能重复添加");
                    }
                    // The button shows the list size after any add and is made visible even when
                    // the scan was a duplicate.
                    viewHelper.setText(R.id.tv_confirm,"完成(" + datas.size() + ")");
                    viewHelper.setVisible(R.id.tv_confirm,true);
                }
            });
        }else {
            ToastUtil.showToast("地址不合法");
        }
    }

    /**
     * Set by getconfig from the isShow value of the matching config entry.
     */
    public boolean isSelectXiaoNaChang = false;
    @Override
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.ivTorch:
                // The flag is flipped first, so isLightEnable and the icon both get the new state.
                isLight = !isLight;//先执行取反
                // If the camera is not open, the exception is caught inside isLightEnable, so the
                // icon still toggles while the flash stays unchanged.
                isLightEnable(isLight);
                if (isLight) {
                    ((ImageView) viewHelper.getView(R.id.ivTorch)).setImageResource(R.mipmap.light_on);
                }else {
                    ((ImageView) viewHelper.getView(R.id.ivTorch)).setImageResource(R.mipmap.oepn_light);
                }
                break;
            case R.id.tv_hexiaotiaojian:
                //跳转核销条件界面
                Intent  intent = new Intent(this, WriteoffConditionsActivity.class);
                intent.putExtra("joins",joins);
                intent.putExtra("cNameId",cNameId);
                intent.putExtra("releaseTimeStart",releaseTimeStart);
                intent.putExtra("releaseTimeEnd",releaseTimeEnd);
                intent.putExtra("scheduleId",scheduleId);
                intent.putExtra("isOwnCar",isOwnCar);
                intent.putExtra("realReleaseTimeEnd",realReleaseTimeEnd);
                intent.putExtra("realReleaseTimeStart",realReleaseTimeStart);
                intent.putExtra("disposalName",disposalName);
                intent.putExtra("driverName",driverName);
                intent.putExtra("driverNumber",driverNumber);
                intent.putExtra("motorcadeName",motorcadeName);
                intent.putExtra("cNameId",cNameId);
                intent.putExtra("cName",cName);
                intent.putExtra("scheduleName",scheduleName);
                startActivityForResult(intent,1);
                break;
            case R.id.tv_xiaonachang:
                // Opens the disposal site picker with request code 2; onActivityResult accepts
                // only result code 112 from it.
                Intent  intentxiaonachang = new Intent(this, XiaonachangActivity.class);
                intentxiaonachang.putExtra("alter",true);
                intentxiaonachang.putExtra("showMap",false);
                startActivityForResult(intentxiaonachang,2);
                break;
            case R.id.tv_confirm:
                {
                    // Wraps the collected list under the key "datas" before moving to
                    // QRCodeDestroyActivity.
                    QRCodeListData qrCodeListData = new QRCodeListData();
                    qrCodeListData.datas = datas;
                    mIntent.putExtra("datas",qrCodeListData);
                    skipActivityFinish(QRCodeDestroyActivity.class);
                }
                break;
            case R.id.bt_hexiao:
                // Resetting isScan lets the next frame be processed at once under the new mode;
                // the disposal site button is hidden in this mode.
                scanType = 1;
                isScan = false;
                viewHelper.setVisible(R.id.tv_hexiaotiaojian,true);
                viewHelper.setVisible(R.id.tv_xiaonachang,false);
                viewHelper.setBackgroundResource(R.id.bt_hexiao,R.drawable.login_up2);
                viewHelper.setBackgroundResource(R.id.bt_xiehuo,R.drawable.factory_select_bg);
                viewHelper.setTextColor(R.id.bt_hexiao,getResources().getColor(R.color.picture_color_white));   // 白色
                viewHelper.setTextColor(R.id.bt_xiehuo,getResources().getColor(R.color.color_333));   // 深色
                break;
            case R.id.bt_xiehuo:
                // Unload mode shows the disposal site button and hides the conditions button.
                scanType = 2;
                isScan = false;
                viewHelper.setVisible(R.id.tv_hexiaotiaojian,false);
                viewHelper.setVisible(R.id.tv_xiaonachang,true);
                viewHelper.setBackgroundResource(R.id.bt_hexiao,R.drawable.factory_select_bg);
                viewHelper.setBackgroundResource(R.id.bt_xiehuo,R.drawable.login_up2);
                viewHelper.setTextColor(R.id.bt_xiehuo,getResources().getColor(R.color.picture_color_white));   // 白色
                viewHelper.setTextColor(R.id.bt_hexiao,getResources().getColor(R.color.color_333));   // 深色
                break;
        }
    }

    /**
     * Switches the flash between torch and off; any exception, including a null camera, is only
     * printed.
     */
    public void isLightEnable(boolean isLight) {
        if (isLight) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Conditions change only when request code 1 returns result code 1 with data; any other
        // result keeps the previous values.
        if (requestCode == 1) {
            if (resultCode == 1 && data != null) {
                // The returned key is "joint", while the outgoing extra is "joins".
                joins = data.getStringExtra("joint");
                cNameId = data.getStringExtra("cNameId");
                cName = data.getStringExtra("cName");
                releaseTimeStart = data.getStringExtra("releaseTimeStart");
                releaseTimeEnd = data.getStringExtra("releaseTimeEnd");
                scheduleId = data.getStringExtra("scheduleId");
                // Maps the returned "是"/"否" text to the codes "1"/"2"; anything else becomes "0".
                if ("是".equals(data.getStringExtra("isOwnCar"))) {
                    isOwnCar = "1";
                }else if("否".equals(data.getStringExtra("isOwnCar"))) {
                    isOwnCar = "2";
                }else {
                    isOwnCar = "0";
                }
                realReleaseTimeStart = data.getStringExtra("realReleaseTimeStart");
                realReleaseTimeEnd = data.getStringExtra("realReleaseTimeEnd");
                disposalName = data.getStringExtra("disposalName");
                driverName = data.getStringExtra("driverName");
                driverNumber = data.getStringExtra("driverNumber");
                motorcadeName = data.getStringExtra("motorcadeName");
                scheduleName = data.getStringExtra("scheduleName");


                // An empty or missing start clears both ends, so http omits the whole time window.
                if ("".equals(releaseTimeStart) || releaseTimeStart == null) {
                    releaseTimeStart = null;
                    releaseTimeEnd = null;
                }
            }
        }else if (requestCode == 2){
            if (resultCode == 112 && data != null) {
                // isLoadValue is set before the null check, so it is true even when the result
                // carries no site object.
                isLoadValue = true;
                XiaonachangEnerty disposalSite = (XiaonachangEnerty) data.getSerializableExtra("data");
                if (disposalSite != null) {
                    xiaoNaChang = disposalSite.disposalName;
                    xiaNaCangid = disposalSite.id;
                    viewHelper.setText(R.id.tv_xiaonachang,"消纳场:" + xiaoNaChang);
                }
            }
        }
    }
    //查询配置表，判断是否必须选择消纳场
    private void getconfig(final boolean isInit){
        HashMap<String,String>map = new HashMap<>();
        map.put("type","3");
        HttpUtils.getInstance().post(ApiAddress.GETCONFIGURE, map, new HttpLiveData<ConfigureData>(this) {
            @Override
            public void onSucceed(BaseBean<ConfigureData> bean) {
                if (bean != null && bean.getBeanData() != null) {
                    List<Data> xiaoNaChang = bean.getBeanData().getList();
                    if (xiaoNaChang != null && xiaoNaChang.size() > 0) {
                        for (int j=0;j<xiaoNaChang.size();j++) {
                            if ("是否必须选择消纳场".equals(xiaoNaChang.get(j).remark)) {
                                isLoadConfig = true;
                                if ("1".equals(xiaoNaChang.get(j).isShow)) {    //1 必须选择消纳场  其他 不必须选择消纳场
                                    isSelectXiaoNaChang = true;
                                }else {
                                    isSelectXiaoNaChang = false;
                                }
                                if (!isInit) {
                                    if (isSelectXiaoNaChang && !isLoadValue) {
                                        ToastUtil.showToast("请先选择消纳场");
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    //扫码卸货
    private void initXiaoNachang() {
        // Preloads the site config when unload mode is available, without showing a toast.
        getconfig(true);
    }

    /**
     * True from the start of getExitListByExitOrderNo until its success or failure callback; the
     * frame callback drops frames meanwhile.
     */
    public boolean isHttpRequest = false;    //是否正在扫码卸货的网络请求

    /**
     * 扫码卸货  扫出厂单的二维码    通过出厂单编号查询出厂单去卸货
     * */
    private void getExitOrderDelite(String qrString) {
        if(qrString == null || "".equals(qrString) ||
                !qrString.startsWith(ApiAddress.HEAD_URL)) {
            ToastUtil.showToast("无效的出场单");
            isScan = false;
            return;
        }

        // For a code ending in "NO=A12&x=1", splitting on "NO=" gives two parts, and splitting the
        // second on "&" gives "A12". A second "NO=" gives three parts, and a trailing "NO=" gives
        // one because Java drops the trailing empty part; both are refused.
        if (qrString.contains("NO=")) {
            String[] split = qrString.split("NO=");
            if(split!=null && split.length==2){
                String[] idSplit = split[1].split("&");
                if (idSplit != null) {
                    String exitOrderNo = idSplit[0];
                    // Covers a code like "NO=&x=1", where the first "&" piece is empty.
                    if (TextUtils.isEmpty(exitOrderNo)) {
                        ToastUtil.showToast("无效的出场单");
                        isScan = false;
                        return;
                    }
                    //type - 11  exitOrderNo 出场单编号
                    getExitListByExitOrderNo(exitOrderNo);
                }else {
                    isScan = false;
                    ToastUtil.showToast("无效的出场单");
                }
            }else {
                isScan = false;
                ToastUtil.showToast("无效的出场单");
            }
        }else {
            isScan = false;
            ToastUtil.showToast("无效的出场单");
        }
    }

    private void getExitListByExitOrderNo(String exitOrderNo) {
        if(TextUtils.isEmpty(exitOrderNo)) {
            ToastUtil.showToast("无效的出场单");
            isScan = false;
            return;
        }

        // Set before the request so that frames arriving during it are dropped.
        isHttpRequest = true;
        showLoding();
        HashMap<String,String>params = new HashMap<>();
        // Type "11" with the order number selects the lookup by exit order number.
        params.put("type","11");
        params.put("exitOrderNo",exitOrderNo);
        HttpUtils.getInstance().post(ApiAddress.GETEXITLISTBYEXITORDERNO, params, new HttpLiveData<DetailsData>(this) {
            @Override
            public void onSucceed(BaseBean<DetailsData> bean) {
                hideLoding();
                isHttpRequest = false;
                if (bean != null && bean.getBeanData() != null) {
                    url = "";
                    // Only status "0" opens the unload screen; the site is remembered in
                    // preferences only when a name was chosen.
                    if ("0".equals(bean.getBeanData().status)) {
                        if (!TextUtils.isEmpty(xiaoNaChang)) {
                            PrefsHelper.getInstance().saveString(xiaoNaChang, LASTXIAONACHANGNAME);
                            PrefsHelper.getInstance().saveString(xiaNaCangid, LASTXIAONACHANGID);
                        }
                        Intent intent = new Intent(QRCode2Activity.this, UnloadActivity.class);
                        intent.putExtra("bean", bean.getBeanData());
                        intent.putExtra("disposalNameId", xiaNaCangid);
                        intent.putExtra("disposalName", xiaoNaChang);
                        startActivityForResult(intent,3);
                    }else {
                        ToastUtil.showToast("无效出场单");
                    }
                }
            }
            @Override
            public void onFailure(String message) {
                // Failure clears both flags so that scanning resumes at once.
                isHttpRequest = false;
                isScan = false;
                hideLoding();
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The preview callback is removed before release so no frame reaches a released camera;
        // pending auto-focus posts are removed too.
        if (soundUtils != null) soundUtils.release();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
        if (autoFocusHandler != null) {
            autoFocusHandler.removeCallbacksAndMessages(null);
            autoFocusHandler = null;
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Nothing is configured until the surface exists.
        if (mHolder.getSurface() == null) {
            return;
        }

        // Stops any running preview before reconfiguring; if the camera never opened, this throws,
        // is ignored, and the next block fails the same way, so no preview starts.
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview;
        }

        try {
            Camera.Parameters parameters = mCamera.getParameters();
            //横屏状态下，相机的宽高并不是跟着手机自动改变的，这里要反过来设置宽高
            parameters.setPreviewSize(previewSize_width, previewSize_height);
            //如果是竖屏状态启动相机，则要设置setDisplayOrientation（90）;然后，通过这里设置setParameters(parameters);后，setDisplayOrientation(90)才能正确的将相机转换为竖屏预览
            //横屏状态启动相机则不需要添加setDisplayOrientation(90)；并且，不能添加setDisplayOrientation(90)
            if (use_auto_focus) {
                // If the device rejects this mode, setParameters throws and the catch below leaves
                // the preview unstarted.
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(parameters);
            // Rotates only the on-screen preview for portrait; the bytes handed to previewCallback
            // stay in the sensor's orientation, matching the unswapped size in imgae_data.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(previewCallback);
            mCamera.startPreview();
        } catch (Exception e) {
            String qr_result = "Error starting camera preview: " + e.getMessage();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera when the surface goes; onDestroy's null check then skips a second
        // release.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens the first back-facing camera; a failure leaves mCamera null, which the later
            // camera calls tolerate only through their catches.
            mCamera = Camera.open();
        } catch (Exception e) {
            mCamera = null;
        }
    }


    public Runnable doAutoFocus = new Runnable() {
        @Override
        public void run() {
            // Skips focusing once the camera has been released.
            if (null == mCamera || null == autoFocusCallback) {
                return;
            }
            mCamera.autoFocus(autoFocusCallback);
        }
    };

    public Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) { //1秒后加载doAutoFocus
            // Each completed focus pass schedules the next one a second later, so once started,
            // focusing repeats until the camera is gone.
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    @Override
    public void onResume(){
        super.onResume();
        // Clears isScan on return from another screen, such as the conditions or unload screen, so
        // frames are processed again.
        isScan = false;
        //准备好声音，防止延迟
        initBeepSound();
    }
}
