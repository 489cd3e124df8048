/*
 * Background WorkManager job that loads the print record for an input exit order number from the
 * local Room database. It uploads any image entries that are not already http strings, then posts
 * the updated record to the server. Each photo field is comma-separated: http entries are kept as
 * is, and the others are decoded into temporary PNG files that go up in one uploadManyFiles call.
 * Every failure returns Result.failure with a "msg" string, so WorkManager does not retry it.
 */
package com.brivolix.zhazhabao.work;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.brivolix.zhazhabao.bean.ManyFileData;
import com.brivolix.zhazhabao.bean.UpDateSuccessData;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;

import app.util2.BitmapUtils;
import app.api.RemoteUploader;
import app.util3.UserHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//上传图片
public class UpImageWorker extends Worker {
    public UpImageWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {

        // "exitOrder" is the only input key read, and a null or empty value fails at once.
        String exitOrderExit = getInputData().getString("exitOrder");
        String s = "jdoe==exitOrder" + getId().toString();
        if (exitOrderExit == null || "".equals(exitOrderExit)) {
            Data.Builder builder = new Data.Builder();
            builder.putString("msg", "order为null");
            ListenableWorker.Result retry = ListenableWorker.Result.failure(builder.build());
            return retry;
        }

        // A current user with a non-empty zzbAppToken must exist before any database or network
        // work, although the token is not passed along here.
        if (UserHelper.getCurrentUser() == null || UserHelper.getCurrentUser().zzbAppToken == null || "".equals(UserHelper.getCurrentUser().zzbAppToken)) {
            Data.Builder builder = new Data.Builder();
            builder.putString("msg", "token为null");
            ListenableWorker.Result retry = ListenableWorker.Result.failure(builder.build());
            return retry;
        }
        // The record is looked up by exit order number, and a missing record fails because there
        // is nothing to upload.
        BTPrintData printData = ZZBDatabase.getInstance(getApplicationContext()).getBLPrintDao().getBTPrintDataByexitOrderNo(exitOrderExit);

        if (printData == null) {
            Data.Builder builder = new Data.Builder();
            builder.putString("msg", "bean为null");
            ListenableWorker.Result retry = ListenableWorker.Result.failure(builder.build());
            return retry;
        }
        printData.getIsRemedy();

        /**一、批量上传图片*/

        //放行照片处理
        String releasePhotosStr = printData.getReleasePhotos();
        // releasePhotosList gathers the values kept as strings (existing http entries, later the
        // uploaded results), while releasePhotoFileList gathers the temp files that still need
        // uploading.
        List<String> releasePhotosList = new ArrayList<>();
        List<File> releasePhotoFileList = new ArrayList<>();
        Gson gson = new Gson();
        if (releasePhotosStr != null && releasePhotosStr.length() > 0) {
            // For example, two entries where only the first starts with "http" yield one kept
            // string and one entry to decode.
            String[] releasePhotoArray = releasePhotosStr.split(",");
            if (releasePhotoArray != null) {
                for (int i = 0; i < releasePhotoArray.length; i++) {
                    if (releasePhotoArray[i].startsWith("http")) {
                        releasePhotosList.add(releasePhotoArray[i]);
                    } else {
                        // The loop index plus the current millis keeps file names distinct when
                        // several entries are handled in the same millisecond.
                        String bitmapPath = BitmapUtils.getCachePath(getApplicationContext()) + "/" + "releasephoto" + i + System.currentTimeMillis() + ".png";
                        Bitmap originalBitmap = BitmapUtils.decodeBase64ToBitmap(releasePhotoArray[i]);
                        // Entries that fail to decode or save are dropped without error, so fewer
                        // files than entries can be uploaded.
                        if (originalBitmap != null) {
                            File file = BitmapUtils.saveBitmapToFile(originalBitmap, bitmapPath);
                            if (file != null) {
                                releasePhotoFileList.add(file);
                            }
                        }
                    }
                }
            }
        }

        //管理员签名处理
        List<String> adminSignPhotoList = new ArrayList<>();
        List<File> adminSignPhotoFileList = new ArrayList<>();
        // Administrator signatures follow the same split, keep-or-decode rules as release photos,
        // using an adminphoto file prefix.
        String adminPhotoStr = printData.getAdministratorSignature();
        if (adminPhotoStr != null && adminPhotoStr.length() > 0) {
            final String[] adminPhotoArray = adminPhotoStr.split(",");
            if (adminPhotoArray != null) {
                for (int i = 0; i < adminPhotoArray.length; i++) {
                    if (adminPhotoArray[i].startsWith("http")) {
                        adminSignPhotoList.add(adminPhotoArray[i]);
                    } else {
                        String bitmapPath = BitmapUtils.getCachePath(getApplicationContext()) + "/" + "adminphoto" + i + System.currentTimeMillis() + ".png";
                        Bitmap originalBitmap = BitmapUtils.decodeBase64ToBitmap(adminPhotoArray[i]);
                        if (originalBitmap != null) {
                            File file = BitmapUtils.saveBitmapToFile(originalBitmap, bitmapPath);
                            if (file != null) {
                                adminSignPhotoFileList.add(file);
                            }
                        }
                    }
                }
            }
        }

        //驾驶员签名处理
        File driverPhotoFile = null;
        // The driver signature is a single value and is not split, so a null here leaves
        // driverPhotoStrFinal null.
        String driverPhotoStr = printData.getDriverSignature();
        String driverPhotoStrFinal = null;
        if (driverPhotoStr != null) {
            if (driverPhotoStr.startsWith("http")) {
                driverPhotoStrFinal = driverPhotoStr;
            } else {
                String bitmapPath = BitmapUtils.getCachePath(getApplicationContext()) + "/" + "drivephoto" + System.currentTimeMillis() + ".png";
                Bitmap originalBitmap = BitmapUtils.decodeBase64ToBitmap(driverPhotoStr);
                if (originalBitmap != null) {
                    driverPhotoFile = BitmapUtils.saveBitmapToFile(originalBitmap, bitmapPath);
                }
            }
        }
        ManyFileData manyFileData = null;
        // The upload runs only when at least one temp file exists, so if every entry was already
        // an http string, manyFileData stays null and the checks below are skipped.
        if (releasePhotoFileList.size() > 0 || adminSignPhotoFileList.size() > 0 || driverPhotoFile != null) {
            manyFileData = RemoteUploader.getInstance().uploadManyFiles(releasePhotoFileList,
                    adminSignPhotoFileList, driverPhotoFile);
            // Temp files are deleted whether or not the upload succeeded, so a later run must
            // decode them again from the stored record.
            for (File f : releasePhotoFileList) {
                f.delete();
            }
            for (File f : adminSignPhotoFileList) {
                f.delete();
            }
            if (driverPhotoFile != null) {
                driverPhotoFile.delete();
            }
            // A null response fails the job before anything is posted.
            if (manyFileData == null) {
                Data.Builder builder = new Data.Builder();
                builder.putString("msg", "上传All图片失败");

                return Result.failure(builder.build());
            }
        }

        // Each group that had files must come back non-empty, but this only checks for emptiness,
        // so one result for three files still passes.
        if (releasePhotoFileList.size() > 0) {//需要上传放行照片
            if (manyFileData == null || manyFileData.getReleasePictures() == null || manyFileData.getReleasePictures().size() == 0) {
                Data.Builder builder = new Data.Builder();
                builder.putString("msg", "放行照片上传失败");
                return Result.failure(builder.build());
            }
        }

        if (adminSignPhotoFileList.size() > 0) {//管理员签名照片需要上传
            if (manyFileData == null || manyFileData.getAdminSignPictures() == null || manyFileData.getAdminSignPictures().size() == 0) {
                Data.Builder builder = new Data.Builder();
                builder.putString("msg", "管理员签名照片上传失败");
                return Result.failure(builder.build());
            }
        }

        if (driverPhotoFile != null) {//司机签名照片需要上传
            if (manyFileData == null || manyFileData.getDriverSignPicture() == null || "".equals(manyFileData.getDriverSignPicture())) {
                Data.Builder builder = new Data.Builder();
                builder.putString("msg", "司机签名照片上传失败");
                return Result.failure(builder.build());
            }
        }

        // Uploaded results are appended after the kept http entries, so mixed order changes:
        // A(http), B(data), C(http) becomes A, C, then B's result.
        if (manyFileData != null) {
            List<String> releasePhotoList = manyFileData.getReleasePictures();
            if (releasePhotoList != null) {
                for (int i = 0; i < releasePhotoList.size(); i++) {
                    releasePhotosList.add(releasePhotoList.get(i));
                }
            }
            List<String> adminSignPhotoList1 = manyFileData.getAdminSignPictures();
            if (adminSignPhotoList1 != null) {
                for (int i = 0; i < adminSignPhotoList1.size(); i++) {
                    adminSignPhotoList.add(adminSignPhotoList1.get(i));
                }
            }
            String driverPhotoStr1 = manyFileData.getDriverSignPicture();
            if (driverPhotoStr1 != null && !"".equals(driverPhotoStr1)) {
                driverPhotoStrFinal = driverPhotoStr1;
            }
        }


        /**二、拼接返回值，批量上传出库记录*/
        StringBuilder sbReleasePhoto = new StringBuilder();
        // Joining leaves a trailing comma that is cut off, so ["a","b"] builds "a,b," and becomes
        // "a,b".
        for (int i = 0; i < releasePhotosList.size(); i++) {
            sbReleasePhoto.append(releasePhotosList.get(i) + ",");
        }
        String releasePhotosListStr = "";
        if (sbReleasePhoto.toString().length() > 1) {
            releasePhotosListStr = sbReleasePhoto.substring(0, sbReleasePhoto.length() - 1);
        }

        // An empty list writes "", so a field whose entries all failed to decode is cleared rather
        // than keeping the undecoded data.
        if (releasePhotosList.size() == 0) {
            printData.setReleasePhotos("");
        } else {
            printData.setReleasePhotos(releasePhotosListStr);
        }

        StringBuilder sbAdminPhoto = new StringBuilder();
        for (int i = 0; i < adminSignPhotoList.size(); i++) {
            sbAdminPhoto.append(adminSignPhotoList.get(i) + ",");
        }
        String adminSignPhotoListStr = "";
        if (sbAdminPhoto.toString().length() > 1) {
            adminSignPhotoListStr = sbAdminPhoto.substring(0, sbAdminPhoto.length() - 1);
        }

        if (adminSignPhotoList.size() == 0) {
            printData.setAdministratorSignature("");
        } else {
            printData.setAdministratorSignature(adminSignPhotoListStr);
        }

        // This is null when the record had no driver signature or its decode failed.
        printData.setDriverSignature(driverPhotoStrFinal);

        // The single record is wrapped in brackets to form a one-element JSON array for the batch
        // endpoint.
        String printDataStr = "[" + gson.toJson(printData) + "]";
        long curTime = System.currentTimeMillis();

        String s3 = exitOrderExit + "----" + curTime;

        Map<String, String> mapPost = new HashMap<>();
        mapPost.put("jsonStr", printDataStr);
        // The array is sent in the "jsonStr" field.
        UpDateSuccessData data = RemoteUploader.getInstance().postData("/api/release/addExitListBatch", mapPost);
        if (data != null) {
            List<String> exitOrders = data.getExitOrderNoList();
            // Only the first returned order number is output, under the same "exitOrder" key this
            // worker reads as input.
            if (exitOrders != null && exitOrders.size() > 0) {
                Data.Builder builder = new Data.Builder();
                builder.putString("exitOrder", exitOrders.get(0));
                Data params = builder.build();
                long curTime1 = System.currentTimeMillis();
                String s4 = exitOrderExit + "----" + curTime1;

                return Result.success(params);
            }
        } else {
            Data.Builder builder = new Data.Builder();
            builder.putString("msg", "返回上传数据为null");
            return Result.failure(builder.build());
        }

        // This is reached when the server replied but returned no order numbers, which also counts
        // as failure.
        Data.Builder builder = new Data.Builder();
        builder.putString("msg", "走到最后");
        return Result.failure(builder.build());
    }
}
