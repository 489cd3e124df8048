/*
 * Collects a driver's certification data and submits it: four document pictures, plus name, mobile
 * and ID number fields. Each picture is taken or picked, compressed and uploaded, and the first
 * three are then sent to server-side recognition. init loads the company's existing driver record
 * into the views and fetches a config that decides whether the fourth picture is required. Typing
 * an 11-character mobile or an 18-character ID number triggers a lookup that refills the form.
 * Shared state lives in the activity's fields: currentImageIndex routes picker results to a slot,
 * the status strings gate editing, and the recognition records feed submit-time validation and the
 * three JSON objects posted. The text watchers are detached while code writes into the edit texts,
 * so those setText calls do not start another lookup.
 */
package com.brivolix.zhazhabao.ui.home.certification;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.bean.AuthDataConfData;
import com.brivolix.zhazhabao.bean.CertDriverInfoData;
import com.brivolix.zhazhabao.bean.DriverAuthInfoData;
import com.brivolix.zhazhabao.bean.FileData;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.home.ui.ActionSheetDialog;
import app.listener.ClickCallback;
import app.util2.AppUtils;
import app.util3.PrefsHelper;
import app.util3.ToastUtil;
import app.util3.UserHelper;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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

public class DriverCertificationActivity extends BaseActivity implements ClickCallback {

    /**
     * Name read from the front-side ID recognition. At submit, a value that differs from the typed
     * name forces systemAduitStatus to "0".
     */
    public String frontName;
    /**
     * Taken from drivingLicense.plate_no on recognition success and cleared to null on recognition
     * failure.
     */
    public String plateNo;
    /**
     * Per-picture status strings copied from the server record or the lookup. When a slot's status
     * is "3", a new upload skips recognition and submit requires that the picture URL has changed.
     */
    public String faceImgStatus;
    public String backImgStatus;
    public String licenceImgStatus;
    public String businessCertificateStatus;
    /**
     * Overall driver status. Values "1" to "3" lock the text fields, and "3" forces
     * systemAduitStatus "0" at submit.
     */
    public String driverStatus;
    /**
     * Record from fetchCompanyDriver. Submit compares newly uploaded URLs with its stored URLs and
     * may take the name, ID number and valid times from it; it stays null when the company has no
     * record.
     */
    public CertDriverInfoData driverInfo;
    /**
     * Server URLs of the four pictures, filled by bindDriverInfo, the lookup or uploadPictureFile.
     * Null means not uploaded, and submit refuses to continue while any of the first three is
     * null.
     */
    public String licenceImg;
    public String authidFaceImg;
    public String authidBackImg;
    public String businessCertificateImg;
    /**
     * Watcher instances currently attached, kept so they can be removed before programmatic
     * setText calls; a new pair is created each time they are reattached.
     */
    public MobileWatcher mobileWatcher;
    public AuthIdWatcher idNumberWatcher;
    public EditText mobileEditText;
    public EditText idNumberEditText;
    /**
     * Last input actually sent to the lookup. It is set before the request, so the same text is
     * not queried twice in a row, even when the request failed.
     */
    public String lastQueryId = "";

    /**
     * ID number from the server record, the lookup or front-side recognition. Submit compares it
     * with the typed number to choose systemAduitStatus, and a null here starts that status at
     * "1".
     */
    public String authId = "";
    /**
     * Sent as driverPersonId at submit; null or empty is sent as an explicit null.
     */
    public String driverPersonId;

    /**
     * Recognition results for the ID front, ID back and driving licence. Each is null until
     * recognition succeeds and is reset to null when its recognition request fails; submit treats
     * null as "not recognized".
     */
    public ORc idCardFront;
    public ORc idCardBack;
    public ORc drivingLicense;
    /**
     * Set by applyAuthDataConf from the cached config; when true, submit demands the fourth
     * picture.
     */
    public boolean qualificationRequired = false;
    public List<AuthDataConfData> authDataConfList = new ArrayList<>();
    /**
     * Slot (1 to 4) of the picture last tapped. The initial 0 makes setCurrentPictureEnabled and
     * showPictureFile do nothing.
     */
    public int currentImageIndex = 0;

