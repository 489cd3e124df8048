/*
 * Static helpers for the app's screens. They cover a Sunmi device check that decides built-in
 * printing, a WeChat install check, blank text, and dp and directory lookups delegated to
 * DensityUtil and BitmapUtils. They also open the dialer, resolve a uri to a file path, and hide
 * the soft keyboard. Pictures are taken or picked through PictureSelector, which loads its
 * thumbnails through the nested GlideEngine, and compressed with Luban into the cache directory.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evtaro.comment.PoorApplication;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 应用工具类: device checks, keyboard, phone, picking and compressing pictures.
 */
public class AppUtils {

    /**
     * 客服电话 (placeholder: the real number is not in the tree).
     */
    public static String servicePhone = "400-000-0000";

    /**
     * Sunmi devices carry their own printer.
     */
    public static boolean isSunmiDevice() {
        // Matches on either brand or manufacturer, ignoring case.
        return "SUNMI".equalsIgnoreCase(Build.BRAND) || "SUNMI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The slip goes to the built-in printer rather than a Bluetooth one.
     */
    public static boolean useSoftwarePrint() {
        // The choice of printer rests only on the Sunmi check.
        return isSunmiDevice();
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            // Looks up the package; a NameNotFoundException means WeChat is not installed.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isBlank(String text) {
        // Null and whitespace-only text both count as blank; " a " does not.
        return text == null || text.trim().isEmpty();
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static String getFilesDirPath(Context context) {
        return BitmapUtils.getSaveDir(context);
    }

    public static void dialPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context, such as the application, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A file path for a file: or content: uri (the picker hands out content: uris from Android Q).
     */
    public static String getPathFromUri(Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Queries the DATA column through the application's content resolver; try-with-resources
        // closes the cursor.
        try (Cursor cursor = PoorApplication.getInstance().getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        // Also reached when the query returns no row.
        return null;
    }

    public static void hideViewKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for whatever window the view is attached to.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideFocusKeyboard(Activity activity) {
        // Nothing is hidden when no view has focus.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideViewKeyboard(focus);
        }
    }

    public static void hideWindowKeyboard(Activity activity) {
        // The decor view's token is the window's own, so this works even when no view has focus.
        hideViewKeyboard(activity.getWindow().getDecorView());
    }

    /**
     * Takes one photo with the camera.
     */
    public static void pickImage(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        // The photo comes back through the listener as a LocalMedia list.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .forResult(listener);
    }

    /**
     * Picks pictures from the album, with a camera tile when showCamera is set.
     */
    public static void pickImages(Activity activity, boolean showCamera, int maxSelectNum, int minSelectNum,
                                  OnResultCallbackListener<LocalMedia> listener) {
        // showCamera adds a camera tile to the gallery; the user must select between minSelectNum
        // and maxSelectNum pictures.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .isCamera(showCamera)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(minSelectNum)
                .forResult(listener);
    }

    /**
     * Compresses each picture (Luban); the listener hears of each file in turn.
     */
    public static void compressImages(Context context, List<String> paths, OnCompressListener listener) {
        Luban.with(context)
                .load(paths)
                .ignoreBy(100)
                .setTargetDir(BitmapUtils.getCachePath(context))
                .setCompressListener(listener)
                .launch();
    }

    public static void compress(Context context, List<String> paths, OnCompressListener listener) {
        compressImages(context, paths, listener);
    }

    /**
     * The picker's image loader, over Glide.
     */
    public static class GlideEngine implements ImageEngine {

        /**
         * One shared engine instance is handed to every PictureSelector call above.
         */
        public static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                              OnImageCompleteCallback callback) {
            // Loads into the plain ImageView, the same way as the other three methods.
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
