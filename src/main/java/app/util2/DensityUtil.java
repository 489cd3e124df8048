/*
 * Converts dp to whole pixels by screen density, rounding to nearest: 10 dp at density 2.75 is
 * 27.5, giving 28.
 */
package app.util2;

import android.content.Context;

/**
 * dp与px换算
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
