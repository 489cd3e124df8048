package com.brivolix.zhazhabao.ui.permitthrough;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Environment;
import android.text.TextUtils;
import app.util3.PrefsHelper;
import app.util3.ToastUtil;
import app.util3.UserHelper;
import app.listener.ClickCallback;
import app.ui.form.FormBuilder;
import app.main.biz.form.PrintHelper;
import app.location.LocationCallback;
import app.location.LocationHelper;
import app.update.UpdateListener;
import app.main.biz.util.DateUtil;
import app.ui.form.TimePickerView;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.bean.PrintConfigBean;
import com.brivolix.zhazhabao.bean.SignatureData;
import com.brivolix.zhazhabao.broadcastReceiver.GpsChangeReceiver;
import com.brivolix.zhazhabao.room.entry.ConstructData;
import com.brivolix.zhazhabao.room.entry.Data;
import com.brivolix.zhazhabao.room.entry.DregsType;
import com.brivolix.zhazhabao.room.entry.DriverDataInfo;
import com.brivolix.zhazhabao.room.entry.MotorcadeInfo;
import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;
import com.evtaro.print.SearchBluetoothActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermitThroughActivity extends BaseActivity implements ClickCallback, LocationCallback, UpdateListener {
    public List<PermitThroughImageData> list;
    public Data currentData;
    public PermitThroughImageAdapter adapter2;
    public ConstructData constructData;
    public DregsType dregsType;
    public DriverDataInfo driverInfo;
    public String location;
    public MotorcadeInfo motorcadeInfo;
    public XiaonachangEnerty disposalData;
    public StringBuilder logBuilder;
    public StringBuilder administratorSignature;
    public LocationHelper scanHelper;
    public String driverName;
    public String exitOrderNo;
    public String latitude;
    public String longitude;
    public LocationManager locationManager;
    public GpsChangeReceiver gpsReceiver;
    public String scheduleId;
    public TimePickerView constructPresenter;
    public PrintHelper printHelper;
    public ArrayList<SignatureData> signatureList=new ArrayList<>();
    public String copyCount="2";
    public String driverSignUrl;
    public Map<String, Bitmap> map = new HashMap<>();
    public PrintConfigBean printConfig;
    public boolean bluetoothStatus=false;

    public final JSONObject getParams(boolean isFirst){
        JSONObject params = new JSONObject();
        //创建唯一订单号
        params.put("exitOrderNo",createOrderNo());
        params.put("editTag","0");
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
        // driverMobile is sent only while the name field still equals the picked driver's
        // username, so an edited name does not carry that driver's number. motorcadeMobile,
        // dregsNameId and disposalNameId follow the same match rule against their own fields.
        if(driverInfo!=null&&driverInfo.username!=null&&driverInfo.username.equals(viewHelper.getText(FormBuilder.viewIds.get("司机姓名子_T")))&&driverInfo!=null)
            params.put("driverMobile",driverInfo.mobile);
        if(!viewHelper.getText(FormBuilder.viewIds.get("司机姓名子_T")).isEmpty())
            params.put("driverName", viewHelper.getText(FormBuilder.viewIds.get("司机姓名子_T")));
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
        // Release photos and both signatures are left out whenever the remedy box is checked.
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
        params.put("lat", this.latitude);
        params.put("lng", this.longitude);
        params.put("location", this.location);
        //传放行时间
        params.put("releaseTime",(viewHelper.isChecked(FormBuilder.viewIds.get("补录子"))&&(driverName!= null)&&!"".equals(driverName))?driverName:DateUtil.currentTime());
        //所属日期
        if(viewHelper.isChecked(FormBuilder.viewIds.get("补录子")))
            params.put("realReleaseTime",params.getString("releaseTime"));
        else if(!viewHelper.getText(FormBuilder.viewIds.get("所属日期子")).isEmpty())
            params.put("realReleaseTime", viewHelper.getText(FormBuilder.viewIds.get("所属日期子")));
        else
            params.put("realReleaseTime",params.getString("releaseTime"));
        if(copyCount!=null) params.put("jointNumber",copyCount); //联数
        // The "80" paper setting stored under PRINT_KEY adds eightyPrint=yes.
        if("80".equals(PrefsHelper.get().loadString(PrefsHelper.PRINT_KEY))){
            params.put("eightyPrint","yes");
        }
        return params;
    }

    public final void saveTextToFile(String content, String fileName) {

        String userId = UserHelper.getCurrentUser().tmsWLUser.id;

        // Nothing is written when external storage is not mounted, and no error is reported.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Files go under BmpImage/<user id>/, or BmpImage/json/ when the id is empty. The
            // folder is created on demand.
            File dir = new File(Environment.getExternalStorageDirectory() + "/BmpImage/" + ((TextUtils.isEmpty(userId)) ? "json" : userId) + "/");
            if (!dir.exists())
                dir.mkdirs();
            // An existing file with the same name is overwritten.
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
        super.onActivityResult(requestCode, resultCode, data);
        // Branches dispatch on resultCode, not requestCode. Each code identifies which picker or
        // screen returned.
        if (resultCode == 186) {
            loadDriverSignature();
        }
        if (resultCode == 187) {
            handleImageResult(data);
        }
        if (resultCode == 110) {
            constructData = (ConstructData) data.getSerializableExtra("data");
            viewHelper.setText(FormBuilder.viewIds.get("工地名称子"), constructData.cName);
            constructData = (ConstructData) data.getSerializableExtra("data");
            constructPresenter.bindData(null, constructData);
            // The fly-place query depends on site, residue type and fleet phone, so it is reloaded
            // after any of those three changes, but only while the fly box is checked.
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
        if (resultCode == 112) {
            disposalData = (XiaonachangEnerty) data.getSerializableExtra("data");
            viewHelper.setText(FormBuilder.viewIds.get("消纳场子_T"),  disposalData.disposalName);
            disposalData = (XiaonachangEnerty) data.getSerializableExtra("data");
            // A new site or disposal site can change the linked freight, so it is reloaded.
            loadAssociatedFreight();
        }
        if (resultCode == 116) {
            String imgPath = data.getStringExtra("imgPath");
            PermitThroughImageData permitThroughImageData = new PermitThroughImageData();
            File imgFile = permitThroughImageData.file = new File(imgPath);
            permitThroughImageData.path=imgPath;
            list.add(permitThroughImageData);
            // Keeps at most currentData.number photos: when this add makes the list one longer
            // than that, the oldest entry at index 0 is dropped. With number 3, the fourth photo
            // pushes out the first.
            if (list.size() == currentData.number+1) {
                list.remove(0);
            }
            adapter2.notifyDataSetChanged();
            showLoding();
            // Only the newly picked file is uploaded here, not the whole list.
            uploadFile(0,imgFile);
        }
        int bluetoothRequestCode = SearchBluetoothActivity.REQUEST_CODE;
        // Printing continues only if both codes equal the Bluetooth search code and the result
        // reports connstatus "1". Without a print config, the size config is fetched first.
        // Otherwise the order prints directly.
        if(requestCode == bluetoothRequestCode && resultCode == bluetoothRequestCode
                && data!=null
                && "1".equals(data.getStringExtra("connstatus"))){
            if(printConfig==null){
                printConfigSize(false,false);
            }else{
                printOrder(true,false);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gpsReceiver != null) {
            gpsReceiver.releaseListener(this);
            unregisterReceiver(gpsReceiver);
        }
        //删除本地签名生成的图片
        if (signatureList != null) {
            // Signature images are local files made for this screen, so they are deleted when it
            // closes.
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
        if (scanHelper != null) {
            scanHelper.stopLocation();
        }
        // Pending messages are removed before mHandler is nulled, so no queued 1000 or 1001
        // message is handled afterwards.
        mHandler.removeMessages(1001);
        mHandler.removeMessages(1000);
        mHandler = null;
        map.remove("0");
        map.remove("1");
        signatureList.clear();
        signatureList = null;
        // viewIds is static on FormBuilder, so it is reset here. Otherwise the next form would see
        // this screen's ids.
        FormBuilder.resetViewIds();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location updates stop whenever the screen is no longer visible, not only on destroy.
        if (scanHelper != null) {
            scanHelper.stopLocation();
        }
    }

    /**
     * 创建唯一订单号
     */
    public final String createOrderNo() {
        // Builds "C" + a 4-character user id + DateUtil.timestamp(): ids shorter than 4 are
        // left-padded with zeros ("7" -> "0007", "42" -> "0042"), longer ones are cut to their
        // first 4 characters ("12345" -> "1234"). Also stores the result in exitOrderNo, so every
        // getParams call issues and records a new number.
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
        exitOrderNo=no;
        return no;
    }

    public final void requestPermissions(int tag, boolean isAll) {
        // The picture selector opens only once all three storage and camera permissions are
        // granted. A denial only shows a toast.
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
        // Only the fields already chosen are sent. Missing ones are omitted rather than sent
        // empty.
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
                // The returned price fills the freight field. On failure the field keeps its
                // previous value.
                viewHelper.setText(FormBuilder.viewIds.get("运费子"), t.getBeanData().price);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

}
