/*
 * A WorkManager job that takes an exit-order number, loads that order's image record from the Room
 * database, obtains a remote URL for the image and then registers the URL with the server under
 * that order number. The image source is chosen in a fixed order: an existing URL, then a local
 * path, then base64 data. Local files are uploaded directly, and base64 data is decoded to a
 * bitmap, written to a file and uploaded. Every failure returns Result.failure with a "msg" entry,
 * and a saved order returns success carrying the number under "exitOrder".
 */
package com.brivolix.zhazhabao.work;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.ExitOrderImage;

import app.api.RemoteUploader;
import app.util2.BitmapUtils;
import app.util2.ImageUtils;
import app.util3.UserHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ExitOrderImageUpWorker extends Worker {
    public ExitOrderImageUpWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // A null or empty order number ends with success plus a message, unlike the missing-token
        // case below, which fails.
        String exitOrderNo = getInputData().getString("exitOrder");

        if (exitOrderNo == null || "".equals(exitOrderNo)) {
            Data.Builder builder = new Data.Builder();
            builder.putString("msg", "order为null");
            return Result.success(builder.build());
        }

        // Requires a current user whose app token is non-empty.
        if (UserHelper.getCurrentUser() == null || UserHelper.getCurrentUser().zzbAppToken == null || "".equals(UserHelper.getCurrentUser().zzbAppToken)) {
            Data.Builder builder = new Data.Builder();
            builder.putString("msg", "token为null");
            return Result.failure(builder.build());
        }
        ZZBDatabase zzbDatabase = ZZBDatabase.getInstance(getApplicationContext());
        ExitOrderImage exitOrderImage = null;
        // A missing row also ends with success, so this order has nothing to upload.
        exitOrderImage = zzbDatabase.getExitOrderImage().getExitOrderImageByExitOrder(exitOrderNo);
        if (exitOrderImage == null) {
            Data.Builder builder = new Data.Builder();
            builder.putString("msg", "bean为null");
            return Result.success(builder.build());
        }
        String imageUrl = null;
        // A non-empty imageUrl wins, then a non-empty imagePath, and otherwise the base64 string
        // is taken as is, which may itself be null or empty.
        if (exitOrderImage.getImageUrl() != null && !"".equals(exitOrderImage.getImageUrl())) {
            imageUrl = exitOrderImage.getImageUrl();
        } else if (exitOrderImage.getImagePath() != null && !"".equals(exitOrderImage.getImagePath())) {
            imageUrl = exitOrderImage.getImagePath();
        } else {
            imageUrl = exitOrderImage.getImageBase64();
        }

        // A string starting "http" is kept as the final URL. A path under the external storage
        // root, for example that root followed by "/a.jpg", is uploaded as a file. Anything else
        // goes to the base64 branch.
        if (imageUrl == null) {
            Data.Builder builder = new Data.Builder();
            builder.putString("msg", "image为null");
            return Result.failure(builder.build());
        } else if (imageUrl.startsWith("http")) {
            // already a remote URL, nothing to upload
        } else if (imageUrl.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            //new file
            File image = new File(imageUrl);
            imageUrl = RemoteUploader.getInstance().uploadFile(image);
        } else {
            // Decodes the record's base64 field rather than imageUrl. A failed decode sets
            // imageUrl to null so the fallback below runs.
            Bitmap bitmap = BitmapUtils.decodeBase64ToBitmap(exitOrderImage.getImageBase64());
            if (bitmap != null) {
                File image = ImageUtils.saveBitmap(bitmap);
                imageUrl = RemoteUploader.getInstance().uploadFile(image);
            } else {
                imageUrl = null;
            }
        }

        if (imageUrl == null) {
            // Fallback for any branch that produced no URL. It re-decodes the base64 into a
            // cache-directory PNG named "adminphoto" plus the current millisecond time, uploads
            // it, and deletes the temporary file whatever the upload returned.
            String fpath = BitmapUtils.getCachePath(getApplicationContext()) + "/adminphoto" + System.currentTimeMillis() + ".png";
            Bitmap bitmap = BitmapUtils.decodeBase64ToBitmap(exitOrderImage.getImageBase64());
            File file = BitmapUtils.saveBitmapToFile(bitmap, fpath);
            imageUrl = RemoteUploader.getInstance().uploadFile(file);
            if (file != null) {
                file.delete();
            }
            // A null file means the bitmap could not be written. Otherwise a null or empty URL
            // from the upload is reported as an upload failure.
            if (file == null) {
                Data.Builder builder = new Data.Builder();
                builder.putString("msg", "file");
                return Result.failure(builder.build());
            } else if (file != null && (imageUrl == null || "".equals(imageUrl))) {
                Data.Builder builder = new Data.Builder();
                builder.putString("msg", "上传图片失败");
                return Result.failure(builder.build());
            }
        }

        if (imageUrl == null) {
            Data.Builder builder = new Data.Builder();
            builder.putString("msg", "image2为null");
            return Result.failure(builder.build());
        }

        Map<String, String> data = new HashMap<>();
        data.put("exitOrderNo", exitOrderNo);
        data.put("url", imageUrl);

        // Sends the order number and URL. Only a return code of 1 counts as saved, and any other
        // code fails.
        int code = RemoteUploader.getInstance().saveExitOrderImage(data);
        if (code == 1) {
            Data.Builder builder = new Data.Builder();
            builder.putString("exitOrder", exitOrderNo);
            return Result.success(builder.build());
        }
        Data.Builder builder = new Data.Builder();
        builder.putString("msg", "保存失败");
        return Result.failure(builder.build());
    }
}
