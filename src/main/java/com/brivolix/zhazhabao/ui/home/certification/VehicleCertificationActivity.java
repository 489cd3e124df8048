/*
 * Runs the vehicle certification screen: it loads any existing certification record for a plate,
 * lets the user attach up to five photos, has the server read both license pages, and posts the
 * form to an add or update endpoint. A click on a photo slot sets currentPhotoType. The picker,
 * compression, upload and preview callbacks all read that slot to decide which URL field and view
 * they touch. carCertStatus starts at -2 and is replaced by the fetched record's status, which
 * picks the submit URL and the audit rules. init fetches the record and applies the cached
 * upload-requirement config before the server copy arrives; a later config response re-applies it.
 */
package com.brivolix.zhazhabao.ui.home.certification;

import android.content.Context;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.bean.AuthDataConfData;
import com.brivolix.zhazhabao.bean.FileData;
import com.brivolix.zhazhabao.room.entry.NumberPlateEntity;
import com.brivolix.zhazhabao.ui.dialog.cartype.CarTypeDialog;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.listener.ClickCallback;
import app.dialog.PlateNumberDialog;
import app.home.ui.ActionSheetDialog;
import app.util2.AppUtils;
import app.util3.PrefsHelper;
import app.util3.ToastUtil;
import app.util3.UserHelper;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VehicleCertificationActivity extends BaseActivity implements ClickCallback {

    /**
     * Launches the screen with the "zybCarCertId" extra; init puts that value into the
     * plate-number field and also passes it to fetchCarInfo as the license key.
     */
    public static void start(Context context,String zybCarCertId){
        Intent intent=new Intent();
        intent.setClass(context,VehicleCertificationActivity.class);
        intent.putExtra("zybCarCertId",zybCarCertId);
        context.startActivity(intent);
    }


    /**
     * 车辆认证id
     */
    private String initialCarCertId;
    /**
     * 初始状态
     */
    private int carCertStatus = -2;

    private TextView carTypeView;
    /**
     * Last record returned by fetchCarInfo; submit compares its stored license image URLs with the
     * current ones to detect a page that was not re-uploaded.
     */
    private CertCarInfoData certCarInfo;

    /**
     * Both parsed results stay null until recognition succeeds and are reset to null when it
     * fails; submit serializes each one as frontData/backData, or sends "{}" when it is null.
     */
    private ORcVehicleLicense frontLicense;//正面行驶证识别
    private ORcVehicleLicense backLicense;//反面行驶证识别
    /**
     * Plates read by recognition, not typed by the user; submit compares them with each other and
     * with the plate field to choose the system audit status.
     */
    private String frontPlateNo;//车牌
    private String backPlateNo;//车牌
    private String frontOwner;//所有人

    /**
     * Filled by applyAuthConfig, which appends on every call, so entries from the cached and the
     * fresh config both stay in the list.
     */
    private List<AuthDataConfData> authDataConfs = new ArrayList<AuthDataConfData>();
    /**
     * Attached to the plate field; showCarInfo removes it and attaches a new one around its own
     * setText so that filling the field does not trigger another fetch.
     */
    PlateTextWatcher plateTextWatcher;//车牌号监听

    PlateNumberDialog plateNumberDialog;//自定义膜态对话框
    /**
     * Server URLs for the five photo slots. showCarInfo prefills them from the fetched record, so
     * a photo the user leaves unchanged is resubmitted with its old URL.
     */
    private String frontImageUrl;
    private String backImageUrl;
    private String licenseSealImageUrl;
    private String yyzImageUrl;
    private String carFrontImageUrl;
    /**
     * Id of the fetched record; only the update branch of submit sends it, as zybCarCert.
     */
    private String carCertId;
    /**
     * Set by applyAuthConfig from the "is_check" flag of the matching config entry; when true,
     * submit refuses to post without that photo.
     */
    private boolean transportRequired;
    private boolean carFrontRequired;
    private boolean sealPageRequired = false;
    /**
     * Truck type id and length sent on submit: the CarTypeDialog choice, else 27 and 8.7.
     */
    private int carType = 27;
    private String carLength = "8.7";
    /**
     * Slot 1–5 chosen by the last click (0 before any click). The picker, compression and upload
     * callbacks read this field when they fire rather than when the pick started, so it must not
     * change before the upload finishes.
     */
    private int currentPhotoType = 0;

    /**
     * Per-page statuses copied from the fetched record. A value of 3 stops recognition after an
     * upload, and 4 stops recognition from overwriting the plate and owner fields or the load
     * weight.
     */
    private int licenseFirstStatus;
    private int licenseSecondStatus;
    /**
     * 图片选择的结果
     */
    private OnResultCallbackListener photoCallback = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {

                String path = null;
                // On Android Q and later, the sandbox copy path is tried first, then the real
                // path, then the raw path, taking the first that is non-null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    path = result.get(i).getAndroidQToPath();

                    if (path == null) path = result.get(i).getRealPath();
                    if (path == null) path = result.get(i).getPath();
                } else {
                    if (result.get(i).getRealPath() != null) {
                        path = result.get(i).getRealPath();
                    } else {
                        path = result.get(i).getPath();
                    }
                }
                if (path != null && path.contains("content://")) {
                    path = AppUtils.getPathFromUri(Uri.parse(path));
                }
                paths.add(path);
            }
            // The icon stays disabled until uploadPhoto or recognition reports back, or until
            // compression fails and re-enables it.
            setLoading(false);
            uploadPictures(paths);
        }

        @Override
        public void onCancel() {

        }
    };

    //设置当前图片的状态图标是否可用
    private void setLoading(boolean status) {
        // Maps the slot number to its status icon; slot 0 or any other value changes nothing.
        switch (currentPhotoType) {
            case 1:
                viewHelper.setEnabled(R.id.iv_certification_state1, status);
                break;
            case 2:
                viewHelper.setEnabled(R.id.iv_certification_state2, status);
                break;
            case 3:
                viewHelper.setEnabled(R.id.iv_certification_state3, status);
                break;
            case 4:
                viewHelper.setEnabled(R.id.iv_certification_state4, status);
                break;
            case 5:
                viewHelper.setEnabled(R.id.iv_certification_state5, status);
                break;
        }
    }

    //图片压缩并上传
    private void uploadPictures(List<String> paths) {

        // Each compressed file is uploaded on its own. With the picker limits used here that means
        // one upload per pick, all sent to the slot held in currentPhotoType.
        AppUtils.compressImages(this, paths, new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int index, File compressed) {
                uploadPhoto(currentPhotoType, compressed);
            }

            @Override
            public void onError(int index, Throwable e) {
                // A compression failure only re-enables the icon; the slot keeps its previous URL.
                setLoading(true);
            }
        });
    }

    //图片显示
    private void showPreview(File result) {
        // Hides the slot's overlay and status icon and shows the local compressed file, not the
        // server URL, so the preview appears without another download.
        switch (currentPhotoType) {
            case 1:
                viewHelper.setVisible(R.id.lucency_view1, false);
                viewHelper.setVisible(R.id.iv_certification_state1, false);
                Glide.with(this).load(result).into(viewHelper.getImageView(R.id.img_xingshizheng1));
                break;
            case 2:
                viewHelper.setVisible(R.id.lucency_view2, false);
                viewHelper.setVisible(R.id.iv_certification_state2, false);
                Glide.with(this).load(result).into(viewHelper.getImageView(R.id.img_xingshizheng2));
                break;
            case 3:
                viewHelper.setVisible(R.id.lucency_view3, false);
                viewHelper.setVisible(R.id.iv_certification_state3, false);
                Glide.with(this).load(result).into(viewHelper.getImageView(R.id.img_xingshizheng3));
                break;
            case 4:
                viewHelper.setVisible(R.id.lucency_view4, false);
                viewHelper.setVisible(R.id.iv_certification_state4, false);
                Glide.with(this).load(result).into(viewHelper.getImageView(R.id.img_daoluyunshuzheng));
                break;
            case 5:
                viewHelper.setVisible(R.id.lucency_view5, false);
                viewHelper.setVisible(R.id.iv_certification_state5, false);
                Glide.with(this).load(result).into(viewHelper.getImageView(R.id.img_chetouzhao));
                break;
        }
    }

    //对话框显示
    public void showPhotoSourceDialog(int res){
        // The confirm button picks a single image. The picture button opens the multi-image
        // picker with limits 1 and 1. Cancel does nothing.
        ActionSheetDialog dialog = ActionSheetDialog.create(this);
        dialog.setImageRes(res);
        dialog.setListener(new ActionSheetDialog.CertificationListener() {
            @Override
            public void onConfirm(String... tag) {
                pickSingleImage();
            }

            @Override
            public void onPictureSelect() {
                pickMultipleImages();
            }

            @Override
            public void onCancel(String... tag) {

            }
        });
        dialog.show();
    }

    public void pickSingleImage(){
        AppUtils.pickImage(this, photoCallback);
    }

    /**
     * The two 1s passed to pickImages are the limits the dialog comment refers to.
     */
    public void pickMultipleImages(){
        AppUtils.pickImages(this, false, 1, 1, photoCallback);
    }

    //上传图片成功操作
    private void uploadPhoto(int currentPhotoType, File result) {
        // The slot comes from the parameter, which hides the field of the same name, so it is the
        // value passed when compression finished. The form carries the file, its name, type "1"
        // and the current user's token.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), result);
        MultipartBody body = new MultipartBody.Builder()
                .addFormDataPart("picture", result.getName(), fileBody)
                .addFormDataPart("pictureName", result.getName())
                .addFormDataPart("type","1")
                .addFormDataPart("zzbAppToken", UserHelper.getCurrentUser().zzbAppToken)
                .setType(MultipartBody.FORM)
                .build();
        HttpUtils.getInstance().upFile(ApiAddress.UPLOADPICTURE,
                result, body,new HttpLiveData<FileData>(this) {

                    @Override
                    public void onSucceed(BaseBean<FileData> bean) {
                        // On success the returned imgUrl is stored in the URL field for that slot;
                        // only slots 1 and 2 then go on to recognition.
                        setLoading(true);
                        if (currentPhotoType == 1) {
                            //行驶证正页
                            frontImageUrl = bean.getBeanData().imgUrl;
                            // Status 3 (shown with the fail icon) skips recognition, so the
                            // front-page fields keep their earlier values.
                            if (3 != licenseFirstStatus){
                                //行驶证识别
                                recognizeLicense(frontImageUrl,"front");
                            }
                        }
                        if (currentPhotoType == 2) {
                            //行驶证副页
                            backImageUrl = bean.getBeanData().imgUrl;
                            if (3 != licenseSecondStatus){
                                recognizeLicense(backImageUrl,"back");
                            }
                        }
                        if (currentPhotoType == 3) {
                            licenseSealImageUrl = bean.getBeanData().imgUrl;
                        }
                        if (currentPhotoType == 4) {
                            yyzImageUrl = bean.getBeanData().imgUrl;
                        }
                        if (currentPhotoType == 5) {
                            carFrontImageUrl = bean.getBeanData().imgUrl;
                        }
                        //图片预览
                        showPreview(result);
                    }

                    @Override
                    public void onFailure(String result) {
                        setLoading(true);
                    }
                });
    }

    //车辆识别
    public void recognizeLicense(String imgUrl, String side){
        //图片链接用户前面得到的(用户获取相册中的图片，上次到服务器中，想服务器申请得到图片路径)
        //vehicleLicenseSide:front 正面
        //vehicleLicenseSide:back 反面
        Map<String, String> map = new HashMap<>();
        // side is "front" or "back"; it selects which set of parsed fields the callbacks fill or
        // clear.
        map.put("imgUrl", imgUrl);
        map.put("vehicleLicenseSide", side);
        HttpUtils.getInstance().post("/api/tmsWLDriver/vehicleLicenseRecognition", map, new HttpLiveData<ORcVehicleLicense>(this) {
            @Override
            public void onFailure(String result) {
                // Clearing the parsed fields for that side makes submit send "{}" for it and
                // lowers the audit status, because the recognized plate is now null.
                if (side.equals("front")) {
                    frontLicense = null;
                    frontPlateNo = null;
                    frontOwner = null;
                } else {
                    backLicense = null;
                    backPlateNo = null;
                }
                setLoading(true);
            }

            @Override
            public void onSucceed(BaseBean<ORcVehicleLicense> result) {
                if (side.equals("front")) {
                    // The result and its plate are stored before the completeness check below, so
                    // even an incomplete result is kept and later sent as frontData.
                    frontLicense = result.getBeanData();
                    frontPlateNo = frontLicense.plate_no;
                    // Status 4 leaves the user's plate and owner fields as they are, but
                    // frontOwner is still updated on the next line.
                    if (4 != licenseFirstStatus){
                        //设置车牌号
                        viewHelper.setText(R.id.edt_plate_no,frontLicense.plate_no);
                        //设置所有人
                        viewHelper.setText(R.id.edt_owner,frontLicense.owner);
                    }
                    frontOwner = frontLicense.owner;

                    // A missing plate or owner only shows a toast; it does not block submit.
                    if (frontLicense == null ||
                            frontLicense.plate_no == null ||
                            "".equals(frontLicense.plate_no) ||
                            frontLicense.owner == null ||
                            "".equals(frontLicense.owner)) {
                        ToastUtil.showToast("行驶证照片有误，请重新上传");
                        return;
                    }
                    // Runs only when both sides have been recognized, so the plate mismatch can be
                    // caught by whichever side finishes second.
                    if (frontLicense != null
                            && backLicense != null
                            && frontLicense.plate_no != null
                            && backLicense.plate_no != null
                            && !frontLicense.plate_no.equals(backLicense.plate_no)) {
                        ToastUtil.showToast("车牌号不一致");
                    }
                } else {
                    // The back page writes the load-weight field only when its status is not 1, 2
                    // or 4.
                    if (4 != licenseSecondStatus &&
                            1 != licenseSecondStatus &&
                            2 != licenseSecondStatus) {
                        //设置核载
                        viewHelper.setText(R.id.edt_zaizhong, result.getBeanData().weight);
                    }
                    backLicense = result.getBeanData();
                    backPlateNo = backLicense.plate_no;

                    // The back page needs a remark (read as the expiry date), a plate and a
                    // weight; otherwise the user is asked to upload again and the later checks are
                    // skipped.
                    if (backLicense == null ||
                            backLicense.remark == null ||
                            "".equals(backLicense.remark) ||
                            backLicense.plate_no == null ||
                            "".equals(backLicense.plate_no) ||
                            backLicense.weight == null ||
                            "".equals(backLicense.weight)) {
                        ToastUtil.showToast("行驶证照片有误，请重新上传");
                        return;
                    }

                    //车辆证件有效期是否大于当前日期
                    if (backLicense != null && backLicense.remark != null)
                    {
                        // The expiry check is only a warning; submit does not look at it.
                        if (isExpired(backLicense.remark))
                        {
                            ToastUtil.showToast("请上传有效期大于当前时间的证件");
                        }
                    }
                    if (frontLicense != null
                            && backLicense != null
                            && frontLicense.plate_no != null
                            && backLicense.plate_no != null
                            && !frontLicense.plate_no.equals(backLicense.plate_no)) {
                        ToastUtil.showToast("车牌号不一致");
                    }
                }

            }
        });

    }

    /**
     * Parses a yyyy-MM-dd string as midnight of that day and reports whether that is before now. A
     * date equal to today therefore counts as expired, while a null, empty or unparseable string
     * returns false.
     */
    public boolean isExpired(String dateTime)
    {

        // 精确到日
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date serviceDate = new Date();
        Date afterDate = null;
        if (null != dateTime && ! "".equals(dateTime)) {
            try {
                afterDate = sdf.parse(dateTime);
                return afterDate.before(serviceDate);
            }
            catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    private boolean isLicenseEmpty(ORcVehicleLicense orcVehicleLicense) {
        return orcVehicleLicense == null;
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_vehicle_certification;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The watcher is attached only after the intent value is written into the plate field, so
        // that write does not start a second fetch.
        setTitile("车辆认证");
        hideRightView();
        initialCarCertId = getIntent().getStringExtra("zybCarCertId");
        if (initialCarCertId!=null) viewHelper.setText(R.id.edt_plate_no,initialCarCertId);

        // The intent value is sent as the license key even when it is null.
        fetchCarInfo(initialCarCertId);
        viewHelper.setOnClickListeners(this, R.id.edt_plate_no,R.id.tv_commit, R.id.img_xingshizheng1, R.id.img_xingshizheng2, R.id.img_xingshizheng3, R.id.img_daoluyunshuzheng, R.id.img_chetouzhao, R.id.edt_chechang);

        carTypeView = (TextView) viewHelper.findView(R.id.edt_chechang);

        //给车牌号设置监听
        plateTextWatcher = new PlateTextWatcher();
        viewHelper.getTextView(R.id.edt_plate_no).addTextChangedListener(plateTextWatcher);

        // loadAuthConfig is asynchronous, so applyAuthConfig first applies whatever config was
        // cached on an earlier run; the server result is applied again in loadAuthConfig's
        // callback.
        loadAuthConfig();
        applyAuthConfig();

        initPlateDialog();
    }

    @Override
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.edt_chechang:
                // Only the first selected option is written into edt_chechang; the type id and
                // length are kept for submit.
                CarTypeDialog carTypeDialog = CarTypeDialog.newInstance(new boolean[]{false,false});
                // options3 holds the type id as text at index 0 and the length at index 1;
                // parseInt throws if the id is not numeric.
                carTypeDialog.setOnCarTypeSelectedListener((view1, options1, options2, options3) -> {
                        carTypeView.setText(options1);
                        carType = Integer.parseInt(options3[0]);
                        carLength = options3[1];
                });
                carTypeDialog.show(getSupportFragmentManager());
                break;
            case R.id.edt_plate_no:
                // The dialog opens empty and is then filled with the current field text when there
                // is any.
                plateNumberDialog.show();
                if(!isBlank(viewHelper.getText(R.id.edt_plate_no))){

                    plateNumberDialog.setPlateText(viewHelper.getText(R.id.edt_plate_no));
                }
                break;
            case R.id.img_xingshizheng1:
                // The slot is set before the source dialog opens, because every later callback
                // reads it.
                currentPhotoType = 1;
                showPhotoSourceDialog(R.mipmap.img3);
                break;
            case R.id.img_xingshizheng2:
                currentPhotoType = 2;
                showPhotoSourceDialog(R.mipmap.img9);
                break;
            case R.id.img_xingshizheng3:
                currentPhotoType = 3;
                showPhotoSourceDialog(R.mipmap.img7);
                break;
            case R.id.img_daoluyunshuzheng:
                currentPhotoType = 4;
                showPhotoSourceDialog(R.mipmap.img6);
                break;
            case R.id.img_chetouzhao:
                currentPhotoType = 5;
                showPhotoSourceDialog(R.mipmap.img8);
                break;
            case R.id.tv_commit:
                submit();
                break;
        }
    }

    public void submit() {
        Map<String,String> postMap  = new HashMap<>();
        // A front page with no recognition result and no URL blocks submit, unless its image view
        // is disabled or its status is 4. A URL prefilled from the record is enough to pass.
        if (frontLicense==null&&viewHelper.findView(R.id.img_xingshizheng1).isEnabled()&&licenseFirstStatus!=4&&frontImageUrl==null) {
            ToastUtil.showToast("请重新上传证件");
            return;
        }
        if (backLicense==null&&viewHelper.findView(R.id.img_xingshizheng2).isEnabled()&&licenseSecondStatus!=4&&backImageUrl==null) {
            ToastUtil.showToast("请重新上传证件");
            return;
        }

        // 行驶证正页 行驶证副页
        if (certCarInfo != null) {
            // For a page whose status is 3, keeping the same image URL as the stored record counts
            // as not re-uploaded and blocks submit.
            if (!isBlank(certCarInfo.licenseFirstImage) && certCarInfo.licenseFirstImage.equals(frontImageUrl) && 3 == licenseFirstStatus) {
                ToastUtil.showToast("请重新上传证件");
                return;
            }
            if (!isBlank(certCarInfo.licenseSecondImage) && certCarInfo.licenseSecondImage.equals(backImageUrl) && 3 == licenseSecondStatus) {
                ToastUtil.showToast("请重新上传证件");
                return;
            }
        }
        if (sealPageRequired) {
            ToastUtil.showToast("请上传行驶证盖章页");
            return;
        }
        // Required photos follow the flags set by applyAuthConfig, so with no cached or fetched
        // config neither photo is required.
        if (transportRequired && isBlank(yyzImageUrl)) {
            ToastUtil.showToast("请上传道路运输证");
            return;
        }
        if (carFrontRequired && isBlank(carFrontImageUrl)) {
            ToastUtil.showToast("请上传车头照");
            return;
        }

        String plateNo = viewHelper.getText(R.id.edt_plate_no);
        if (plateNo == null || "".equals(plateNo)) {
            ToastUtil.showToast("请输入车牌号");
            return;
        }

        //额定载重
        String weight=viewHelper.getEditText(R.id.edt_zaizhong).getText().toString();
        if (weight==null||"".equals(weight)){

            ToastUtil.showToast("请输入额定载重");
            return;
        }


        //车辆所有人
        String ownerName=viewHelper.getEditText(R.id.edt_owner).getText().toString();
        if (ownerName==null||"".equals(ownerName)){

            ToastUtil.showToast("请输入车辆所有人");
            return;
        }

        // Statuses -2 (nothing fetched) and -1 are treated as a new certification and go to the
        // else branch; any other fetched status builds an update that also carries carCertId.
        if (carCertStatus != -2 && carCertStatus != -1) {
            AddCarCertData data = new AddCarCertData();
            data.setLincenseC(plateNo);
            data.setWeight(viewHelper.getEditText(R.id.edt_zaizhong).getText().toString());
            data.setCarType(carType);
            data.setLength(carLength);
            data.setCarOwner(ownerName);
            data.setImgYyz(yyzImageUrl);
            data.setImgCtz(carFrontImageUrl);
            data.setImgDlt(frontImageUrl);
            data.setImgLicenseSecond(backImageUrl);
            data.setImgLicenseSeal(licenseSealImageUrl);
            data.setTransportPermitImage("");
            data.setInsurancePolicy("");
            data.setZybCarCert(carCertId);
            data.setRemark("");
            // In an update, both plates being unrecognized passes (1), but exactly one being
            // unrecognized fails (0). When both are known, all three must match: front P1, back P1
            // and field P1 give 1, while field P2 gives 0.
            if (frontPlateNo == null && backPlateNo == null) {
                data.setSystemAduitStatus(1);
            } else {
                //任意一方为空则为未通过
                if (backPlateNo == null && frontPlateNo != null) {
                    data.setSystemAduitStatus(0);
                } else if (backPlateNo != null && frontPlateNo == null) {
                    data.setSystemAduitStatus(0);
                } else if (frontPlateNo.equals(backPlateNo) && frontPlateNo.equals(plateNo) && backPlateNo.equals(plateNo)) {
                    data.setSystemAduitStatus(1);
                } else {
                    data.setSystemAduitStatus(0);
                }
            }
            //车主
            if (frontOwner != null && !frontOwner.equals(ownerName)) {
                data.setSystemAduitStatus(0);
            }

            if ((carCertStatus == -2 || carCertStatus == -1) && (frontOwner == null || frontPlateNo == null || backPlateNo == null)) {
                data.setSystemAduitStatus(0);
            }
            // A record that was rejected (status 2) is always resubmitted with system audit status
            // 0.
            if (carCertStatus == 2) {
                data.setSystemAduitStatus(0);
            }
            // The request carries three form values: the JSON form object, and the two recognition
            // results as JSON or "{}".
            postMap.put("zybCarCert",new Gson().toJson(data));
            if (isLicenseEmpty(frontLicense)) {
                postMap.put("frontData","{}");
            } else {
                postMap.put("frontData",isLicenseEmpty(frontLicense) ? "{}" : new Gson().toJson(frontLicense));
            }
            if (isLicenseEmpty(backLicense)) {
                postMap.put("backData","{}");
            } else {
                postMap.put("backData",isLicenseEmpty(backLicense) ? "{}" : new Gson().toJson(backLicense));
            }
            //执行车辆提交
            postCert(postMap);
        } else {

            AddCarCertData data = new AddCarCertData();
            data.setLincenseC(plateNo );
            data.setWeight(viewHelper.getEditText(R.id.edt_zaizhong).getText().toString());
            data.setCarType(carType);
            data.setLength(carLength);
            data.setCarOwner(ownerName);
            data.setImgYyz(yyzImageUrl);
            data.setImgCtz(carFrontImageUrl);
            data.setImgDlt(frontImageUrl);
            data.setImgLicenseSecond(backImageUrl);
            data.setImgLicenseSeal(licenseSealImageUrl);
            data.setTransportPermitImage("");
            data.setInsurancePolicy("");
            data.setRemark("");
            // For a new certification both plates must be recognized; if either is missing the
            // status is 0, and if both are present all three plates must match for 1.
            if (frontPlateNo != null && backPlateNo != null) {
                //任意一方为空则为未通过
                if (backPlateNo == null && frontPlateNo != null) {
                    data.setSystemAduitStatus(0);
                } else if (backPlateNo != null && frontPlateNo == null) {
                    data.setSystemAduitStatus(0);
                } else if (frontPlateNo.equals(backPlateNo) && frontPlateNo.equals(plateNo) && backPlateNo.equals(plateNo)) {
                    data.setSystemAduitStatus(1);
                } else {
                    data.setSystemAduitStatus(0);
                }
            } else {
                data.setSystemAduitStatus(0);
            }
            //车主
            if (frontOwner != null && !frontOwner.equals(ownerName)) {
                data.setSystemAduitStatus(0);
            }

            // In this branch carCertStatus is -2 or -1, so an unrecognized owner or plate on
            // either side also forces 0.
            if ((carCertStatus == -2 || carCertStatus == -1) && (frontOwner == null || frontPlateNo == null || backPlateNo == null)) {
                data.setSystemAduitStatus(0);
            }
            if (carCertStatus == 2) {
                data.setSystemAduitStatus(0);
            }
            postMap.put("zybCarCert",new Gson().toJson(data));
            if (isLicenseEmpty(frontLicense)) {
                postMap.put("frontData","{}");
            } else {
                postMap.put("frontData",isLicenseEmpty(frontLicense) ? "{}" : new Gson().toJson(frontLicense));
            }
            if (isLicenseEmpty(backLicense)) {
                postMap.put("backData","{}");
            } else {
                postMap.put("backData",isLicenseEmpty(backLicense) ? "{}" : new Gson().toJson(backLicense));
            }
            //执行车辆提交
            postCert(postMap);
        }
    }

    //提交车辆认证
    private void postCert(Map<String, String> map) {
        // The add or update URL is chosen from the same status test as submit's branch.
        String requestUrl = carCertStatus == -2 || carCertStatus == -1
                ? ApiAddress.ADDHAVEVEHICLE_URL
                : ApiAddress.UPDATEHAVEVEHICLE_URL;
        HttpUtils.getInstance().post(requestUrl, map, new HttpLiveData<BaseBean>(this) {

            @Override
            public void onSucceed(BaseBean result) {
                // On success the server message is shown and the screen closes; a failure leaves
                // the form as it is.
                ToastUtil.showToast(result.getMsg());
                finish();
            }

            @Override
            public void onFailure(String result) {

            }
        });

    }

    private void loadAuthConfig() {
        // Fetches the upload-requirement config with no parameters.
        HttpUtils.getInstance().post(ApiAddress.GETAuthDataConf, null,
                new HttpLiveData<List<AuthDataConfData>>(this, false) {

                    @Override
                    public void onSucceed(BaseBean<List<AuthDataConfData>> result) {
                        if (result != null) {
                            if (result.getJsonObjectData()!=null&&!"".equals(result.getJsonObjectData())) {
                                // The raw JSON array is cached under "authcongif" so the next
                                // launch can apply it before the network replies.
                                PrefsHelper.getInstance().saveString(result.getJsonObjectData(), "authcongif");
                                applyAuthConfig();
                            }
                        }

                    }

                    @Override
                    public void onFailure(String result) {
                    }
                });
    }

    private void applyAuthConfig() {

        //获取本地认证配置
        String authConfigString = PrefsHelper.getInstance().loadString("authcongif");
        if (authConfigString != null) {
            // The cached string must be a JSON array of config entries; Gson throws on any other
            // shape.
            AuthDataConfData[] confdatas = new Gson().fromJson(authConfigString, AuthDataConfData[].class);
            if (confdatas != null) {
                authDataConfs.addAll(Arrays.asList(confdatas));
            }
            // Only two field names are handled. Because the list keeps entries from every call,
            // the last matching entry in list order decides the label, the asterisk visibility and
            // the required flag.
            for (int i = 0; i < authDataConfs.size(); i++) {
                if ("道路运输证照片".equals(authDataConfs.get(i).getField_name())) {
                    if ("1".equals(authDataConfs.get(i).getIs_check())) {
                        viewHelper.setText(R.id.tv_daolu, "道路运输证");
                        viewHelper.setVisible(R.id.tv_xing_dl, true);
                        transportRequired = true;
                    } else {
                        viewHelper.setText(R.id.tv_daolu, "道路运输证(选填)");
                        viewHelper.setVisible(R.id.tv_xing_dl, false);
                        transportRequired = false;
                    }
                }
                if ("车头照片".equals(authDataConfs.get(i).getField_name())) {
                    if ("1".equals(authDataConfs.get(i).getIs_check())) {
                        viewHelper.setText(R.id.tv_chetou, "车头照");
                        viewHelper.setVisible(R.id.tv_xing_ct, true);
                        carFrontRequired = true;
                    } else {
                        viewHelper.setText(R.id.tv_chetou, "车头照(选填)");
                        viewHelper.setVisible(R.id.tv_xing_ct, false);
                        carFrontRequired = false;
                    }

                }

            }

        }
    }

    /**
     * Looks up the certification record for a plate and, when one is returned, stores its status
     * and id and fills the form.
     */
    private void fetchCarInfo(String license) {
        Map<String, String> map = new HashMap<>();
        map.put("license", license);
        //根据车牌号获取车辆认证信息
        HttpUtils.getInstance().post(ApiAddress.GET_CAR_DATA_URL, map, new HttpLiveData<CertCarInfoData>(this, false) {

            @Override
            public void onFailure(String result) {
                hideLoding();
            }

            @Override
            public void onSucceed(BaseBean<CertCarInfoData> result) {
                hideLoding();
                certCarInfo = result.getBeanData();
                if (result != null && result.getBeanData() != null){
                    // From here on carCertStatus selects the update branch in submit, unless the
                    // record's status is -1.
                    carCertStatus = result.getBeanData().status;
                    updateStatusView(result.getBeanData().status);
                    carCertId = result.getBeanData().id;
                    // lincenseC is copied from license so the record also holds the plate under
                    // that field name.
                    certCarInfo.lincenseC = certCarInfo.license;
                    showCarInfo(certCarInfo);
                }
            }
        });
    }

    /**
     * Statuses 0, 1 and 2 each show their own badge; any other value, including -1 and -2, hides
     * it.
     */
    private void updateStatusView(int status) {
        switch (status) {
            case 0:
                viewHelper.setVisible(R.id.iv_status,true);
                viewHelper.setImageResourceId(R.id.iv_status,R.mipmap.ic_certifi_status_2);
                break;
            case 1:
                viewHelper.setVisible(R.id.iv_status,true);
                viewHelper.setImageResourceId(R.id.iv_status,R.mipmap.ic_certifi_status_1);
                break;
            case 2:
                viewHelper.setVisible(R.id.iv_status,true);
                viewHelper.setImageResourceId(R.id.iv_status,R.mipmap.ic_certifi_status_3);
                break;
            default:
                viewHelper.setVisible(R.id.iv_status,false);
                break;
        }
    }

    /**
     * Used for the three optional photos when the whole record is rejected (status 2), with each
     * photo's own status. Only 3 and 4 let the user pick a new image, and each status also reveals
     * one fixed overlay.
     */
    private void setAuditStatusIcon(int viewId, int status, int draweeViewId) {
        if (status == 3 || status == 4) {
            viewHelper.setEnabled(draweeViewId, true);
        } else {
            viewHelper.setEnabled(draweeViewId, false);
        }
        switch (status) {
            case 1:
                viewHelper.setVisible(viewId,true);
                viewHelper.setImageResourceId(viewId,R.mipmap.ic_certification_pass);
                viewHelper.setVisible(R.id.lucency_view4,true);
                break;
            case 3:
                viewHelper.setVisible(viewId,true);
                viewHelper.setImageResourceId(viewId,R.mipmap.ic_certification_fail);
                viewHelper.setVisible(R.id.lucency_view5,true);
                break;
            case 2:
                viewHelper.setVisible(viewId,true);
                viewHelper.setImageResourceId(viewId,R.mipmap.ic_certification_now);
                viewHelper.setVisible(R.id.lucency_view3,true);
                break;
            case 4:
                viewHelper.setVisible(viewId,true);
                viewHelper.setImageResourceId(viewId,R.mipmap.ic_certification_expire);
                viewHelper.setVisible(R.id.lucency_view5,true);
                break;
        }
    }

    /**
     * Used when the record is not rejected, with the overall status. Only status 2 re-enables the
     * image, 0 and 1 lock it, and any other value leaves the icon unchanged.
     */
    private void setNormalStatusIcon(int viewId, int status, int imageId) {
        if (status == 2) {
            viewHelper.setEnabled(imageId, true);
        } else {
            viewHelper.setEnabled(imageId, false);
        }
        switch (status) {
            case 0:
                viewHelper.setVisible(viewId,true);
                viewHelper.setImageResourceId(viewId,R.mipmap.ic_certification_now);
                viewHelper.setVisible(R.id.lucency_view3,true);
                break;
            case 1:
                viewHelper.setVisible(viewId,true);
                viewHelper.setImageResourceId(viewId,R.mipmap.ic_certification_pass);
                viewHelper.setVisible(R.id.lucency_view4,true);
                break;
            case 2:
                viewHelper.setVisible(viewId,true);
                viewHelper.setImageResourceId(viewId,R.mipmap.ic_certification_fail);
                viewHelper.setVisible(R.id.lucency_view5,true);
                break;
        }
    }

    /**
     * Only sets the icon image; its visibility is set separately by showCarInfo, which hides it
     * for status 0.
     */
    private void setFirstLicenseIcon(int status) {
        switch (status) {
            case 1:
                viewHelper.setImageResourceId(R.id.iv_certification_state1,R.mipmap.ic_certification_pass);
                break;
            case 2:
                viewHelper.setImageResourceId(R.id.iv_certification_state1,R.mipmap.ic_certification_now);
                break;
            case 3:
                viewHelper.setImageResourceId(R.id.iv_certification_state1,R.mipmap.ic_certification_fail);
                break;
            case 4:
                viewHelper.setImageResourceId(R.id.iv_certification_state1,R.mipmap.ic_certification_expire);
                break;
        }
    }

    private void setSecondLicenseIcon(int status) {
        switch (status) {
            case 1:
                viewHelper.setImageResourceId(R.id.iv_certification_state2,R.mipmap.ic_certification_pass);
                break;
            case 2:
                viewHelper.setImageResourceId(R.id.iv_certification_state2,R.mipmap.ic_certification_now);
                break;
            case 3:
                viewHelper.setImageResourceId(R.id.iv_certification_state2,R.mipmap.ic_certification_fail);
                break;
            case 4:
                viewHelper.setImageResourceId(R.id.iv_certification_state2,R.mipmap.ic_certification_expire);
                break;
        }
    }

    private void showCarInfo(CertCarInfoData certCarInfo) {
        // A status of -1 leaves the form untouched, including the URLs from any earlier fetch.
        if (certCarInfo.status == -1) {
            return;
        }
        if (certCarInfo.status == 2) {
            viewHelper.setText(R.id.tv_yijian,"审核意见：" + certCarInfo.auditMsg);
            viewHelper.setVisible(R.id.tv_yijian,true);
        } else {
            viewHelper.setVisible(R.id.tv_yijian,false);
        }
        // The watcher is removed before the plate text is set; otherwise a 7- or 8-character plate
        // would fetch the record again and loop.
        if (plateTextWatcher != null) {
            viewHelper.getTextView(R.id.edt_plate_no).removeTextChangedListener(plateTextWatcher);
        }
        viewHelper.setText(R.id.edt_plate_no,certCarInfo.license);

        viewHelper.setText(R.id.edt_zaizhong,certCarInfo.weight);
        // The vehicle-type field shows the type name and the length joined with no separator.
        viewHelper.setText(R.id.edt_chechang,certCarInfo.carTypeName+certCarInfo.carLength);
        viewHelper.setText(R.id.edt_owner,certCarInfo.carOwner);

        frontImageUrl = certCarInfo.licenseFirstImage;
        backImageUrl = certCarInfo.licenseSecondImage;
        licenseSealImageUrl = certCarInfo.licenseSealImage;
        yyzImageUrl = certCarInfo.yyzImage;
        carFrontImageUrl = certCarInfo.carFrontImage;
        // Each slot shows the stored URL, or a placeholder image when the URL is null or empty.
        Glide.with(this).load(!isBlank(certCarInfo.licenseFirstImage) ? certCarInfo.licenseFirstImage : R.mipmap.renz2).into(viewHelper.getImageView(R.id.img_xingshizheng1));//行驶证第一页
        Glide.with(this).load(!isBlank(certCarInfo.licenseSecondImage) ? certCarInfo.licenseSecondImage : R.mipmap.renz3).into(viewHelper.getImageView(R.id.img_xingshizheng2));//行驶证第二页
        Glide.with(this).load(!isBlank(certCarInfo.licenseSealImage) ? certCarInfo.licenseSealImage : R.mipmap.renz12).into(viewHelper.getImageView(R.id.img_xingshizheng3));
        Glide.with(this).load(!isBlank(certCarInfo.yyzImage) ? certCarInfo.yyzImage : R.mipmap.renz4).into(viewHelper.getImageView(R.id.img_daoluyunshuzheng));
        Glide.with(this).load(!isBlank(certCarInfo.carFrontImage) ? certCarInfo.carFrontImage : R.mipmap.renz6).into(viewHelper.getImageView(R.id.img_chetouzhao));

        licenseFirstStatus = certCarInfo.licenseFirstStatus;
        licenseSecondStatus = certCarInfo.licenseSecondStatus;

        // Both license pages stay tappable except when their status is 1 or 2.
        viewHelper.setEnabled(R.id.img_xingshizheng1, certCarInfo.licenseFirstStatus != 1 && certCarInfo.licenseFirstStatus != 2);
        viewHelper.setEnabled(R.id.img_xingshizheng2, certCarInfo.licenseSecondStatus != 1 && certCarInfo.licenseSecondStatus != 2);
        // The other three photos can be replaced when the record is rejected or when that photo is
        // missing.
        viewHelper.setEnabled(R.id.img_xingshizheng3, certCarInfo.status == 2 || isBlank(licenseSealImageUrl) ? true : false);
        viewHelper.setEnabled(R.id.img_daoluyunshuzheng, certCarInfo.status == 2 || isBlank(yyzImageUrl) ? true : false);
        viewHelper.setEnabled(R.id.img_chetouzhao, certCarInfo.status == 2 || isBlank(carFrontImageUrl) ? true : false);

        viewHelper.setVisible(R.id.iv_certification_state1,certCarInfo.licenseFirstStatus != 0 ? true : false);
        viewHelper.setVisible(R.id.iv_certification_state2,certCarInfo.licenseSecondStatus != 0 ? true : false);
        setFirstLicenseIcon(certCarInfo.licenseFirstStatus);
        setSecondLicenseIcon(certCarInfo.licenseSecondStatus);

        // An absent photo hides its status icon. Otherwise a rejected record shows that photo's
        // own status, and any other record shows the overall status.
        if (isBlank(licenseSealImageUrl)) {
            viewHelper.setVisible(R.id.iv_certification_state3,false);
        } else {
            if (certCarInfo.status == 2) {
                setAuditStatusIcon(R.id.iv_certification_state3, certCarInfo.licenseSealStatus, R.id.img_xingshizheng3);
            } else {
                setNormalStatusIcon(R.id.iv_certification_state3, certCarInfo.status, R.id.img_xingshizheng3);
            }
        }
        if (isBlank(yyzImageUrl)) {
            viewHelper.setVisible(R.id.iv_certification_state4,false);
        } else {
            if (certCarInfo.status == 2) {
                setAuditStatusIcon(R.id.iv_certification_state4, certCarInfo.yyzImgStatus, R.id.img_daoluyunshuzheng);
            } else {
                setNormalStatusIcon(R.id.iv_certification_state4, certCarInfo.status, R.id.img_daoluyunshuzheng);
            }
        }
        if (isBlank(carFrontImageUrl)) {
            viewHelper.setVisible(R.id.iv_certification_state5,false);
        } else {
            if (certCarInfo.status == 2) {
                setAuditStatusIcon(R.id.iv_certification_state5, certCarInfo.ctzStatus, R.id.img_chetouzhao);
            } else {
                setNormalStatusIcon(R.id.iv_certification_state5, certCarInfo.status, R.id.img_chetouzhao);
            }
        }
        //给车牌号设置监听
        plateTextWatcher = new PlateTextWatcher();
        viewHelper.getTextView(R.id.edt_plate_no).addTextChangedListener(plateTextWatcher);

        // All five overlays follow the front page's status, not each photo's own status.
        viewHelper.setVisible(R.id.lucency_view1,certCarInfo.licenseFirstStatus != 0);
        viewHelper.setVisible(R.id.lucency_view2,certCarInfo.licenseFirstStatus != 0);
        viewHelper.setVisible(R.id.lucency_view3,certCarInfo.licenseFirstStatus != 0);
        viewHelper.setVisible(R.id.lucency_view4,certCarInfo.licenseFirstStatus != 0);
        viewHelper.setVisible(R.id.lucency_view5,certCarInfo.licenseFirstStatus != 0);
        // Status 0 or 1 locks the plate, weight and owner fields. Status 2 unlocks weight and
        // owner but keeps the plate locked, so a rejected record cannot change plates.
        if (certCarInfo.status == 0||certCarInfo.status == 1) {
            viewHelper.setEnabled(R.id.edt_plate_no, false);
            viewHelper.setEnabled(R.id.edt_zaizhong, false);
            viewHelper.setEnabled(R.id.edt_owner, false);
        }
        if (certCarInfo.status == 2) {
            viewHelper.setEnabled(R.id.edt_plate_no, false);
            viewHelper.setEnabled(R.id.edt_zaizhong, true);
            viewHelper.setEnabled(R.id.edt_owner, true);
        }

    }

    private boolean isBlank(String text) {
        return text == null || "".equals(text);
    }
    /**
     * Looks up the record each time the plate field's text length falls in the plate-length range.
     */
    private class PlateTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String plateNo = s.toString();
            // Every edit that leaves 7 or 8 characters fetches again; typing an 8th character
            // fetches once at 7 and again at 8.
            if (plateNo.length() >= 7&&plateNo.length() <= 8) {
                fetchCarInfo(plateNo);
            }
        }
    }

    /**
     * Builds the plate keyboard dialog once, full width, with the viewgroup_license section
     * hidden.
     */
    private void initPlateDialog() {
        plateNumberDialog = new PlateNumberDialog(this);
        LinearLayout ll = plateNumberDialog.findViewById(R.id.ll);
        ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ll.setLayoutParams(layoutParams);
        plateNumberDialog.findViewById(R.id.viewgroup_license).setVisibility(View.GONE);
        plateNumberDialog.setCallback(new PlateNumberDialog.PlateNumberCallback() {
            @Override
            public void onPlateConfirmed(String plateText) {
                // Writing the confirmed plate into the field fires the watcher, so a 7- or
                // 8-character plate loads its record.
                viewHelper.setText(R.id.edt_plate_no,plateText);
                String message = "onPlate" + plateText;
            }

            @Override
            public void onPlateChanged(String plateText) {
                String message = "onChange" + plateText;

            }

            @Override
            public void onDriverSelected(BaseQuickAdapter<?, ?> adapter, View view, int position, ArrayList<NumberPlateEntity> selected) {

            }
        });
    }
}
