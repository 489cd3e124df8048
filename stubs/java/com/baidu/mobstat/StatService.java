// Stand-in for Baidu Mobile Stats' StatService (an analytics service): accepts the calls and sends nothing.
package com.baidu.mobstat;

import android.content.Context;

import java.util.Map;

public class StatService {
    private StatService() {
    }

    public static void setAuthorizedState(Context context, boolean authorized) {
    }

    public static void start(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
