/*
 * A WorkManager job that uploads three groups of local images in one call and passes the returned
 * remote URLs on as output data. The groups are release photos, administrator signature images and
 * one optional driver signature. Paths come from the input keys "admins", "releases" and
 * "driverPath", and null or empty array entries are skipped. If no group has anything to upload,
 * the job succeeds with only a message. Any group that had files must come back non-empty, or the
 * job fails with a message naming that group.
 */
package com.brivolix.zhazhabao.work;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.brivolix.zhazhabao.bean.ManyFileData;

import app.api.RemoteUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpImage extends Worker {
    public UpImage(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        String[] admins = getInputData().getStringArray("admins");
        String[] releases = getInputData().getStringArray("releases");

        // Only a null path leaves file null. An empty string still builds a File and counts as a
        // driver signature.
        String driver = getInputData().getString("driverPath");

        File file = null;
        if (driver != null) {
            file = new File(driver);
        }
        boolean hasdriverSign = false;
        if (file!=null) {
            hasdriverSign = true;
        }


        List<File> adminFiles = new ArrayList<>();
        List<File> releasesFiles = new ArrayList<>();

        for (int i = 0; i < admins.length; i++) {
            String  a = admins[i];
            if (a != null && !"".equals(a)) {
                File file1 = new File(a);
                adminFiles.add(file1);
            }
        }

        for (int i = 0; i < releases.length; i++) {
            String  b = releases[i];
            if (b != null && !"".equals(b)) {
                File file1 = new File(b);
                releasesFiles.add(file1);
            }
        }
        if (!hasdriverSign && adminFiles.size() == 0 && releasesFiles.size() == 0) {
            Data.Builder builder = new Data.Builder();
            builder.putString("msg", "无上传图片");
            return Result.success(builder.build());
        }
        // The driver file may be null here. The response returns URLs grouped by kind.
        ManyFileData uploadImages = RemoteUploader.getInstance().uploadImages(releasesFiles, adminFiles, file);
        // Each group is checked on its own. For example, two release paths with an empty release
        // list in the response fail the job even if the signatures uploaded.
        if (releasesFiles.size() > 0 && (uploadImages==null || uploadImages.getReleasePictures()==null || uploadImages.getReleasePictures().size() ==0)) {
            Data.Builder builder = new Data.Builder();
            builder.putString("msg", "放行照片上传失败");
            return Result.failure(builder.build());
        }

        if (adminFiles.size() > 0 && (uploadImages==null || uploadImages.getAdminSignPictures()==null || uploadImages.getAdminSignPictures().size() ==0)) {
            Data.Builder builder = new Data.Builder();
            builder.putString("msg", "管理员签名照片上传失败");
            return Result.failure(builder.build());
        }

        if (hasdriverSign && (uploadImages==null || uploadImages.getDriverSignPicture()==null || "".equals(uploadImages.getDriverSignPicture()))) {
            Data.Builder builder = new Data.Builder();
            builder.putString("msg", "司机签名照片上传失败");
            return Result.failure(builder.build());
        }

        // Output keys are "driversign", "admins" and "releases". Each key is written only when its
        // response field is non-null, and the driver key also needs a non-empty value, so readers
        // of the output must handle absent keys.
        if (uploadImages != null) {
            Data.Builder builder = new Data.Builder();
            if (uploadImages.getDriverSignPicture() != null && !"".equals(uploadImages.getDriverSignPicture())) {
                builder.putString("driversign", uploadImages.getDriverSignPicture());
            }
            if (uploadImages.getAdminSignPictures() != null) {
                builder.putStringArray("admins", uploadImages.getAdminSignPictures().toArray(new String[0]));
            }
            if (uploadImages.getReleasePictures() != null) {
                builder.putStringArray("releases", uploadImages.getReleasePictures().toArray(new String[0]));
            }

            return Result.success(builder.build());
        }
        Data.Builder builder = new Data.Builder();
        builder.putString("msg", "上传图片失败");
        return Result.failure(builder.build());
    }
}
