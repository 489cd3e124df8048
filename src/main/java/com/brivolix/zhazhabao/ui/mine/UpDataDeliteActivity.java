/*
 * Shows one locally stored exit order, looked up by the exit order number passed in the intent,
 * with a three-column grid of its release photo paths, and uploads it when the upload button is
 * tapped. The upload runs on a two-thread executor. It writes base64 images to temporary PNG
 * files, uploads them, and merges the returned URLs with entries that already start with "http".
 * It then posts the order as JSON and deletes the local record once the server confirms. Back on
 * the UI thread, it schedules a WorkManager job for the order's pending image row and removes that
 * row when the job succeeds.
 */
package com.brivolix.zhazhabao.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.bean.ManyFileData;
import com.brivolix.zhazhabao.bean.UpDateSuccessData;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.ExitOrderImage;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;
import com.brivolix.zhazhabao.ui.factorymanagement.ReleasePhotosAdapter;
import com.brivolix.zhazhabao.work.ExitOrderImageUpWorker;

import app.util3.ToastUtil;
import app.util3.UserHelper;

import app.api.RemoteUploader;
import app.dialog.DialogManager;
import app.util2.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class UpDataDeliteActivity extends BaseActivity {
    public RecyclerView recyclerView;
    /**
     * Filled once in init from the comma-separated release photo locations. The adapter is built
     * over this same list, so the click listener can index it by adapter position.
     */
    public ArrayList<String> photoPaths = new ArrayList<>();
    public ReleasePhotosAdapter photosAdapter;
    public BTPrintData printData;

    /**
     * Written on the executor thread from the first exit order number the server returns, then
     * read by the UI runnable posted right after. If the server returns no numbers it keeps its
     * earlier value, initially null, and uploadExitOrderImage then does nothing.
     */
    public String uploadedExitOrderNo;
    public String images;
    /**
     * Each tap of the upload button submits another uploadData run here, so at most two uploads
     * run at once and any further ones wait in the queue.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Opens this screen for a result. Result code 1 is set only when the uploaded order's local
     * print record is found and deleted.
     */
    public static void start(Activity activity, String exitOrder, int requestCode) {
        Intent intent = new Intent(activity, UpDataDeliteActivity.class);
        intent.putExtra("exitOrder", exitOrder);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Null and empty both map to "-", so "" gives "-" and "A" gives "A".
     */
    public final String valueOrDash(String value) {
        if (value == null || "".equals(value)) {
            return "-";
        }
        return value;
    }

    /**
     * Called from the executor thread, so hiding the loading view and the toast are posted to the
     * UI thread. It also carries the success message in uploadData, because that message needs the
     * same loading-hide behaviour.
     */
    public final void showError(String msg) {
        runOnUiThread(() -> {
            hideLoding();
            ToastUtil.showToast(msg);
        });
        clearInterrupt();
    }

    /**
     * Thread.interrupted() clears the calling thread's interrupt flag and returns the old value,
     * which is ignored here.
     */
    public final void clearInterrupt() {
        try {
            // Clears the interrupt flag of the current thread
            Thread.interrupted();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("RestrictedApi")
    public final void uploadExitOrderImage(String exitOrderNo) {
        if (exitOrderNo == null) {
            return;
        }
        ExitOrderImage exitOrderImageByExitOrder = ZZBDatabase.getInstance(getApplicationContext()).getExitOrderImage().getExitOrderImageByExitOrder(exitOrderNo);
        if (exitOrderNo != null && !"".equals(exitOrderNo)) {
            if (exitOrderImageByExitOrder != null) {
                Data.Builder paramsBuilder = new Data.Builder();
                paramsBuilder.putString("exitOrder", exitOrderNo);
                Data inputData = paramsBuilder.build();
                Constraints constraints = new Constraints();
                constraints.setRequiredNetworkType(NetworkType.UNMETERED);
                constraints.setRequiresBatteryNotLow(true);
                constraints.setRequiresStorageNotLow(true);
                // setInitialRunAttemptCount is a restricted WorkManager API, which is why the
                // method carries the SuppressLint annotation. The work waits 2 seconds and then
                // needs an unmetered network, battery not low and storage not low. Its tag is the
                // order number plus "image", for example "A1image".
                OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(ExitOrderImageUpWorker.class)
                        .setInputData(inputData)
                        .setInitialDelay(2, TimeUnit.SECONDS)
                        .addTag(exitOrderImageByExitOrder.getExitOrderNo() + "image")
                        .setConstraints(constraints)
                        .setInitialRunAttemptCount(1)
                        .build();
                // The LiveData covers the requests in this continuation. Because it is observed
                // with this activity as owner, callbacks stop once the activity is destroyed.
                WorkContinuation operation = WorkManager.getInstance(getApplicationContext()).beginWith(oneTimeWorkRequest);
                operation.enqueue();
                operation.getWorkInfosLiveData().observe(this, new androidx.lifecycle.Observer<List<WorkInfo>>() {
                    @Override
                    public void onChanged(List<WorkInfo> workInfos) {
                        for (WorkInfo workInfo : workInfos) {
                            WorkInfo.State state = workInfo.getState();
                            // Both branches read the worker's output data, not the request's
                            // input. The row removed on success is the one named by the
                            // "exitOrder" value the worker reports.
                            Data inputData = workInfo.getOutputData();
                            if (state == WorkInfo.State.SUCCEEDED) {
                                String exitOrderNo = inputData.getString("exitOrder");
                                ExitOrderImage exitOrderImageById = ZZBDatabase.getInstance(getApplicationContext()).getExitOrderImage().getExitOrderImageByExitOrder(exitOrderNo);
                                if (exitOrderImageById != null) {
                                    // Deleting the row and then cancelling everything with the
                                    // same tag stops any other queued image work for this order.
                                    ZZBDatabase.getInstance(getApplicationContext()).getExitOrderImage().delete(exitOrderImageById);
                                    WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag(exitOrderImageById.getExitOrderNo() + "image");
                                }
                            } else if (state == WorkInfo.State.FAILED) {
                                // The failure text is the worker's output value "msg" appended to
                                // a fixed prefix.
                                String msg = "上传数据失败回调" + inputData.getString("msg");
                                ToastUtil.showToast(msg);
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * Gives the click listener the list the adapter displays. Its raw type is why the caller casts
     * each element to String.
     */
    public static ArrayList getPhotoPaths(UpDataDeliteActivity mActivity) {
        return mActivity.photoPaths;
    }

    /**
     * Only reached after init has found a non-null printData. A remedy flag of "1" hides
     * viewgroup_xiaonachang and shows img_bulu. viewgroup_writtenUser is made visible at the start
     * but hidden again at the end.
     */
    public final void fillDetails() {
        viewHelper.setText(R.id.tv_exitOrderNo, printData.getExitOrderNo());
        viewHelper.setVisible(R.id.view_bottom, true);
        viewHelper.setVisible(R.id.viewgroup_writtenUser, true);
        if ("1".equals(printData.getIsRemedy())) {
            viewHelper.setVisible(R.id.viewgroup_xiaonachang, false);
        } else {
            viewHelper.setVisible(R.id.viewgroup_xiaonachang, true);
        }
        viewHelper.setVisible(R.id.tv_renzheng, false);
        viewHelper.setText(R.id.tv_cName, valueOrDash(printData.getcName()));
        viewHelper.setText(R.id.tv_disposalName, valueOrDash(printData.getDisposalName()));
        viewHelper.setText(R.id.tv_license_plate_number, valueOrDash(printData.getDriverNumber()));
        viewHelper.setText(R.id.tv_driverName, valueOrDash(printData.getDriverName()));
        viewHelper.setText(R.id.tv_motorcadeName, valueOrDash(printData.getMotorcadeName()));
        viewHelper.setText(R.id.tv_dregsName, valueOrDash(printData.getDregsName()));
        // An empty value or "-1" shows "-"; otherwise a unit is appended, so "12" becomes "12m³".
        // The money line below works the same way with "元".
        viewHelper.setText(R.id.tv_volume, TextUtils.isEmpty(printData.getVolume()) || printData.getVolume().equals("-1") ? "-" : printData.getVolume() + "m³");
        viewHelper.setText(R.id.tv_totalMoney, TextUtils.isEmpty(printData.getTotalMoney()) || printData.getTotalMoney().equals("-1") ? "-" : printData.getTotalMoney() + "元");
        viewHelper.setText(R.id.tv_remark, !TextUtils.isEmpty(printData.getRemark()) ? printData.getRemark() : "-");
        // Shows the current user's true name, three spaces, then the release time. It needs a
        // logged-in user.
        viewHelper.setText(R.id.tv_releaseUser, UserHelper.getCurrentUser().tmsWLUser.trueName + "   " + printData.getReleaseTime());
        viewHelper.setVisible(R.id.img_fangfei, "1".equals(printData.getIsFly()));
        viewHelper.setVisible(R.id.img_bulu, "1".equals(printData.getIsRemedy()));
        viewHelper.setVisible(R.id.viewgroup_writtenUser, false);
    }

    /**
     * Runs on the executor thread. Server calls here are made synchronously, and every exit path
     * hides the loading view through showError or the final runOnUiThread.
     */
    public final void uploadData() {
        if (printData == null) {
            return;
        }
        String archiveNumber = printData.getReleasePhotos();
        List<String> archiveNumbers = new ArrayList<>();
        List<File> files = new ArrayList<>();
        Gson gson = new Gson();
        // Release photos are comma separated. Entries starting with "http" are kept as remote
        // URLs. Other entries are decoded as base64 and saved as cache PNGs named with their index
        // and the current millis, for example releasephoto0 plus the millis. An entry that fails
        // to decode or save is dropped without notice.
        if (archiveNumber != null && archiveNumber.length() > 0) {
            String[] strings = archiveNumber.split(",");
            if (strings != null) {
                for (int i = 0; i < strings.length; i++) {
                    if (strings[i].startsWith("http")) {
                        archiveNumbers.add(strings[i]);
                    } else {
                        String cachePath = BitmapUtils.getCachePath(getApplicationContext()) + "/releasephoto" + i + System.currentTimeMillis() + ".png";
                        Bitmap bitmap = BitmapUtils.decodeBase64ToBitmap(strings[i]);
                        if (bitmap != null) {
                            File file = BitmapUtils.saveBitmapToFile(bitmap, cachePath);
                            if (file != null) {
                                files.add(file);
                            }
                        }
                    }
                }
            }
        }
        List<String> archiveNumbers2 = new ArrayList<>();
        List<File> files2 = new ArrayList<>();
        String administratorSignature = printData.getAdministratorSignature();
        // Administrator signatures follow the same rules as release photos, using the adminphoto
        // file prefix.
        if (administratorSignature != null && administratorSignature.length() > 0) {
            String[] strings = administratorSignature.split(",");
            if (strings != null) {
                for (int i = 0; i < strings.length; i++) {
                    if (strings[i].startsWith("http")) {
                        archiveNumbers2.add(strings[i]);
                    } else {
                        String cachePath = BitmapUtils.getCachePath(getApplicationContext()) + "/adminphoto" + i + System.currentTimeMillis() + ".png";
                        Bitmap bitmap = BitmapUtils.decodeBase64ToBitmap(strings[i]);
                        if (bitmap != null) {
                            File file = BitmapUtils.saveBitmapToFile(bitmap, cachePath);
                            if (file != null) {
                                files2.add(file);
                            }
                        }
                    }
                }
            }
        }
        String driverSignature = printData.getDriverSignature();
        String path3 = null;
        File file3 = null;
        // The driver signature is one value and is not split. If it is null, or fails to decode,
        // there is no file and path3 stays null.
        if (driverSignature != null) {
            if (driverSignature.startsWith("http")) {
                path3 = driverSignature;
            } else {
                String cachePath = BitmapUtils.getCachePath(getApplicationContext()) + "/drivephoto" + System.currentTimeMillis() + ".png";
                Bitmap bitmap = BitmapUtils.decodeBase64ToBitmap(driverSignature);
                if (bitmap != null) {
                    file3 = BitmapUtils.saveBitmapToFile(bitmap, cachePath);
                }
            }
        }
        ManyFileData fileData = null;
        // A single request uploads all three groups, and only when at least one local file exists.
        // Temporary files are deleted whatever the outcome. A null result shows a general message,
        // and the checks below then stop the method.
        if (files.size() > 0 || files2.size() > 0 || file3 != null) {
            fileData = RemoteUploader.getInstance().uploadFiles(files, files2, file3);
            for (File f : files) {
                f.delete();
            }
            for (File f : files2) {
                f.delete();
            }
            if (file3 != null) {
                file3.delete();
            }
            if (fileData == null) {
                showError("上传图片失败");
            }
        }
        // Each group that had local files must come back with at least one URL, or the method
        // stops before posting. This way an order is never sent with those images silently
        // missing.
        if (files.size() > 0) {
            if (fileData == null || fileData.getReleasePictures() == null || fileData.getReleasePictures().size() == 0) {
                showError("放行照片上传失败");
                return;
            }
        }
        if (files2.size() > 0) {
            if (fileData == null || fileData.getAdminSignPictures() == null || fileData.getAdminSignPictures().size() == 0) {
                showError("管理员签名照片上传失败");
                return;
            }
        }

        if (file3 != null) {
            if (fileData == null || fileData.getDriverSignPicture() == null || "".equals(fileData.getDriverSignPicture())) {
                showError("司机签名照片上传失败");
                return;
            }
        }

        // Uploaded URLs are appended after the existing remote ones. For example, one http entry
        // plus one base64 entry becomes the http entry followed by the new URL.
        if (fileData != null) {
            List<String> strings = fileData.getReleasePictures();
            if (strings != null) {
                for (int i = 0; i < strings.size(); i++) {
                    archiveNumbers.add(strings.get(i));
                }
            }
            List<String> strings2 = fileData.getAdminSignPictures();
            if (strings2 != null) {
                for (int i = 0; i < strings2.size(); i++) {
                    archiveNumbers2.add(strings2.get(i));
                }
            }
            String driverSignPicture = fileData.getDriverSignPicture();
            if (driverSignPicture != null && !"".equals(driverSignPicture)) {
                path3 = driverSignPicture;
            }
        }

        // Each entry is written with a trailing comma, and the last character is then cut. So "a,"
        // and "b," become "a,b", a single "x," becomes "x", and an empty list gives "".
        StringBuilder archiveNumberBuilder = new StringBuilder();
        for (int i = 0; i < archiveNumbers.size(); i++) {
            archiveNumberBuilder.append(archiveNumbers.get(i) + ",");
        }
        if (archiveNumberBuilder.toString().length() > 1) {
            archiveNumber = archiveNumberBuilder.substring(0, archiveNumberBuilder.length() - 1);
        } else {
            archiveNumber = "";
        }
        if (archiveNumbers.size() == 0) {
            printData.setReleasePhotos("");
        } else {
            printData.setReleasePhotos(archiveNumber);
        }

        StringBuilder administratorSignatureBuilder = new StringBuilder();
        for (int i = 0; i < archiveNumbers2.size(); i++) {
            administratorSignatureBuilder.append(archiveNumbers2.get(i) + ",");
        }
        if (administratorSignatureBuilder.toString().length() > 1) {
            administratorSignature = administratorSignatureBuilder.substring(0, administratorSignatureBuilder.length() - 1);
        } else {
            administratorSignature = "";
        }
        if (archiveNumbers2.size() == 0) {
            printData.setAdministratorSignature("");
        } else {
            printData.setAdministratorSignature(administratorSignature);
        }

        // A null path3 clears the driver signature field before posting.
        printData.setDriverSignature(path3);
        // Wrapped as a one-element JSON array because it is sent to the batch endpoint under the
        // "jsonStr" parameter.
        final String data = "[" + gson.toJson(printData) + "]";
        Map<String, String> params = new HashMap<>();
        params.put("jsonStr", data);
        // A null response is treated as a failed upload.
        UpDateSuccessData updatesuccess = RemoteUploader.getInstance().postData("/api/release/addExitListBatch", params);
        if (updatesuccess != null) {
            List<String> exitOrderNoList = updatesuccess.getExitOrderNoList();
            if (exitOrderNoList != null && exitOrderNoList.size() > 0) {
                // The success toast goes through showError so the loading view is hidden too. Only
                // the first returned number is used.
                showError("上传成功" + exitOrderNoList.get(0));
                uploadedExitOrderNo = exitOrderNoList.get(0);
                // The local record is looked up by the number the server returned. If it is found,
                // it is deleted and result 1 is set so the caller can refresh.
                BTPrintData btPrintData = ZZBDatabase.getInstance(getApplicationContext()).getBLPrintDao().getBTPrintDataByexitOrderNo(uploadedExitOrderNo);
                if (btPrintData != null) {
                    setResult(1);
                    ZZBDatabase.getInstance(getApplicationContext()).getBLPrintDao().delete(btPrintData);
                }
            }
            // This is posted even when the server returned no numbers, in which case
            // uploadExitOrderImage gets the earlier value of the field.
            runOnUiThread(() -> {
                uploadExitOrderImage(uploadedExitOrderNo);
                hideLoding();
            });
        } else {
            showError("上传失败");
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        String exitOrder = getIntent().getStringExtra("exitOrder");
        hideRightView();
        setTitile("出场单详情");
        viewHelper.setVisible(R.id.img_phone, false);
        viewHelper.setVisible(R.id.img_track, false);

        printData = ZZBDatabase.getInstance(getApplicationContext()).getBLPrintDao().getBTPrintDataByexitOrderNo(exitOrder);
        if (printData == null) {//没有数据
            viewHelper.setVisible(R.id.view_bottom, false);
            return;
        }

        // Locally stored photo paths are shown in the grid. The tv_release view appears only when
        // there are none.
        images = printData.getReleasePhotoLocation();
        if (images != null && images.length() > 0) {
            String[] split = images.split(",");
            for (int i = 0; i < split.length; i++) {
                photoPaths.add(split[i]);
            }
        }
        if (photoPaths.size() == 0) {
            viewHelper.setVisible(R.id.tv_release, true);
        } else {
            viewHelper.setVisible(R.id.tv_release, false);
        }
        recyclerView = viewHelper.findView(R.id.recycler_view);
        photosAdapter = new ReleasePhotosAdapter(photoPaths);
        photosAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                DialogManager.getInstance().showPhoto(UpDataDeliteActivity.this, (String) UpDataDeliteActivity.getPhotoPaths(UpDataDeliteActivity.this).get(position));
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(UpDataDeliteActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photosAdapter);
        // Each tap shows the loading view and queues a separate uploadData run on the executor.
        viewHelper.getView(R.id.tvUpdata).setOnClickListener(v -> {
            showLoding();
            executor.execute(() -> {
                uploadData();
            });
        });
        fillDetails();
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_up_data_delite;
    }

    @Override
    public void onDestroy() {
        // shutdown rejects new tasks but lets already queued uploads run to the end.
        executor.shutdown();
        super.onDestroy();
    }
}
