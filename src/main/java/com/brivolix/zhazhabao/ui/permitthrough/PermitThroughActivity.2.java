package com.brivolix.zhazhabao.ui.permitthrough;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.bean.GpsPermissionChange;
import com.brivolix.zhazhabao.bean.NumberData;
import com.brivolix.zhazhabao.bean.PrintConfigBean;
import com.brivolix.zhazhabao.bean.SignatureData;
import com.brivolix.zhazhabao.room.entry.DregsType;
import com.brivolix.zhazhabao.room.entry.DriverDataInfo;
import com.brivolix.zhazhabao.room.entry.MotorcadeInfo;
import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;
import com.brivolix.zhazhabao.ui.xiaonachang.XiaonachangActivity;
import com.brivolix.zhazhabao.work.UpImage;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.util3.StatsTracker;
import app.util3.ToastUtil;
import app.util3.UserHelper;
import app.listener.ClickCallback;
import app.util.DateUtil;
import app.ui.form.FormBuilder;
import app.ui.form.TimePickerBuilder;
import app.ui.form.TimePickerView;
import app.location.LocationCallback;
import app.location.LocationHelper;
import app.dialog.HintDialog;
import app.ui.picker.WheelSelectDialog;
import app.ui.dialog.FileUploadCallback;
import app.update.UpdateListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 放行
 */
public class PermitThroughActivity extends BaseActivity implements ClickCallback, LocationCallback ,UpdateListener{

	public LocationHelper locationHelper;
	public String latitude;
	public PrintConfigBean printConfig;
	public WheelSelectDialog bottomSheet;
	public String driverSignUrl, driverSignPath;
	public ArrayList<SignatureData> signatureList = new ArrayList<>();
	public List<PermitThroughImageData> imageList;
	public String printNumber;
	public String exitOrderNo;
	public LocationManager locationManager;
	public TimePickerView printHelper;
	public HintDialog gpsDialog;

	/**
	 * A null file clears the loader, shows a toast and sends nothing.
	 */
	public final void uploadFile(int index, File file) {
		if (file == null) {
			hideLoding();
			ToastUtil.showToast("无效图片");
			return;
		} else {
			showLoding();
		}
		String MEDIA_TYPE = "application/octet-stream";
		RequestBody fileBody = RequestBody.create(MediaType.parse(MEDIA_TYPE), file);
		// The multipart body is built on the calling thread; only the upload itself is posted to
		// the UI thread.
		MultipartBody requestBody = new MultipartBody.Builder().addFormDataPart("picture", file.getName(), fileBody)
				.addFormDataPart("pictureName", file.getName())
				.addFormDataPart("type", "1")
				.addFormDataPart("zzbAppToken", UserHelper.getCurrentUser().zzbAppToken)
				.setType(MultipartBody.FORM)
				.build();
		runOnUiThread(() -> {
			// Index 3 runs prepareUpload before its upload starts.
			if (index == 3) {
				prepareUpload();
			}
			HttpUtils.getInstance().upFile(ApiAddress.UPLOADPICTURE, file, requestBody, new FileUploadCallback(this, this, index, file));
		});
	}

