/*
 * Reads the screen's pixel size and works out the ratio between the screen and a design size
 * stored in the app manifest's meta-data. getDesignScale keeps its first result in a static cache
 * for the rest of the process. Later calls return that same array whatever context they pass. The
 * size methods require an Activity context.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕工具类
 */
public class ScreenUtil {

    /**
     * Two entries: index 0 is the width ratio and index 1 is the height ratio. It is null until
     * the first getDesignScale call.
     */
    public static float[] scaleCache;

    /**
     * 获取屏幕宽度
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        // The cast requires an Activity context; an application context throws ClassCastException
        // here.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) (context)).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) (context)).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取设计图和当前手机的缩放比
     * @param context
     * @return
     */
    public static float[] getDesignScale(Context context){
        // After the first call, every call returns this same array object, so a caller that writes
        // to it changes the value seen by all later callers.
        if(scaleCache != null && scaleCache.length == 2){
            return scaleCache;
        }
        scaleCache = new float[2];
        // Both ratios start at 1.0, so a NameNotFoundException leaves a 1:1 scale cached instead
        // of partial values.
        scaleCache[0] = scaleCache[1] = 1.0f;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Screen pixels divided by design units in float division. For example, a 1080-pixel
            // width over design_width 360 gives 3.0. A missing key reads as 0, which gives
            // Infinity rather than an exception.
            scaleCache[0] = (float)ScreenUtil.getScreenWidth(context) / info.metaData.getInt("design_width") ;
            scaleCache[1] = (float)ScreenUtil.getScreenHeight(context) / info.metaData.getInt("design_height") ;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return scaleCache;
    }
}
