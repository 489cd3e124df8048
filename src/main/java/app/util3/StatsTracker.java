/*
 * Reports named button clicks to the StatService analytics SDK, one method per button. Each method
 * sends a single event with a fixed event id, a readable label and a count of 1. All but
 * trackScanClick attach one parameter holding the current epoch time in milliseconds as a string.
 * The shared instance is created lazily and holds no fields, so every method depends only on the
 * Context passed in.
 */
package app.util3;

import android.content.Context;

import com.baidu.mobstat.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatsTracker {

    public static StatsTracker instance;

    public static StatsTracker getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops a thread that waited from creating another.
        if (instance == null) {
            synchronized (StatsTracker.class) {
                if (instance == null) {
                    instance = new StatsTracker();
                }
            }
        }
        return instance;
    }


    //出场单详情点击修改按钮
    public void trackEditClick(Context context) {
        // A fresh map per call; its single key is the fixed time key shared by these methods, and
        // the value is System.currentTimeMillis() as a decimal string.
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        // Arguments are context, event id, label, count 1 and the parameter map; every method
        // below passes them in this order.
        StatService.onEvent(context, "onClick_xiugai", "出场单详情点击修改按钮", 1, eventParams);
    }

    //实时监控点击刷新按钮
    public void trackRealtimeRefresh(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        // Sent on each refresh press, so repeated presses each add 1 to onClick_realtime.
        StatService.onEvent(context, "onClick_realtime", "实时监控点击刷新按钮", 1, eventParams);
    }

    //点击banner
    public void trackBannerClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        // No banner identifier is sent, so clicks on different banners all count under
        // onClickBanner.
        StatService.onEvent(context, "onClickBanner", "点击banner", 1, eventParams);
    }

    //出场单详情点击拨号按钮
    public void trackCallClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        StatService.onEvent(context, "onClick_call", "出场单详情点击拨号按钮", 1, eventParams);
    }

    //出场单详情点击核销按钮
    public void trackWriteOffClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        // Uses onClick_delite_hexiao, distinct from onClick_hexiao and onClick_scan_hexiao, which
        // the management-page write-off methods send.
        StatService.onEvent(context, "onClick_delite_hexiao", "出场单详情点击核销按钮", 1, eventParams);
    }

    //出场单详情点击打印按钮
    public void trackPrintClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        StatService.onEvent(context, "onClick_delite_print", "出场单详情点击打印按钮", 1, eventParams);
    }

    //出场单详情点击作废按钮
    public void trackVoidClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        // Detail-page void; the management-page void sends onClick_Void, so the two counts stay
        // separate.
        StatService.onEvent(context, "onClick_delite_void", "出场单详情点击作废按钮", 1, eventParams);
    }

    //点击消纳场新增
    public void trackEliminationAddClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        // Counted under onClick_Elimination_field; the list page's add button is counted
        // separately by trackEliminationListAddClick.
        StatService.onEvent(context, "onClick_Elimination_field", "点击消纳场新增按钮", 1, eventParams);
    }

    //出场单详情点击放行照片
    public void trackEnlargePhotoClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        StatService.onEvent(context, "onClick_enlarge_phone", "出场单详情点击放行照片", 1, eventParams);
    }


    //招聘管理点击发布招聘按钮
    public void trackPublishJobClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        StatService.onEvent(context, "onClick_fabuzhaopin", "招聘管理点击发布招聘按钮", 1, eventParams);
    }

    //出场单详情点击去认证按钮
    public void trackAuthClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        StatService.onEvent(context, "onClick_goauth", "出场单详情点击去认证按钮", 1, eventParams);
    }

    //出场单管理点击手动核销
    public void trackManualWriteOffClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        StatService.onEvent(context, "onClick_hexiao", "出场单管理点击手动核销", 1, eventParams);
    }

    //点击选择几联
    public void trackSelectLinkClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        // Only the click is reported; no selection value is included in the parameters.
        StatService.onEvent(context, "onClick_select_jilian", "点击选择几联按钮", 1, eventParams);
    }

    //点击选择渣土类型新增
    public void trackSelectSoilTypeClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        StatService.onEvent(context, "onClick_Muck_type", "点击选择渣土类型新增", 1, eventParams);
    }

    //出场单管理点击更多搜索按钮
    public void trackMoreSearchClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        StatService.onEvent(context, "onClick_must_search", "出场单管理点击更多搜索按钮", 1, eventParams);
    }

    //放行页车牌识别按钮
    public void trackPlateRecognizeClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        // The recognition result is not included; only the button press and its time are sent.
        StatService.onEvent(context, "onClick_plate_Identify", "放行页车牌识别按钮", 1, eventParams);
    }

    //点击视频播放或者暂停按钮
    public void trackPlayPauseClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        // One id covers both play and pause, so the two actions cannot be told apart in the
        // reports.
        StatService.onEvent(context, "onClick_playorpause", "点击视频播放或者暂停按钮", 1, eventParams);
    }

    //出场单管理点击扫码核销
    public void trackScanWriteOffClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        // Shares the scan write-off wording of trackScanClick but uses a separate id,
        // onClick_scan_hexiao, and attaches the time parameter.
        StatService.onEvent(context, "onClick_scan_hexiao", "出场单管理点击扫码核销", 1, eventParams);
    }

    //出场单详情点击分享按钮
    public void trackShareClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        // Only the click is counted; the share target is not reported.
        StatService.onEvent(context, "onClick_share", "出场单详情点击分享按钮", 1, eventParams);
    }

    //点击选择司机新增按钮
    public void trackSelectDriverClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        StatService.onEvent(context, "onClick_selectDriver_new", "点击选择司机新增按钮", 1, eventParams);
    }

    //点击扫码核销按钮
    public void trackScanClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        // Unlike every other method here, no time parameter is added, so this event reaches
        // onEvent with an empty map.
        StatService.onEvent(context, "onClick_saomahexiao", "点击扫码核销按钮", 1, eventParams);
    }


    //实时监控点击切换页面按钮
    public void trackSwitchPageClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        // Sent once per press regardless of which page is shown, since no page value is passed.
        StatService.onEvent(context, "onClick_switch_bt", "实时监控点击切换页面按钮", 1, eventParams);
    }


    //点击统计分析
    public void trackStatsClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        StatService.onEvent(context, "onClick_tongjifenxi", "点击统计分析", 1, eventParams);
    }

    //点击录像回放按钮
    public void trackVideoPlaybackClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        // No playback target or range is attached; the parameter map holds only the click time.
        StatService.onEvent(context, "onClick_video_history", "点击录像回放按钮", 1, eventParams);
    }

    //出场单管理点击作废
    public void trackVoidManageClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        // Counted under onClick_Void, separate from the detail-page void counted by
        // trackVoidClick.
        StatService.onEvent(context, "onClick_Void", "出场单管理点击作废", 1, eventParams);
    }

    //车辆监控点击违规记录按钮
    public void trackViolationRecordClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        StatService.onEvent(context, "onClick_weiguijilu", "车辆监控点击违规记录按钮", 1, eventParams);
    }

    //点击消纳场列表新增按钮
    public void trackEliminationListAddClick(Context context) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("触发时间", System.currentTimeMillis() + "");
        // Counted once per press under onClick_xiaonacang_list, with the click time as its only
        // parameter.
        StatService.onEvent(context, "onClick_xiaonacang_list", "点击消纳场列表新增按钮", 1, eventParams);
    }
}