	/**
	 * Dates can be picked from selectedDate up to today, and the picker opens on today.
	 */
	public final void showDatePicker(Calendar selectedDate) { //显示时间选择器
		Calendar endDate = Calendar.getInstance();
		endDate.add(Calendar.DATE, 0);
		TimePickerBuilder builder = TimePickerBuilder.with(this);
		builder.setRangeDate(selectedDate, endDate);
		builder.setDate(endDate);
		builder.setOnTimeSelectListener((date, view) -> {
			viewHelper.setText(FormBuilder.viewIds.get("放行时间子_T").intValue(), DateUtil.format("yyyy-MM-dd", date));
			// With 补录 checked, the picked date also fills 所属日期, so both fields show the same day.
			if (viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue())) {
				viewHelper.setText(FormBuilder.viewIds.get("所属日期子").intValue(), DateUtil.format("yyyy-MM-dd", date));
			}
		});
		printHelper = builder.build();
	}

	public final void initGpsDialog() {
		gpsDialog = HintDialog.create(this)
				.setContentText("检测到您未开启定位权限\n是否前去开启？")
				.setContentRes(R.color.black)
				.setCancelText("取消")
				.setCancelTextColor(0)
				.setConfirmText("确定")
				.setConfirmTextRes(R.color.color_ff6fbf78)
				.setConfirmTextColor(0);
	}

	public final void updateViewVisibility() {  //根据配置项目更新显示条数
		// A section is visible only when its isShow value is "1" or "0"; null or any other value
		// hides it.
		viewHelper.setVisible(FormBuilder.viewIds.get("放行照片父").intValue(), "1".equals(findDataByRemark("放行照片").isShow) || "0".equals(findDataByRemark("放行照片").isShow));
		viewHelper.setVisible(FormBuilder.viewIds.get("司机签名父").intValue(), "1".equals(findDataByRemark("司机签名").isShow) || "0".equals(findDataByRemark("司机签名").isShow));
		viewHelper.setVisible(FormBuilder.viewIds.get("管理员签名父").intValue(), "1".equals(findDataByRemark("管理员签名").isShow) || "0".equals(findDataByRemark("管理员签名").isShow));
		viewHelper.setVisible(FormBuilder.viewIds.get("所属日期父").intValue(), "1".equals(findDataByRemark("所属日期").isShow) || "0".equals(findDataByRemark("所属日期").isShow));
	}

	public final String valueOrDash(String value) {
		// Null or empty becomes "-", e.g. "" gives "-" and "12" gives "12".
		return (value == null || value.equals("")) ? "-" : value;
	}

	public final void fetchNumber() {
		HashMap<String, String> postBody = new HashMap<>();
		HttpUtils.getInstance().post(ApiAddress.GETNUMBER, postBody, new HttpLiveData<NumberData>(this) {
			@Override
			public void onSucceed(BaseBean<NumberData> data) {
				// The server's number sets both the signature count and the header text, e.g. 3
				// gives "打印 3 联". A failed request changes neither.
				setSignatureType(PermitThroughActivity.this, data.getBeanData().number);
				PermitThroughActivity.this.setRightText("打印 " + data.getBeanData().number + " 联");
			}

			@Override
			public void onFailure(String msg) {

			}
		});
	}

	@Override
	public void OnClickListener(View v) {
		if (v.getId() == FormBuilder.viewIds.get("司机签名子_I").intValue()) {
			skipActivity(DriverSignatureActivity.class, 186);
		} else if (v.getId() == FormBuilder.viewIds.get("车牌号父").intValue()) {
			showPlateTitle();
		} else if (v.getId() == FormBuilder.viewIds.get("车队长子").intValue()) {
			skipActivity(SelectMotorcadeActivity.class, 199);
		} else if (v.getId() == FormBuilder.viewIds.get("司机姓名子").intValue()) {
			skipActivity(SelectDriverActivity.class, 115);
		} else if (v.getId() == FormBuilder.viewIds.get("渣土类型子").intValue()) {
			skipActivity(SelectMuckTypeActivity.class, 111);
		} else if (v.getId() == FormBuilder.viewIds.get("工地名称父").intValue()) {
			skipActivity(SelectConstructionSiteActivity.class, 110);
		} else if (v.getId() == FormBuilder.viewIds.get("消纳场子").intValue()) {
			// The extras are put on mIntent before skipActivity so the next screen receives them.
			mIntent = new Intent();
			mIntent.putExtra("alter", true);
			mIntent.putExtra("showMap", false);
			skipActivity(XiaonachangActivity.class, 112);
		} else if (v.getId() == FormBuilder.viewIds.get("放行").intValue()) {
			if (isRapidClick())
				return;
			// Without a print config this tap only loads it and returns; action 1 does not run on
			// the same tap.
			if (printConfig == null) {
				fetchPrintConfig(false, false);
				return;
			}
			handleAction(1);
			switchPlateView(false);
		} else if (v.getId() == FormBuilder.viewIds.get("打印").intValue()) { //打印
			if (isRapidClick())
				return;
			handleAction(2);
		} else if (v.getId() == FormBuilder.viewIds.get("车牌号扫码识别").intValue()) {
			StatsTracker.getInstance().trackPlateRecognizeClick(this);
			requestPermissions(-2, true);
		} else if (v.getId() == FormBuilder.viewIds.get("放行时间父").intValue()) { //放行时间
			printHelper.show();
		} else if (v.getId() == FormBuilder.viewIds.get("所属日期父").intValue()) { //所属日期
			// Type 4 opens the shared bottom sheet for 所属日期 and type 5 opens it for 班次; both use
			// the same sheet and tag.
			bottomSheet.setSelectType(4);
			bottomSheet.show(getSupportFragmentManager(), "botom");
		} else if (v.getId() == FormBuilder.viewIds.get("班次父").intValue()) { //班次
			bottomSheet.setSelectType(5);
			bottomSheet.show(getSupportFragmentManager(), "botom");
		}
	}

	// 按打印配置项把对应的一行标题和内容加入打印列表
	public final void addPrintItem(String key, JSONArray items, BTPrintData data) {
		JSONObject item = new JSONObject();
		String yes = "是";
		switch (key) {
			case "sfdyblbs": {
				item.put("title", "补录");
				item.put("content", !viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue()) ? "否" : yes);
				items.add(item);
				break;
			}
			case "dyyf": {
				item.put("title", "运费");
				// The unit is added only to a real value, e.g. "120" prints "120元" and an empty
				// field prints "-".
				item.put("content",
						"-".equals(valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("运费子").intValue())))
								? valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("运费子").intValue()))
								: valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("运费子").intValue())) + "元");
				items.add(item);
				break;
			}
			case "dygsmc": {
				String companyName = UserHelper.getCurrentUser().tmsWLUser.companyName;
				item.put("title", "公司");
				item.put("content", valueOrDash(companyName));
				items.add(item);
				break;
			}
			case "dygdmc": {
				item.put("title", "工地");
				item.put("content", valueOrDash(data.getcName()));
				items.add(item);
				break;
			}
			case "dyccdh": {
				item.put("title", "出场单号");
				// The order number is printed as is, without the dash fallback.
				item.put("content", exitOrderNo);
				items.add(item);
				break;
			}
			case "dydrzts":
				// The day's total trip count is left out for 补录 entries.
				if (!viewHelper.isChecked(FormBuilder.viewIds.get("补录子").intValue())) {
					item.put("title", "当日总趟次");
					item.put("content", data.getAlltime());
					items.add(item);
				}
				break;
			case "dycedrjs": {
				item.put("title", "车牌号");
				item.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("车牌号子").intValue())));
				items.add(item);
				break;
			}
			case "dysjmc": {
				item.put("title", "司机");
				item.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("司机姓名子_T").intValue())));
				items.add(item);
				break;
			}
			case "dysscd": {
				item.put("title", "车队");
				item.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("车队长子_T").intValue())));
				items.add(item);
				break;
			}
			case "dyztlx": {
				item.put("title", "渣土类型");
				item.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("渣土类型子_T").intValue())));
				items.add(item);
				break;
			}
			case "dyxnc":
				// No 消纳场 row is printed when 放飞 is checked.
				if (!viewHelper.isChecked(FormBuilder.viewIds.get("放飞子").intValue())
						&& !viewHelper.isChecked(FormBuilder.viewIds.get("放飞子").intValue())) {
					item.put("title", "消纳场");
					item.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("消纳场子_T").intValue())));
					items.add(item);
				}
				break;
			case "dyfl": {
				item.put("title", "方量");
				item.put("content",
						"-".equals(valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("方量子_T").intValue())))
								? valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("方量子_T").intValue()))
								: valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("方量子_T").intValue())) + "方");
				items.add(item);
				break;
			}
			case "sfdyffbs": {
				item.put("title", "放飞");
				item.put("content", !viewHelper.isChecked(FormBuilder.viewIds.get("放飞子").intValue()) ? "否" : yes);
				items.add(item);
				break;
			}
			case "sfdybz": {
				item.put("title", "备注");
				item.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("备注子_T").intValue())));
				items.add(item);
				break;
			}
			case "sfdyssrq": {
				item.put("title", "所属日期");
				item.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("所属日期子").intValue())));
				items.add(item);
				break;
			}
			case "sfdybc": {
				item.put("title", "班次");
				item.put("content", valueOrDash(viewHelper.getText(FormBuilder.viewIds.get("班次子").intValue())));
				items.add(item);
				break;
			}
			// Both time keys print the current time at the moment of printing, not the 放行时间 field.
			case "dydysj":
			case "dyfxsj": {
				String now = DateUtil.getCurrentTime();
				item.put("title", "时间");
				item.put("content", now);
				items.add(item);
				break;
			}
			case "dyr": {
				item.put("title", "打印");
				item.put("content", UserHelper.getCurrentUser().tmsWLUser.trueName);
				items.add(item);
				break;
			}
			case "fxr": {
				item.put("title", "放行");
				item.put("content", UserHelper.getCurrentUser().tmsWLUser.trueName);
				items.add(item);
				break;
			}
			default:
				break;
		}
	}

	public final void addTextWatchers() {
		// Clearing a field replaces its stored selection with an empty object, so a blank field
		// does not keep the earlier choice.
		viewHelper.getTextView(FormBuilder.viewIds.get("司机姓名子_T").intValue()).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(viewHelper.getText(FormBuilder.viewIds.get("司机姓名子_T").intValue()))) {
					setDriverDataInfo(PermitThroughActivity.this, new DriverDataInfo());
				}
			}
		});
		viewHelper.getTextView(FormBuilder.viewIds.get("车队长子_T").intValue()).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(viewHelper.getText(FormBuilder.viewIds.get("车队长子_T").intValue()))) {
					setMotorcadeInfo(PermitThroughActivity.this, new MotorcadeInfo());
				}
			}
		});
		viewHelper.getTextView(FormBuilder.viewIds.get("渣土类型子_T").intValue()).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(viewHelper.getText(FormBuilder.viewIds.get("渣土类型子_T").intValue()))) {
					setDregsType(PermitThroughActivity.this, new DregsType());
				}
			}
		});
		viewHelper.getTextView(FormBuilder.viewIds.get("消纳场子_T").intValue()).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(viewHelper.getText(FormBuilder.viewIds.get("消纳场子_T").intValue()))) {
					setXiaonachangInfo(PermitThroughActivity.this, new XiaonachangEnerty());
				}
			}
		});
	}

	@SuppressLint("RestrictedApi")
	public final boolean uploadImages(boolean shouldPrint) {
		// The arrays match the list sizes, and a slot stays null for any entry already on a server
		// (url starting with "http") or with no url.
		String[] urlsAdmins = new String[signatureList.size()];
		String[] urlsReleases = new String[imageList.size()];
		List fileListAdmin = new ArrayList<File>();
		List fileListRelease = new ArrayList<File>();
		String tempSign = null;
		if (driverSignUrl != null && !driverSignUrl.startsWith("http")) {
			tempSign = driverSignPath;
		}
		for (int index = 0; index < signatureList.size(); index++) {
			if (signatureList.get(index).url != null && !"".equals(signatureList.get(index).url) && !signatureList.get(index).url.startsWith("http")) {
				// Admin signatures send their file path, while release images send the url field
				// itself as the file path.
				urlsAdmins[index] = signatureList.get(index).path;
				fileListAdmin.add(new File(signatureList.get(index).path));
			}
		}
		for (int index = 0; index < imageList.size(); index++) {
			if (imageList.get(index).url != null && !"".equals(imageList.get(index).url) && !imageList.get(index).url.startsWith("http")) {
				urlsReleases[index] = imageList.get(index).url;
				fileListRelease.add(new File(imageList.get(index).url));
			}
		}
		androidx.work.Data.Builder dataBuilder = new androidx.work.Data.Builder();
		dataBuilder.putStringArray("admins", urlsAdmins);
		dataBuilder.putStringArray("releases", urlsReleases);
		dataBuilder.putString("driverPath", tempSign);
		// This check comes after the input data is built but before anything is enqueued, so no
		// work runs when there is nothing local.
		if (tempSign == null && fileListAdmin.size() == 0 && fileListRelease.size() == 0) return true;
		showLoding();
		WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> workRequestBuilder = new OneTimeWorkRequest.Builder(UpImage.class);
		workRequestBuilder.setInputData(dataBuilder.build());
		OneTimeWorkRequest workRequest = workRequestBuilder.build();
		WorkManager workManager = WorkManager.getInstance(getApplicationContext());
		WorkContinuation operation = workManager.beginWith(workRequest);
		operation.enqueue();
		LiveData<List<WorkInfo>> workInfosLiveData = operation.getWorkInfosLiveData();
		workInfosLiveData.observe(this, workStatusList -> {
			for (WorkInfo workStatus : workStatusList) {
				WorkInfo.State state = workStatus.getState();
				androidx.work.Data data = workStatus.getOutputData();
				if (state == WorkInfo.State.SUCCEEDED) {
					String cosSignUrl = data.getString("driversign");
					if (cosSignUrl != null && !"".equals(cosSignUrl)) {
						driverSignUrl = cosSignUrl;
					}
					String[] adminUrls = data.getStringArray("admins");
					if (adminUrls != null && adminUrls.length > 0) {
						// Each returned URL replaces the first entry whose url is still non-empty
						// and not "http"-prefixed, so returned URLs must come in the same order as
						// the local entries. An entry drops out of later matches only if its new
						// URL starts with "http".
						for (int urlIndex = 0; urlIndex < adminUrls.length; urlIndex++) {
							boolean flag = false;
							for (int index = 0; index < signatureList.size(); index++) {
								if (signatureList.get(index) != null && signatureList.get(index).url != null && !"".equals(signatureList.get(index).url) && !signatureList.get(index).url.startsWith("http") && !flag) {
									signatureList.get(index).url = adminUrls[urlIndex];
									flag = true;
								}
							}
						}
					}
					String[] releaseUrls = data.getStringArray("releases");
					if (releaseUrls != null && releaseUrls.length > 0) {
						for (int urlIndex = 0; urlIndex < releaseUrls.length; urlIndex++) {
							boolean flag = false;
							for (int index = 0; index < imageList.size(); index++) {
								if (imageList.get(index) != null && imageList.get(index).url != null && !"".equals(imageList.get(index).url) && !imageList.get(index).url.startsWith("http") && !flag) {
									imageList.get(index).url = releaseUrls[urlIndex];
									flag = true;
								}
							}
						}
					}
					// Success and failure both go on to validateAndPrint; the second argument is
					// true only on failure.
					validateAndPrint(shouldPrint, false);
				} else if (state == WorkInfo.State.FAILED) {
					String errorMsg = data.getString("msg");
					validateAndPrint(shouldPrint, true);
				}
			}
		});
		return false;
	}

	public final void checkLocationPermission() {
		// Runtime location permissions exist only from API 23, so older devices skip this check.
		if (Build.VERSION.SDK_INT >= 23) {
			int fineLocationPerm = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
			int coarseLocationPerm = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
			// The dialog appears if either fine or coarse location is missing.
			if (fineLocationPerm != PackageManager.PERMISSION_GRANTED ||
					coarseLocationPerm != PackageManager.PERMISSION_GRANTED) {
				if (gpsDialog == null) {
					initGpsDialog();
				}
				gpsDialog.show();
				// The listener is set again on every call, replacing the previous one; confirming
				// opens the app settings and closes the dialog.
				gpsDialog.setConfirmListener(v -> {
					openAppSettings(this);
					gpsDialog.dismiss();
				});
			}
		}
	}

	public final void requestLocationPermission() {  //请求定位权限
		PermissionRequest permissionRequest = AndPermission.with(this)
				.runtime()
				.permission(
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.ACCESS_COARSE_LOCATION
				);
		// A grant is announced through EventBus so other listeners can react; a denial does
		// nothing.
		permissionRequest.onGranted(o -> {
			EventBus.getDefault().post(new GpsPermissionChange());
		});
		permissionRequest.onDenied(o -> {
		});
		permissionRequest.start();
	}
}
