// Stand-in for the AMap navigation SDK's internal voice broadcast settings (unrestricted here).
package app.navigation.dispatch;

public class VoiceSettings {
    public static boolean isRestricted() {
        return false;
    }

    public static boolean isBroadcastAllowed() {
        return true;
    }
}