    /**
     * Sends every finished edit of the mobile field to the lookup as a mobile number; the lookup
     * itself filters by length.
     */
    public class MobileWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            queryDriverByInput(s.toString(), true);
        }
    }

    /**
     * Same as MobileWatcher, but for the ID number field, and the lookup checks for 18 characters.
     */
    public class AuthIdWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            queryDriverByInput(s.toString(), false);
        }
    }

    /**
     * Converts eight digits in yyyyMMdd form to yyyy-MM-dd with the default locale, keeping the
     * same digits and adding dashes. Text that cannot be parsed returns null, which isDateInPast
     * treats as "not past".
     */
    public static String formatDashDate(String dateStr) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date parsedDate = inputDateFormat.parse(dateStr);
            return outputFormat.format(parsedDate.getTime());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Same conversion as formatDashDate, but with slashes (yyyy/MM/dd); used to build the licence
     * valid_period string. Returns null on a parse failure.
     */
    public static String formatSlashDate(String dateStr) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date date = inputFormat.parse(dateStr);
            return displayFormat.format(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Enables or disables the image view of the slot last tapped. Index 0 or any value outside 1
     * to 4 changes nothing.
     */
    public final void setCurrentPictureEnabled(boolean enabled) {
        switch (currentImageIndex) {
            case 1:
                viewHelper.setEnabled(R.id.img_shenfenzheng1, enabled);
                break;
            case 2:
                viewHelper.setEnabled(R.id.img_shenfenzheng2, enabled);
                break;
            case 3:
                viewHelper.setEnabled(R.id.img_shenfenzheng3, enabled);
                break;
            case 4:
                viewHelper.setEnabled(R.id.img_shenfenzheng4, enabled);
                break;
        }
    }

    /**
     * Posts with no parameters and caches the raw JSON answer in preferences under the key
     * "authcongif", then applies it. The cache lets init apply the previous config at once, before
     * this answer arrives; a failure or an empty answer leaves the cached config in effect.
     */
    public final void fetchAuthDataConf() {
        HttpUtils.getInstance().post(ApiAddress.GETAuthDataConf, null, new HttpLiveData<List<AuthDataConfData>>(DriverCertificationActivity.this, false) {
            @Override
            public void onSucceed(BaseBean<List<AuthDataConfData>> response) {
                if (response != null && response.getJsonObjectData() != null && !"".equals(response.getJsonObjectData())) {
                    PrefsHelper.getInstance().saveString(response.getJsonObjectData(), "authcongif");
                    applyAuthDataConf();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Looks up an existing driver by mobile or ID number and fills the form from the answer. Null
     * input, a repeat of lastQueryId, or the wrong length returns early. For example, a
     * 10-character mobile returns, while an 11-character one posts {"mobile": input}.
     */
    public final void queryDriverByInput(String input, boolean isMobile) {
        if (input == null) {
            return;
        }
        if (lastQueryId.equals(input)) {
            return;
        }
        if (isMobile && input.length() != 11) {
            return;
        }
        if (!isMobile && input.length() != 18) {
            return;
        }

        Map<String, String> params = new HashMap();
        if (isMobile) {
            params.put("mobile", input);
        } else {
            params.put("authId", input);
        }
        lastQueryId = input;
        HttpUtils.getInstance().post(ApiAddress.GETDRIVERINFOBYMOBILEORIDCAR, params, new HttpLiveData<DriverAuthInfoData>(DriverCertificationActivity.this) {
            @Override
            public void onSucceed(BaseBean<DriverAuthInfoData> response) {
                // An answer without a userId leaves the form unchanged, although lastQueryId was
                // already updated.
                if (response != null && response.getBeanData() != null) {
                    AppUtils.hideViewKeyboard(viewHelper.getContentView());
                    DriverAuthInfoData data = response.getBeanData();
                    if (data.getUserId() == null) {
                        return;
                    }
                    faceImgStatus = data.getAuthidFaceImgStatus();
                    backImgStatus = data.getAuthidBackImgStatus();
                    licenceImgStatus = data.getLicenceImgStatus();
                    businessCertificateStatus = data.getBusinessCertificateImgStatus();
                    authId = data.getAuthId();
                    driverPersonId = data.getDriverPersonId();
                    driverStatus = data.getDriverStatus();
                    // A missing driver status is passed as "0", which hides the status icon. A
                    // non-numeric status would make Integer.parseInt throw.
                    updateDriverStatusIcon(data.getDriverStatus() != null ? data.getDriverStatus() : "0");
                    // Detached first, because the setText calls below would otherwise fire the
                    // watchers and start a lookup on the filled text.
                    mobileEditText.removeTextChangedListener(mobileWatcher);
                    idNumberEditText.removeTextChangedListener(idNumberWatcher);
                    viewHelper.setText(R.id.edt_siji,data.getMobile());
                    viewHelper.setText(R.id.edt_shenfenzheng,data.getAuthId());
                    viewHelper.setText(R.id.edt_xingming,data.getUsername());
                    // Moves the cursor to the end only in the field that has focus, so the user
                    // keeps typing after the filled text.
                    if (data.getMobile() != null) {
                        if (mobileEditText.isFocused()) {
                            mobileEditText.setSelection(data.getMobile().length());
                        }
                    }
                    if (data.getAuthId() != null) {
                        if (idNumberEditText.isFocused()) {
                            idNumberEditText.setSelection(data.getAuthId().length());
                        }
                    }
                    // Each slot is replaced only when the server sent a non-empty URL; otherwise
                    // the slot keeps its current picture and URL.
                    if (isNonEmpty(data.getAuthidFaceImg())) {
                        viewHelper.setImageUrl(R.id.img_shenfenzheng1, data.getAuthidFaceImg());
                        authidFaceImg = data.getAuthidFaceImg();
                        applyCertificationState(data.getAuthidFaceImgStatus(), R.id.iv_certification_state1, R.id.img_shenfenzheng1);
                    }
                    if (isNonEmpty(data.getAuthidBackImg())) {
                        viewHelper.setImageUrl(R.id.img_shenfenzheng2, data.getAuthidBackImg());
                        authidBackImg = data.getAuthidBackImg();
                        applyCertificationState(data.getAuthidBackImgStatus(), R.id.iv_certification_state2, R.id.img_shenfenzheng2);
                    }
                    if (isNonEmpty(data.getLicenceImg())) {
                        viewHelper.setImageUrl(R.id.img_shenfenzheng3, data.getLicenceImg());
                        licenceImg = data.getLicenceImg();
                        applyCertificationState(data.getLicenceImgStatus(), R.id.iv_certification_state3, R.id.img_shenfenzheng3);
                    }
                    if (isNonEmpty(data.getBusinessCertificateImg())) {
                        viewHelper.setImageUrl(R.id.img_shenfenzheng4, data.getBusinessCertificateImg());
                        businessCertificateImg = data.getBusinessCertificateImg();
                        applyCertificationState(data.getBusinessCertificateImgStatus(), R.id.iv_certification_state4, R.id.img_shenfenzheng4);
                    }
                    String status = data.getDriverStatus();
                    // Statuses "1", "2" and "3" lock all three text fields; "3" also shows the
                    // review comment.
                    if ("1".equals(status) || "2".equals(status) || "3".equals(status)) {
                        viewHelper.setEnabled(R.id.edt_xingming, false);
                        viewHelper.setEnabled(R.id.edt_shenfenzheng, false);
                        viewHelper.setEnabled(R.id.edt_siji, false);
                    }
                    if ("3".equals(data.getDriverStatus())) {
                        viewHelper.setText(R.id.tv_yijian,"审核意见：" + data.getComment());
                        viewHelper.setVisible(R.id.tv_yijian,true);
                    }
                    // New watcher instances are attached only after all text has been set, so none
                    // of the writes above trigger a lookup.
                    mobileWatcher = null;
                    idNumberWatcher = null;
                    mobileWatcher = new MobileWatcher();
                    idNumberWatcher = new AuthIdWatcher();
                    mobileEditText.addTextChangedListener(mobileWatcher);
                    idNumberEditText.addTextChangedListener(idNumberWatcher);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Loads the company's existing driver record and shows a loading indicator until the answer
     * arrives. Watchers are attached here when the request fails, when there is no record, or when
     * the status is "0". For other records, bindDriverInfo attaches them after filling the fields;
     * a record with a null status leaves them unattached.
     */
    public final void fetchCompanyDriver() {
        showLoding();
        Map<String, String> params = new HashMap();
        HttpUtils.getInstance().post(ApiAddress.GETCOMPANYDRIVER_URL, params, new HttpLiveData<CertDriverInfoData>(DriverCertificationActivity.this) {

            @Override
            public void onFailure(String error) {
                hideLoding();
                runOnUiThread(() -> {
                    mobileWatcher = new MobileWatcher();
                    idNumberWatcher = new AuthIdWatcher();
                    mobileEditText.addTextChangedListener(mobileWatcher);
                    idNumberEditText.addTextChangedListener(idNumberWatcher);
                });
            }

            @Override
            public void onSucceed(BaseBean<CertDriverInfoData> response) {

                hideLoding();
                driverInfo = response.getBeanData();
                // Null-safe read, because a successful answer can carry no record.
                driverPersonId = driverInfo != null ? driverInfo.getDriverPersonId() : null;
                if (driverInfo == null || "0".equals(driverInfo.getDriverStatus())) {
                    mobileWatcher = new MobileWatcher();
                    idNumberWatcher = new AuthIdWatcher();
                    mobileEditText.addTextChangedListener(mobileWatcher);
                    idNumberEditText.addTextChangedListener(idNumberWatcher);
                }
                // bindDriverInfo returns at once for a null record or status, so a new driver sees
                // an empty form.
                bindDriverInfo(response.getBeanData());
            }
        });
    }

    /**
     * Status is parsed as an integer. Statuses 1 to 3 show the matching icon and any other number
     * hides it, while a non-numeric string makes Integer.parseInt throw.
     */
    public final void updateDriverStatusIcon(String status) {
        switch (Integer.parseInt(status)) {
            default:
                viewHelper.setVisible(R.id.iv_driver_status, false);
                break;
            case 1:
                viewHelper.setVisible(R.id.iv_driver_status, true);
                viewHelper.setImageResource(R.id.iv_driver_status, R.mipmap.ic_certifi_status_1);
                break;
            case 2:
                viewHelper.setVisible(R.id.iv_driver_status, true);
                viewHelper.setImageResource(R.id.iv_driver_status, R.mipmap.ic_certifi_status_2);
                break;
            case 3:
                viewHelper.setVisible(R.id.iv_driver_status, true);
                viewHelper.setImageResource(R.id.iv_driver_status, R.mipmap.ic_certifi_status_3);
                break;
        }
    }

    /**
     * Sets the state icon for slot 1. Statuses "1" to "4" pick the pass, now, fail or expire icon,
     * and "0" or any other value leaves the icon unchanged. Callers skip null, since switching on
     * a null String throws.
     */
    public final void updateFaceCertState(String status) {
        switch (status) {
            case "1":
                viewHelper.setImageResource(R.id.iv_certification_state1, R.mipmap.ic_certification_pass);
                break;
            case "2":
                viewHelper.setImageResource(R.id.iv_certification_state1, R.mipmap.ic_certification_now);
                break;
            case "3":
                viewHelper.setImageResource(R.id.iv_certification_state1, R.mipmap.ic_certification_fail);
                break;
            case "4":
                viewHelper.setImageResource(R.id.iv_certification_state1, R.mipmap.ic_certification_expire);
                break;
        }
    }

    /**
     * Same mapping as updateFaceCertState, applied to the state icon of slot 2.
     */
    public final void updateBackCertState(String status) {
        switch (status) {
            case "1":
                viewHelper.setImageResource(R.id.iv_certification_state2, R.mipmap.ic_certification_pass);
                break;
            case "2":
                viewHelper.setImageResource(R.id.iv_certification_state2, R.mipmap.ic_certification_now);
                break;
            case "3":
                viewHelper.setImageResource(R.id.iv_certification_state2, R.mipmap.ic_certification_fail);
                break;
            case "4":
                viewHelper.setImageResource(R.id.iv_certification_state2, R.mipmap.ic_certification_expire);
                break;
        }
    }

    /**
     * Same mapping, applied to the state icon of slot 3.
     */
    public final void updateLicenceCertState(String status) {
        switch (status) {
            case "1":
                viewHelper.setImageResource(R.id.iv_certification_state3, R.mipmap.ic_certification_pass);
                break;
            case "2":
                viewHelper.setImageResource(R.id.iv_certification_state3, R.mipmap.ic_certification_now);
                break;
            case "3":
                viewHelper.setImageResource(R.id.iv_certification_state3, R.mipmap.ic_certification_fail);
                break;
            case "4":
                viewHelper.setImageResource(R.id.iv_certification_state3, R.mipmap.ic_certification_expire);
                break;
        }
    }

    /**
     * Same mapping, applied to the state icon of slot 4.
     */
    public final void updateBusinessCertState(String status) {
        switch (status) {
            case "1":
                viewHelper.setImageResource(R.id.iv_certification_state4, R.mipmap.ic_certification_pass);
                break;
            case "2":
                viewHelper.setImageResource(R.id.iv_certification_state4, R.mipmap.ic_certification_now);
                break;
            case "3":
                viewHelper.setImageResource(R.id.iv_certification_state4, R.mipmap.ic_certification_fail);
                break;
            case "4":
                viewHelper.setImageResource(R.id.iv_certification_state4, R.mipmap.ic_certification_expire);
                break;
        }
    }

    /**
     * Records the tapped slot before opening the picker, because the upload path reads
     * currentImageIndex to decide where the result goes. Each slot passes its own sample image to
     * the dialog; slots 3 and 4 use img4 and img5.
     */
    @Override
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.img_shenfenzheng1:
                currentImageIndex = 1;
                showPickerDialog(R.mipmap.img1);
                break;
            case R.id.img_shenfenzheng2:
                currentImageIndex = 2;
                showPickerDialog(R.mipmap.img2);
                break;
            case R.id.img_shenfenzheng3:
                currentImageIndex = 3;
                showPickerDialog(R.mipmap.img4);
                break;
            case R.id.img_shenfenzheng4:
                currentImageIndex = 4;
                showPickerDialog(R.mipmap.img5);
                break;
            case R.id.tv_designate:
                submitDriverCertification();
                break;
        }
    }

    /**
     * Reads the cached config JSON, parses it with Gson as an array and replaces authDataConfList
     * with it. The entry whose field_name equals the label literal decides the required state:
     * is_check "1" shows the asterisk view and sets qualificationRequired, any other value clears
     * both. If no entry matches, qualificationRequired keeps its previous value; if nothing is
     * cached, nothing changes.
     */
    public final void applyAuthDataConf() {
        String data = PrefsHelper.getInstance().loadString("authcongif");
        if (data != null) {
            Gson gson = new Gson();
            AuthDataConfData[] list = gson.fromJson(data, AuthDataConfData[].class);
            if (list != null) {
                authDataConfList.clear();
                authDataConfList.addAll(Arrays.asList(list));
            }
            for (int i = 0; i < authDataConfList.size(); i++) {

                if ("从业资格证照片".equals(authDataConfList.get(i).getField_name())) {
                    if ("1".equals(authDataConfList.get(i).getIs_check())) {
                        viewHelper.setText(R.id.tv_zigezheng,"从业资格证");
                        viewHelper.setVisible(R.id.tv_xing,true);
                        qualificationRequired = true;
                    } else {
                        viewHelper.setText(R.id.tv_zigezheng,"从业资格证(选填)");
                        viewHelper.setVisible(R.id.tv_xing,false);
                        qualificationRequired = false;
                    }
                }
            }
        }
    }

    /**
     * Pictures may be tapped again when the status is "0", "3", "4" or null. Statuses "1", "2" and
     * any other value return false, so those pictures are locked.
     */
    public final boolean isPictureEditable(String status) {
        return "0".equals(status) || "3".equals(status) || "4".equals(status) || status == null;
    }

    public final boolean isNonEmpty(String text) {
        return text != null && !"".equals(text);
    }

    /**
     * Parses yyyy-MM-dd with android.icu's SimpleDateFormat in the China locale and compares the
     * result with the current moment. The parsed value is the start of that day, so an expiry
     * equal to today's date already counts as past. Null, empty or unparseable input returns
     * false.
     */
    public boolean isDateInPast(String isoDate) {
        Date today = new Date();
        android.icu.text.SimpleDateFormat formatter = new android.icu.text.SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (isoDate == null || "".equals(isoDate)) {
            return false;
        } else {
            try {
                Date target = formatter.parse(isoDate);
                return target.before(today);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Loads a local file into the image view of the current slot; index 0 loads nothing.
     */
    public final void showPictureFile(File file) {
        switch (currentImageIndex) {
            case 1:
                Glide.with(this).load(file).into(viewHelper.getImageView(R.id.img_shenfenzheng1));
                break;
            case 2:
                Glide.with(this).load(file).into(viewHelper.getImageView(R.id.img_shenfenzheng2));
                break;
            case 3:
                Glide.with(this).load(file).into(viewHelper.getImageView(R.id.img_shenfenzheng3));
                break;
            case 4:
                Glide.with(this).load(file).into(viewHelper.getImageView(R.id.img_shenfenzheng4));
                break;
        }
    }

    public OnResultCallbackListener pictureSelectListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> pdata) {
            List<String> filePaths = new ArrayList<>();
            for (int j = 0; j < pdata.size(); j++) {
                String path;
                if (Build.VERSION.SDK_INT >= 29) {
                    path = pdata.get(j).getAndroidQToPath();
                    if (path == null) {
                        path = pdata.get(j).getRealPath();
                    }
                    if (path == null) {
                        path = pdata.get(j).getPath();
                    }
                } else {
                    if (pdata.get(j).getRealPath() != null) {
                        path = pdata.get(j).getRealPath();
                    } else {
                        path = pdata.get(j).getPath();
                    }
                }
                if (path != null && path.contains("content://")) {
                    path = AppUtils.getPathFromUri(Uri.parse(path));
                }
                filePaths.add(path);
            }
            // All selected paths go to compression together; each compressed file is uploaded
            // separately.
            uploadPictures(filePaths);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Compresses the images and uploads each result to currentImageIndex as read when compression
     * finishes, not when it started; the callback's index argument is not used. A compression
     * error only shows a toast, and the slot keeps its previous picture.
     */
    public final void uploadPictures(List<String> imagePaths) {
        AppUtils.compressImages(this, imagePaths, new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int index, File compressedFile) {

                uploadPictureFile(currentImageIndex, compressedFile);
            }

            @Override
            public void onError(int index, Throwable e) {
                ToastUtil.showToast("图片压缩失败");
            }
        });
    }

    /**
     * 显示选择窗口
     */
    public void showPickerDialog(int image) {
        // Shows the sample image for the slot. Confirm leads to openAlbum and the picture-select
        // callback leads to openCamera; cancel does nothing, and currentImageIndex stays at the
        // tapped slot.
        ActionSheetDialog dialog = ActionSheetDialog.create(this);
        dialog.setImageRes(image);
        dialog.setListener(new ActionSheetDialog.CertificationListener() {
            @Override
            public void onConfirm(String... strings) {
                openAlbum();
            }

            @Override
            public void onPictureSelect() {
                openCamera();
            }

            @Override
            public void onCancel(String... strings) {

            }
        });
        dialog.show();
    }

    /**
     * 拍照
     */
    public void openCamera() {
        // Both entry points deliver their result to pictureSelectListener, so camera and album
        // follow the same upload path.
        AppUtils.pickImages(this, false, 1, 1, pictureSelectListener);
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        AppUtils.pickImage(this, pictureSelectListener);
    }

    /**
     * 识别真实身份证信息
     */
    public void recognizeIdCard(String imgUrl, String whichSide) {

        // Sends an uploaded picture URL for recognition. Only "front" selects the front branch;
        // any other side value is handled as the back. On failure, it re-enables the slot and
        // clears that side's record; a failed front also clears authId and frontName, so submit
        // then starts systemAduitStatus at "1".
        Map<String, String> map = new HashMap<>();
        map.put("imgUrl", imgUrl);
        map.put("idCardSide", whichSide);//front front:正面 back背面

        HttpUtils.getInstance().post("/api/tmsWLDriver/idCardRecognition".toString(), map, new HttpLiveData<ORc>(this) {

            @Override
            public void onFailure(String error) {
                setCurrentPictureEnabled(true);

                if (whichSide.equals("front")) {
                    idCardFront = null;
                    authId = null;
                    frontName = null;
                } else {
                    idCardBack = null;
                }
            }

            @Override
            public void onSucceed(BaseBean<ORc> response) {
                // The recognized name and number are written into the fields only while
                // faceImgStatus is null, "0" or another value outside "1" to "4", so a record
                // already under review keeps its displayed values. authId and frontName are
                // updated in every case.
                if (whichSide.equals("front")) {
                    idCardFront = response.getBeanData();
                    if (idCardFront != null) {
                        if (!"4".equals(faceImgStatus) && !"1".equals(faceImgStatus) && !"2".equals(faceImgStatus) && !"3".equals(faceImgStatus)) {
                            viewHelper.setText(R.id.edt_xingming,response.getBeanData().name);
                            viewHelper.setText(R.id.edt_shenfenzheng,response.getBeanData().id_card);
                        }
                        authId = response.getBeanData().id_card;
                        frontName = idCardFront.name;
                        // A record with an empty name shows a toast and returns before the
                        // re-enable at the end of this callback.
                        if (idCardFront == null || idCardFront.name == null || "".equals(idCardFront.name)) {
                            ToastUtil.showToast("身份证照片有误，请重新上传!");
                            return;
                        }
                        // The name mismatch with an already recognized licence only shows a toast
                        // and does not block submit. recognizeDrivingLicense makes the same check
                        // in the other order.
                        if (drivingLicense != null && drivingLicense.name != null && !"".equals(drivingLicense.name)) {
                            if (!drivingLicense.name.equals(idCardFront.name)) {
                                ToastUtil.showToast("身份证姓名与驾驶证姓名不一致");
                            }
                        }
                    }
                } else {
                    idCardBack = response.getBeanData();
                    // The back side's expiry comes as yyyyMMdd and is converted to the dash form
                    // for isDateInPast. An expired card only shows a toast and does not stop
                    // submit.
                    if (idCardBack != null && idCardBack.expire_date != null && !"".equals(idCardBack.expire_date)) {
                        if (isDateInPast(formatDashDate(idCardBack.expire_date))) {
                            ToastUtil.showToast("请上传有效期大于当前时间的证件");
                        }
                    }
                }

                setCurrentPictureEnabled(true);

            }
        });
    }

    /**
     * 识别驾驶证信息
     */
    public void recognizeDrivingLicense(String imgUrl) {
        // Recognizes the driving licence at the uploaded URL. Failure clears drivingLicense and
        // plateNo; success stores the record and checks its name against a recognized ID front.
        Map<String, String> map = new HashMap<>();
        map.put("imgUrl", imgUrl);

        HttpUtils.getInstance().post("/api/tmsWLDriver/drivingLicenseRecognition".toString(), map, new HttpLiveData<ORc>(DriverCertificationActivity.this) {
            @Override
            public void onFailure(String error) {
                setCurrentPictureEnabled(true);
                drivingLicense = null;
                plateNo = null;
            }

            @Override
            public void onSucceed(BaseBean<ORc> response) {
                drivingLicense = response.getBeanData();

                setCurrentPictureEnabled(true);
                plateNo = drivingLicense != null ? drivingLicense.plate_no : null;
                if (drivingLicense == null || drivingLicense.name == null || "".equals(drivingLicense.name)) {
                    ToastUtil.showToast("驾驶证照片有误，请重新上传!");
                    return;
                }
                if (idCardFront != null && idCardFront.name != null && !"".equals(idCardFront.name)) {
                    if (!drivingLicense.name.equals(idCardFront.name)) {
                        ToastUtil.showToast("身份证姓名与驾驶证姓名不一致");
                    }
                }
            }
        });
    }

    /**
     * Used by the lookup to show a slot's state. Statuses "1" and "2" show the pass or now icon
     * and disable the picture. "3" and "4" show the fail or expire icon but leave the picture
     * tappable for re-upload. "0" and unknown values change nothing. The icon is set as a
     * background, unlike the update*CertState methods, which set an image resource.
     */
    public final void applyCertificationState(String status, int stateResId, int imageResId) {
        if (status == null) {
            return;
        }
        int mode = -1;
        switch (status) {
            case "0":
                mode = 0;
                break;
            case "1":
                mode = 1;
                break;
            case "2":
                mode = 2;
                break;
            case "3":
                mode = 3;
                break;
            case "4":
                mode = 4;
                break;

        }
        switch (mode) {
            case 1:

                viewHelper.setBackgroundResource(stateResId, R.mipmap.ic_certification_pass);
                viewHelper.setVisible(stateResId, true);
                viewHelper.getView(imageResId).setEnabled(false);
                break;
            case 2:
                viewHelper.setBackgroundResource(stateResId, R.mipmap.ic_certification_now);
                viewHelper.setVisible(stateResId, true);
                viewHelper.getView(imageResId).setEnabled(false);
                break;
            case 3:
                viewHelper.setBackgroundResource(stateResId, R.mipmap.ic_certification_fail);
                viewHelper.setVisible(stateResId, true);

                break;
            case 4:

                viewHelper.setBackgroundResource(stateResId, R.mipmap.ic_certification_expire);
                viewHelper.setVisible(stateResId, true);
                break;
        }
    }

    //发送 驾驶员认证信息给服务器
    public void submitDriverCertification() {
        // Validates in a fixed order and stops at the first failure with a toast. The order is:
        // presence of the three required pictures, rejected pictures that were not replaced, the
        // optional fourth picture, then the name and ID number fields.
        String username = viewHelper.getEditText(R.id.edt_xingming).getText().toString();
        String authid = viewHelper.getEditText(R.id.edt_shenfenzheng).getText().toString();

        // The first three picture URLs must all be set, either from the server record or from an
        // upload in this session.
        if (authidFaceImg == null) {
            ToastUtil.showToast("请上传身份证正面");
            return;
        }
        if (authidBackImg == null) {
            ToastUtil.showToast("请上传身份证反面");
            return;
        }
        if (licenceImg == null) {
            ToastUtil.showToast("请上传驾驶证");
            return;
        }

        // For a rejected front (status "3"), uploadPictureFile skips recognition, so idCardFront
        // stays null. Comparing the URL with the stored record is therefore what tells whether a
        // new picture was uploaded; without a stored record, submit is refused.
        if (idCardFront == null && "3".equals(faceImgStatus)) {
            if (authidFaceImg == null) {
                ToastUtil.showToast("请重新上传证件");
                return;
            }
            if (driverInfo == null) {
                ToastUtil.showToast("请重新上传证件");
                return;
            }
            if (authidFaceImg.equals(driverInfo.getAuthidFaceImg())) {
                ToastUtil.showToast("请重新上传证件");
                return;
            }
        }
        // Same rejected-picture rule for the ID back, using backImgStatus and the record's back
        // URL.
        if (idCardBack == null && "3".equals(backImgStatus)) {
            if (authidBackImg == null) {
                ToastUtil.showToast("请重新上传证件");
                return;
            }
            if (driverInfo == null) {
                ToastUtil.showToast("请重新上传证件");
                return;
            }
            if (authidBackImg.equals(driverInfo.getAuthidBackImg())) {
                ToastUtil.showToast("请重新上传证件");
                return;
            }
        }
        // Same rule for the driving licence, using licenceImgStatus and the record's licence URL.
        if (drivingLicense == null && "3".equals(licenceImgStatus)) {
            if (licenceImg == null) {
                ToastUtil.showToast("请重新上传证件");
                return;
            }
            if (driverInfo == null) {
                ToastUtil.showToast("请重新上传证件");
                return;
            }
            if (licenceImg.equals(driverInfo.getLicenceImg())) {
                ToastUtil.showToast("请重新上传证件");
                return;
            }
        }

        // The fourth picture is required only when the cached config marked it as checked.
        if (qualificationRequired && businessCertificateImg == null) {
            ToastUtil.showToast("请上传从业资格证");
            return;
        }

        if (username == null || "".equals(username)) {
            ToastUtil.showToast("请输入司机姓名");
            return;
        }
        if (authid == null || "".equals(authid)) {
            ToastUtil.showToast("请输入司机身份证号码");
            return;
        }

        // Repeats the unchanged-URL check using the record's own statuses, which also covers cases
        // where a recognition record exists.
        if (driverInfo != null) {
            if (driverInfo.getAuthidFaceImgStatus() != null && driverInfo.getAuthidFaceImgStatus().equals("3")) {
                if (authidFaceImg.equals(driverInfo.getAuthidFaceImg())) {
                    ToastUtil.showToast("请重新上传照片");
                    return;
                }
            }
        }
        if (driverInfo != null) {
            if (driverInfo.getAuthidBackImgStatus() != null && driverInfo.getAuthidBackImgStatus().equals("3")) {
                if (authidBackImg.equals(driverInfo.getAuthidBackImg())) {
                    ToastUtil.showToast("请重新上传照片");
                    return;
                }
            }
        }
        if (driverInfo != null) {
            if (driverInfo.getLicenceImgStatus() != null && driverInfo.getLicenceImgStatus().equals("3")) {
                if (licenceImg.equals(driverInfo.getLicenceImg())) {
                    ToastUtil.showToast("请重新上传照片");
                    return;
                }
            }
        }

        // The payload is three JSON objects: company driver data, recognized licence fields and
        // recognized ID fields.
        Map<String, Object> params = new HashMap<>();
        JSONObject companyDriverVo = new JSONObject();
        companyDriverVo.put("userId", UserHelper.getCurrentUser().tmsWLUser.id);//用户id
        companyDriverVo.put("mobile", viewHelper.getText(R.id.edt_siji));//手机号码
        // Without a front recognition, an existing record's name and ID number take precedence
        // over the typed ones. This matters because bindDriverInfo shows only a masked ID number.
        if (idCardFront == null && driverInfo != null) {
            if (isNonEmpty(driverInfo.getUsername())) {
                companyDriverVo.put("username", driverInfo.getUsername());
            } else {
                companyDriverVo.put("username", username);

            }
            if (isNonEmpty(driverInfo.getAuthId())) {
                companyDriverVo.put("authId", driverInfo.getAuthId());
            } else {
                companyDriverVo.put("authId", authid);
            }
        } else {
            companyDriverVo.put("username", username);
            companyDriverVo.put("authId", authid);
        }

        // An empty person id is sent as an explicit null rather than an empty string.
        if (driverPersonId != null && !"".equals(driverPersonId)) {
            companyDriverVo.put("driverPersonId", driverPersonId);
        } else {
            companyDriverVo.put("driverPersonId", null);
        }

        companyDriverVo.put("authidFaceImg", authidFaceImg);//必填
        companyDriverVo.put("authidBackImg", authidBackImg);//必填
        companyDriverVo.put("licenceImg", licenceImg);//必填
        companyDriverVo.put("businessCertificateImg", businessCertificateImg);
        // Valid times are sent only when the record already has one; a fresh recognition overrides
        // the stored value. Otherwise an empty string is sent, even if a recognition result
        // exists.
        if (driverInfo != null && isNonEmpty(driverInfo.getDrivingValidTime())) {
            companyDriverVo.put("drivingValidTime", isRecordEmpty(drivingLicense) ? driverInfo.getDrivingValidTime() : drivingLicense.valid_period);
        } else {

            companyDriverVo.put("drivingValidTime", "");
        }
        if (driverInfo != null && isNonEmpty(driverInfo.getIdCardValidTime())) {
            companyDriverVo.put("idCardValidTime", isRecordEmpty(idCardBack) ? driverInfo.getIdCardValidTime() : idCardBack.expire_date);
        } else {

            companyDriverVo.put("idCardValidTime", "");
        }
        // systemAduitStatus starts at "1" when authId is null or equals the typed number, and at
        // "0" otherwise. After bindDriverInfo the field holds the masked form, so the two match
        // only if the user retypes the full number.
        if (authId != null) {
            if (authId.equals(authid)) {//身份证号码一样的时候 通过
                companyDriverVo.put("systemAduitStatus", "1");
            } else {
                companyDriverVo.put("systemAduitStatus", "0");//只有身份证号码不一样时 为0不通过
            }
        } else {
            companyDriverVo.put("systemAduitStatus", "1");//为空时一定通过
        }

        // Each later rule can only lower systemAduitStatus to "0". For example, a new driver whose
        // typed name and number match the recognized ID front keeps "1" only if all three
        // recognitions succeeded.
        if (frontName != null && !frontName.equals(username)) {
            companyDriverVo.put("systemAduitStatus", "0");
        }

        // 若有状态为空或未认证，且有证件未识别
        if ((driverStatus == null || "0".equals(driverStatus) || faceImgStatus == null || "0".equals(faceImgStatus)
                || backImgStatus == null || "0".equals(backImgStatus) || licenceImgStatus == null || "0".equals(licenceImgStatus))
                && (idCardFront == null || idCardBack == null || drivingLicense == null)) {
            companyDriverVo.put("systemAduitStatus", "0");
        }

        // 若驾驶员状态为“审核不通过”
        if ("3".equals(driverStatus)) {
            companyDriverVo.put("systemAduitStatus", "0");
        }

        // Every licence field is null when recognition did not run or failed. valid_period joins
        // the first-issue and valid dates, each in slash form, with a dash; the key "classs"
        // carries the field clas.
        JSONObject driverLicenseVo = new JSONObject();
        driverLicenseVo.put("name", isRecordMissing(drivingLicense) ? null : drivingLicense.name);
        driverLicenseVo.put("gender", isRecordMissing(drivingLicense) ? null : drivingLicense.gender);
        driverLicenseVo.put("birthday", isRecordMissing(drivingLicense) ? null : drivingLicense.birthday);
        driverLicenseVo.put("nationality", isRecordMissing(drivingLicense) ? null : drivingLicense.nationality);
        driverLicenseVo.put("id_number", isRecordMissing(drivingLicense) ? null : drivingLicense.id_number);
        driverLicenseVo.put("valid_period", isRecordMissing(drivingLicense) ? null : (formatSlashDate(drivingLicense.date_of_first_issue) + "-" + formatSlashDate(drivingLicense.valid_period)));
        driverLicenseVo.put("classs", isRecordMissing(drivingLicense) ? null : drivingLicense.clas);
        driverLicenseVo.put("address", isRecordMissing(drivingLicense) ? null : drivingLicense.address);
        driverLicenseVo.put("date_of_first_issue", isRecordMissing(drivingLicense) ? null : drivingLicense.date_of_first_issue);


        // When the front was recognized, name and id_card come from the typed fields rather than
        // the recognition record. Back-side fields are filled only from a back recognition, with
        // expire_date converted to the dash form.
        JSONObject idCardVo = new JSONObject();
        if (!isRecordEmpty(idCardFront)) {
            idCardVo.put("name", username);
            idCardVo.put("id_card", authid);
        } else {
            idCardVo.put("name", null);
            idCardVo.put("id_card", null);

        }
        idCardVo.put("gender", isRecordMissing(idCardFront)? null : idCardFront.gender);
        idCardVo.put("nationality", isRecordMissing(idCardFront)? null : idCardFront.nationality);
        idCardVo.put("birthday", isRecordMissing(idCardFront)? null : idCardFront.birthday);
        idCardVo.put("address", isRecordMissing(idCardFront)? null : idCardFront.address);
        idCardVo.put("issue_authority", isRecordMissing(idCardBack)? null : idCardBack.issue_authority);
        idCardVo.put("expire_date", isRecordMissing(idCardBack)? null : formatDashDate(idCardBack.expire_date));
        idCardVo.put("issue_date", isRecordMissing(idCardBack)? null : idCardBack.issue_date);

        // The same idCardVo object is sent under two keys.
        params.put("companyDriverVo", companyDriverVo);
        params.put("driverLicenseVo", driverLicenseVo);
        params.put("idCardVo", idCardVo);
        params.put("idCardVoss", idCardVo);

        // Success shows a toast, sets result code 1 and closes the activity; failure leaves the
        // form open with no message from this callback.
        HttpUtils.getInstance().post("/api/companyDriver/addOrUpdateCompanyDriver".toString(), params, new HttpLiveData<BaseBean>(this) {
            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onSucceed(BaseBean response) {
                ToastUtil.showToast("提交成功");
                setResult(1);
                finish();
            }
        });
    }

    /**
     * True when no recognition record is held.
     */
    public final boolean isRecordEmpty(ORc record) {
        return record == null;
    }

    /**
     * True when no recognition record is held.
     */
    public final boolean isRecordMissing(ORc record) {
        return record == null;
    }

    /**
     * Fills the form from the company's record. It returns at once when there is no record or no
     * driver status. The ID number is shown masked: its first and last characters with 16
     * asterisks between them, so an 18-character number keeps its length. The full number stays in
     * authId, and a one-character number leaves the field unchanged.
     */
    public final void bindDriverInfo(CertDriverInfoData driver) {
        if (driver == null || driver.getDriverStatus() == null) {
            return;
        }
        mobileEditText.removeTextChangedListener(mobileWatcher);
        idNumberEditText.removeTextChangedListener(idNumberWatcher);
        viewHelper.setText(R.id.edt_siji,driver.getMobile());
        viewHelper.setText(R.id.edt_xingming,driver.getUsername());
        authId = driver.getAuthId();

        if (driver.getAuthId() != null) {
            if (authId.length() > 1) {
                viewHelper.setText(R.id.edt_shenfenzheng,(authId.substring(0, 1) + "****************" + authId.substring(authId.length() - 1, authId.length())));
            }
        } else {
            viewHelper.setText(R.id.edt_shenfenzheng,"");
        }
        faceImgStatus = driver.getAuthidFaceImgStatus();
        backImgStatus = driver.getAuthidBackImgStatus();
        licenceImgStatus = driver.getLicenceImgStatus();
        driver.getBusinessCertificateImgStatus();
        driverStatus = driver.getDriverStatus();

        // Copying the server URLs lets submit pass its picture presence checks without new
        // uploads.
        authidFaceImg = driver.getAuthidFaceImg();
        authidBackImg = driver.getAuthidBackImg();
        licenceImg = driver.getLicenceImg();
        businessCertificateImg = driver.getBusinessCertificateImg();

        // A null URL shows the slot's bundled sample image instead of leaving the view empty.
        Glide.with(DriverCertificationActivity.this).load(driver.getAuthidFaceImg() != null ? driver.getAuthidFaceImg() : Integer.valueOf(R.mipmap.shenfenzheng)).into(viewHelper.getImageView(R.id.img_shenfenzheng1));
        Glide.with(DriverCertificationActivity.this).load(driver.getAuthidBackImg() != null ? driver.getAuthidBackImg() : Integer.valueOf(R.mipmap.shenfenzheng2)).into(viewHelper.getImageView(R.id.img_shenfenzheng2));
        Glide.with(DriverCertificationActivity.this).load(driver.getLicenceImg() != null ? driver.getLicenceImg() : Integer.valueOf(R.mipmap.renz1)).into(viewHelper.getImageView(R.id.img_shenfenzheng3));
        Glide.with(DriverCertificationActivity.this).load(driver.getBusinessCertificateImg() != null ? driver.getBusinessCertificateImg() : Integer.valueOf(R.mipmap.renz5)).into(viewHelper.getImageView(R.id.img_shenfenzheng4));

        // Pictures in status "1" or "2" become non-clickable, so they cannot be re-uploaded from
        // this screen.
        viewHelper.setClickable(R.id.img_shenfenzheng1, isPictureEditable(driver.getAuthidFaceImgStatus()));
        viewHelper.setClickable(R.id.img_shenfenzheng2, isPictureEditable(driver.getAuthidBackImgStatus()));
        viewHelper.setClickable(R.id.img_shenfenzheng3, isPictureEditable(driver.getLicenceImgStatus()));
        viewHelper.setClickable(R.id.img_shenfenzheng4, isPictureEditable(driver.getBusinessCertificateImgStatus()));

        // State icons and the overlays below are hidden only for status "0"; a null status leaves
        // them visible.
        viewHelper.setVisible(R.id.iv_certification_state1,!"0".equals(driver.getAuthidFaceImgStatus()));
        viewHelper.setVisible(R.id.iv_certification_state2,!"0".equals(driver.getAuthidBackImgStatus()));
        viewHelper.setVisible(R.id.iv_certification_state3,!"0".equals(driver.getLicenceImgStatus()));
        viewHelper.setVisible(R.id.iv_certification_state4,!"0".equals(driver.getBusinessCertificateImgStatus()));

        if (driver.getAuthidFaceImgStatus() != null) {
            updateFaceCertState(driver.getAuthidFaceImgStatus());
        }
        if (driver.getAuthidBackImgStatus() != null) {
            updateBackCertState(driver.getAuthidBackImgStatus());
        }
        if (driver.getLicenceImgStatus() != null) {
            updateLicenceCertState(driver.getLicenceImgStatus());
        }
        if (driver.getBusinessCertificateImgStatus() != null) {
            updateBusinessCertState(driver.getBusinessCertificateImgStatus());
        }
        // Statuses "1" to "3" lock the three text fields, and "3" shows the review comment.
        if ("1".equals(driver.getDriverStatus()) || "2".equals(driver.getDriverStatus()) || "3".equals(driver.getDriverStatus())) {
            viewHelper.setEnabled(R.id.edt_xingming, false);
            viewHelper.setEnabled(R.id.edt_shenfenzheng, false);
            viewHelper.setEnabled(R.id.edt_siji, false);
        }
        if ("3".equals(driver.getDriverStatus())) {
            viewHelper.setText(R.id.tv_yijian,"审核意见：" + driver.getComment());
            viewHelper.setVisible(R.id.tv_yijian,true);
        }
        viewHelper.setVisible(R.id.lucency_view1,!"0".equals(driver.getAuthidFaceImgStatus()));
        viewHelper.setVisible(R.id.lucency_view2,!"0".equals(driver.getAuthidBackImgStatus()));
        viewHelper.setVisible(R.id.lucency_view3,!"0".equals(driver.getLicenceImgStatus()));
        viewHelper.setVisible(R.id.lucency_view4,!"0".equals(driver.getBusinessCertificateImgStatus()));

        // Watchers are attached only after all setText calls, so filling the form does not start a
        // lookup.
        mobileWatcher = new MobileWatcher();
        idNumberWatcher = new AuthIdWatcher();
        mobileEditText.addTextChangedListener(mobileWatcher);
        idNumberEditText.addTextChangedListener(idNumberWatcher);
    }

    /**
     * Uploads one compressed file as a multipart form with the file, its name, type "1" and the
     * user's token. `which` is the slot captured when the upload started, while
     * setCurrentPictureEnabled and showPictureFile use currentImageIndex at the time of the
     * response. On failure nothing changes, and the slot keeps its previous URL.
     */
    public final void uploadPictureFile(int which, File file) {
        MediaType fileMediaType = MediaType.parse("application/octet-stream");
        RequestBody requestBody = RequestBody.create(fileMediaType, file);
        MultipartBody multipartBody = new MultipartBody.Builder().addFormDataPart("picture", file.getName(), requestBody)
                .addFormDataPart("pictureName", file.getName())
                .addFormDataPart("type", "1")
                .addFormDataPart("zzbAppToken", UserHelper.getCurrentUser().zzbAppToken)
                .setType(MultipartBody.FORM).build();

        HttpUtils.getInstance().upFile(ApiAddress.UPLOADPICTURE, file, multipartBody, new HttpLiveData<FileData>(this) {
            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onSucceed(BaseBean<FileData> response) {
                switch (which) {
                    case 1:
                        Glide.with(DriverCertificationActivity.this).load(file).into(viewHelper.getImageView(R.id.img_shenfenzheng1));
                        break;
                    case 2:
                        Glide.with(DriverCertificationActivity.this).load(file).into(viewHelper.getImageView(R.id.img_shenfenzheng2));
                        break;
                    case 3:
                        Glide.with(DriverCertificationActivity.this).load(file).into(viewHelper.getImageView(R.id.img_shenfenzheng3));
                        break;
                    case 4:
                        Glide.with(DriverCertificationActivity.this).load(file).into(viewHelper.getImageView(R.id.img_shenfenzheng4));
                        break;
                }
                setCurrentPictureEnabled(true);
                // Slots 1 to 3 store the returned URL and start recognition unless that slot's
                // status is "3"; in every case the overlay and the old state icon are hidden.
                if (which == 1) {
                    authidFaceImg = response.getBeanData().imgUrl;
                    if (!"3".equals(faceImgStatus)) {
                        recognizeIdCard(authidFaceImg, "front");
                    } else {
                        viewHelper.setVisible(R.id.lucency_view1,false);
                        viewHelper.setVisible(R.id.iv_certification_state1,false);
                    }
                    viewHelper.setVisible(R.id.lucency_view1,false);
                    viewHelper.setVisible(R.id.iv_certification_state1,false);
                }
                if (which == 2) {
                    authidBackImg = response.getBeanData().imgUrl;
                    if (!"3".equals(backImgStatus)) {
                        recognizeIdCard(authidBackImg, "back");
                    } else {
                        viewHelper.setVisible(R.id.lucency_view2,false);
                        viewHelper.setVisible(R.id.iv_certification_state2,false);
                    }
                    viewHelper.setVisible(R.id.lucency_view2,false);
                    viewHelper.setVisible(R.id.iv_certification_state2,false);
                }
                if (which == 3) {
                    licenceImg = response.getBeanData().imgUrl;
                    if (!"3".equals(licenceImgStatus)) {
                        recognizeDrivingLicense(licenceImg);
                    } else {
                        viewHelper.setVisible(R.id.lucency_view3,false);
                        viewHelper.setVisible(R.id.iv_certification_state3,false);
                    }
                    viewHelper.setVisible(R.id.lucency_view3,false);
                    viewHelper.setVisible(R.id.iv_certification_state3,false);
                }
                showPictureFile(file);
                // Slot 4 stores its URL and re-enables its picture without any recognition.
                if (which == 4) {
                    businessCertificateImg = response.getBeanData().imgUrl;
                    viewHelper.setEnabled(R.id.img_shenfenzheng4, true);
                    viewHelper.setVisible(R.id.lucency_view4,false);
                    viewHelper.setVisible(R.id.iv_certification_state4,false);
                    Glide.with(DriverCertificationActivity.this).load(file).into(viewHelper.getImageView(R.id.img_shenfenzheng4));
                }
                // For a rejected driver, the current slot is re-enabled again so further pictures
                // can be replaced.
                if ("3".equals(driverStatus)) {
                    setCurrentPictureEnabled(true);
                }

            }
        });
    }

    /**
     * Watchers are created but not attached here; fetchCompanyDriver attaches them once it has an
     * answer. The edit texts must be looked up before that request, because its callbacks use
     * them. The cached config is applied immediately, and the fresh copy is applied again when it
     * arrives.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        setTitile("司机认证");
        hideRightView();
        mobileWatcher = new MobileWatcher();
        idNumberWatcher = new AuthIdWatcher();

        viewHelper.setOnClickListener(this, R.id.tv_designate, R.id.img_shenfenzheng1, R.id.img_shenfenzheng2, R.id.img_shenfenzheng3,R.id.img_shenfenzheng4);
        mobileEditText = viewHelper.getEditText(R.id.edt_siji);
        idNumberEditText = viewHelper.getEditText(R.id.edt_shenfenzheng);

        // fetchCompanyDriver registers the watchers once its answer is in.
        fetchCompanyDriver();
        fetchAuthDataConf();
        applyAuthDataConf();
    }

    /**
     * Layout that provides every view id used above.
     */
    @Override
    public int setContentLayoutId() {
        return R.layout.activity_driver_certification;
    }
}
