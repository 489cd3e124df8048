// Stand-in for the AMap navigation SDK's internal settings (voice switch and the SDK info sent with requests).
package app.navigation.dispatch;

public class NaviSdkConfig {
    public static boolean voiceSuppressed;

    public static String getSdkInfo() {
        return "navi";
    }
}
