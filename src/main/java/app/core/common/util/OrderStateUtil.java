package app.core.common.util;

/**
 * Whether UpDataBroadcastReceiver takes up the "newdata" broadcast the release form sends for an
 * order kept offline: always, the app has no switch for it.
 */
public class OrderStateUtil {
    public static boolean isActive() {
        return true;
    }
}
