/*
 * Receives numbered navigation events on the main thread's looper and hands each one on. Most
 * cases cast msg.obj to the type that case expects and call the matching callback on every
 * registered AMapNaviListener. Some cases call only listeners that also implement MyNaviListener.
 * Others go to the controller's guide or router instead of, or as well as, the listeners. One
 * shared instance lives in a static field: getInstance creates it lazily and destroy clears it, so
 * the next getInstance after destroy builds a fresh dispatcher with no listeners and no
 * controller.
 */
package app.navigation.dispatch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.MyNaviListener;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.AmapCarLocation;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPath;
import com.autonavi.ae.guide.model.ExitDirectionInfo;
import com.autonavi.ae.guide.model.ManeuverInfo;
import com.autonavi.ae.guide.model.NaviCongestionInfo;
import com.autonavi.ae.guide.model.ObtainInfo;
import com.autonavi.ae.pos.LocParallelRoads;
import com.autonavi.ae.route.model.LightBarInfo;
import com.autonavi.ae.route.model.RerouteOption;
import com.autonavi.ae.route.route.CalcRouteResult;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends Handler so that messages sent from any thread are handled in handleMessage on the main
 * looper, one at a time.
 */
public final class MessageDispatcher extends Handler {

    /**
     * Set only by getInstance and reset to null by destroy; a reference kept from before destroy
     * still points to the old, emptied dispatcher.
     */
    public static MessageDispatcher instance;
    /**
     * Stays null until setController is called; while it is null, every case that needs the
     * controller does nothing.
     */
    public NaviController naviController = null;

    /**
     * Holds the last value received in case 36; it is written before the listeners are told, so a
     * callback that reads it sees the new value.
     */
    public boolean gpsSignalWeak = false;

    /**
     * Delivery follows list order, which addNaviListener shapes by putting most listeners at the
     * front.
     */
    public List<AMapNaviListener> naviListeners = new ArrayList<AMapNaviListener>();
    public List<ParallelRoadListener> parallelRoadListeners = new ArrayList<ParallelRoadListener>();

    /**
     * The context is used only to find its main looper and is not kept.
     */
    public MessageDispatcher(Context context) {
        super(context.getMainLooper());
    }

    /**
     * 单例模式只保持一个dispatch
     */
    public static synchronized MessageDispatcher getInstance(Context context) {
        // Synchronized, so concurrent first calls still create only one instance; once it exists,
        // the context passed to later calls is ignored.
        if (null == instance) {
            instance = new MessageDispatcher(context);
        }
        return instance;
    }

    /**
     * Returns the live list, so any change made through it changes who receives events.
     */
    public final List<AMapNaviListener> getNaviListeners() {
        return naviListeners;
    }

    /**
     * 设置控制器。
     */
    public final void setController(NaviController controller) {
        // Passing null is allowed and turns the controller-dependent cases into no-ops.
        naviController = controller;
    }

    /**
     * 添加{@link AMapNaviListener} 实例。
     */
    public final void addNaviListener(AMapNaviListener l) {
        // Null and already registered listeners (matched by equals) are ignored. Instances of
        // com.amap.api.navi.core.view.a are appended, and every other listener is inserted at
        // index 0. For example, adding X, then Y, then an a-instance A gives [Y, X, A], so the
        // newest ordinary listener is called first and a-instances are called last.
        if (!naviListeners.contains(l) && null != l) {
            if (l instanceof com.amap.api.navi.core.view.a) {
                naviListeners.add(l);
            } else {
                naviListeners.add(0, l);
            }

        }
    }


    /**
     * 添加ParallelRoadListener 实例。
     */
    public final void addParallelRoadListener(ParallelRoadListener l) {
        // Ignores null and duplicates, and keeps registration order.
        if (!parallelRoadListeners.contains(l) && null != l) {
            parallelRoadListeners.add(l);
        }
    }

    /**
     * The lists are cleared rather than set to null, so this object can still take listeners
     * afterwards; any Throwable during teardown is only printed.
     */
    public final void destroy() {
        try {
            if (null != naviListeners) {
                naviListeners.clear();
            }
            if (null != parallelRoadListeners) {
                parallelRoadListeners.clear();
            }
            // A null token removes every pending message and posted runnable for this handler, so
            // no queued event is delivered after teardown.
            this.removeCallbacksAndMessages(null);
            naviController = null;
            instance = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除{@link AMapNaviListener} 元素
     */
    public final void removeNaviListener(AMapNaviListener l) {
        // Removes by equals; removing a listener that was never added does nothing.
        naviListeners.remove(l);
    }

    /**
     * 清除parallelRoadListeners 元素
     */
    public final void removeParallelRoadListener(ParallelRoadListener l) {
        parallelRoadListeners.remove(l);
    }

    /**
     * Carries several values in one msg.obj. Which fields are read depends on the case. Case 37
     * reads two camera infos and a distance from arg1 to arg3. Case 4 reads two byte arrays and a
     * lane array. Cases 51 and 52 read two ints and a context object. Case 39 reads arg1, case 7
     * reads lightBars and case 59 reads guideInfos.
     */
    public static final class Payload {
        public Object arg1;
        public Object arg2;
        public Object arg3;
        public LightBarInfo[] lightBars;
        public com.autonavi.ae.guide.model.NaviInfo[] guideInfos;
    }

    /**
     * Each case reads msg.obj, casts it and returns. A wrong type or a null where a primitive is
     * unboxed throws, and the catch at the end then stops delivery to the remaining listeners for
     * that message.
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            // A what value that matches no case falls through the switch and is ignored.
            int what = msg.what;
            Object object = msg.obj;
            switch (what) {
                case 17:// 播报语音

				// While voice is suppressed, the text is dropped for all listeners.
				if (!NaviSdkConfig.voiceSuppressed) {
					String naviText = (String) object;
					for (AMapNaviListener naviListener : naviListeners) {
						// In restricted mode the text is not checked for emptiness and only the
						// one-argument callback is made. It goes to every listener when
						// broadcasting is allowed, and otherwise only to VoiceNaviListener
						// instances.
						if (VoiceSettings.isRestricted()) {

							if (VoiceSettings.isBroadcastAllowed()
									|| (naviListener instanceof VoiceNaviListener)) {
								naviListener.onGetNavigationText(naviText);
							}
						} else {
							// In unrestricted mode, null or empty text is skipped; otherwise both
							// callback overloads are made, the second with 1 as its first
							// argument.
							if (!TextUtils.isEmpty(naviText)) {
								naviListener.onGetNavigationText(naviText);
								naviListener.onGetNavigationText(1, naviText);
							}
						}
					}
				}
                    return;
                case 53:
                    RerouteOption rerouteOption = (RerouteOption) object;
                    // 触发重算路线
                    if (naviController != null) {
						// Only the controller starts the reroute; no listener is notified in this
						// case.
						naviController.reroute(rerouteOption,true);
					}

                    return;
                case 50:
                    // These values stay 0 when the bundle is null or a key is missing, so
                    // listeners still get the call with zeros.
                    long npathid = 0;
                    long ppathid = 0;
                    int reason = 0;

                    Bundle bundle = (Bundle) object;
                    if (null != bundle) {
                        npathid = bundle.getLong("newpathid", 0);
                        ppathid = bundle.getLong("oldpathid", 0);
                        reason = bundle.getInt("reason", 0);
                    }
                    for (AMapNaviListener naviListener : naviListeners) {
                        if (naviListener instanceof MyNaviListener) {
                            ((MyNaviListener) naviListener).onSuggestChangePath(npathid, ppathid, reason);
                        }
                    }
                    return;
                case 32:// 初始化SDK成功
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.onInitNaviSuccess();
                    }

                    return;
                case 10:// 导航到达途径点
                    // A null object fails when it is unboxed, and no listener is called.
                    int index = (Integer) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.onArrivedWayPoint(index);
                    }
                    return;
                case 9:// 导航到达终点
                    int ntype = (Integer) object;
                    // Only 2 (onEndEmulatorNavi) and 1 (onArriveDestination) are handled; any
                    // other value notifies nobody.
                    if (ntype == 2) {
                        for (AMapNaviListener naviListener : naviListeners) {
                            naviListener.onEndEmulatorNavi();
                        }
                    } else if (ntype == 1) {//正常结束导航，才回调onArriveDestination()
                        for (AMapNaviListener naviListener : naviListeners) {
                            naviListener.onArriveDestination();
                        }
                    }
                    return;
                case 23:// 播放提示音
                    int i = (Integer) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.onPlayRing(i);
                    }

                    return;
                case 26:// 开始导航
                    int type = (Integer) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.onStartNavi(type);
                    }
                    return;
                case 6:// 平行路的引导信息
                    // Builds a status object from nStatus, nFlag and hwFlag. AMapNaviListeners
                    // receive only nFlag and are all called before any ParallelRoadListener
                    // receives the full status.
                    LocParallelRoads locadjactiveRoads = (LocParallelRoads) object;
                    int statetype = locadjactiveRoads.nStatus;
                    AMapNaviParallelRoadStatus parallelstatuss = new AMapNaviParallelRoadStatus();
                    parallelstatuss.setStatus(statetype);
                    parallelstatuss.setmParallelRoadStatusFlag(locadjactiveRoads.nFlag);
                    parallelstatuss.setmElevatedRoadStatusFlag(locadjactiveRoads.hwFlag);
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.notifyParallelRoad(locadjactiveRoads.nFlag);
                    }
                    for (ParallelRoadListener parallelRoadListener : parallelRoadListeners) {
                        parallelRoadListener.notifyParallelRoad(parallelstatuss);
                    }

                    return;
                case 19:// 巡航模式统计信息
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.updateAimlessModeStatistics((AimLessModeStat) object);
                    }
                    return;
                case 20:// 巡航模式拥堵信息
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.updateAimlessModeCongestionInfo((AimLessModeCongestionInfo) object);
                    }
                    return;


                case 37:// 区间测速信息
                    Payload payload = (Payload) object;
                    AMapNaviCameraInfo amdata = (AMapNaviCameraInfo) payload.arg1;
                    AMapNaviCameraInfo amdatastart = (AMapNaviCameraInfo) payload.arg2;
                    // arg3 is parsed from its toString, so both Integer 120 and the String "120"
                    // give 120. Non-numeric text throws before any listener is called.
                    int nRemainDistance = Integer.parseInt(payload.arg3.toString());
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.updateIntervalCameraInfo(amdata, amdatastart, nRemainDistance);
                    }
                    return;
                case 36:// 高精度gps未初始化或者gps信号弱
                    // The cast unboxes, so a null object throws here and the field keeps its old
                    // value.
                    gpsSignalWeak = (boolean) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        if (naviListener instanceof MyNaviListener) {
                            ((MyNaviListener) naviListener).onGpsSignalWeak(gpsSignalWeak);
                        }
                    }
                    return;
                case 35:// gps开关状态改变
                    boolean isOpen = (boolean) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.onGpsOpenStatus(isOpen);
                    }
                    return;
                case 34:// 初始化SDK失败

                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.onInitNaviFailure();
                    }
                    return;
                case 31:
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.onReCalculateRouteForTrafficJam();
                    }
                    return;
                case 30:// 路线偏航
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.onReCalculateRouteForYaw();
                    }
                    return;


                case 11:// 电子眼信息
                    AMapNaviCameraInfo[] camera = (AMapNaviCameraInfo[]) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.updateCameraInfo(camera);
                    }
                    return;

                case 28:// 计算路线成功
                    int[] routes = (int[]) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        // The two callbacks are made per listener, so listener 1 gets both before
                        // listener 2 gets either.
                        naviListener.onCalculateRouteSuccess(routes);
                        if (naviListener instanceof MyNaviListener) {
                            ((MyNaviListener) naviListener).onUpdateNaviPath();
                        }
                    }

                    return;

                case 29:// 计算路线失败
                    int result = (Integer) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.onCalculateRouteFailure(result);
                    }
                    return;

                case 7:// 路线光带信息
                    Payload lanesArg = (Payload) object;
                    // Guide-only cases skip silently when either the controller or its guide is
                    // missing.
                    if (naviController != null && naviController.guide != null) {
                        naviController.guide.updateLightBars(lanesArg.lightBars);
                    }
                    return;

                case 5:// 隐藏车道信息
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.hideLaneInfo();
                    }
                    return;

                case 2:// 显示路口放大图
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.showCross((AMapNaviCross) object);
                    }
                    return;
                case 3:// 隐藏路口放大图
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.hideCross();
                    }
                    return;
                case 24:// 显示模型路口放大图
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.showModeCross((AMapModelCross) object);
                    }
                    return;
                case 25:// 隐藏模型路口放大图
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.hideModeCross();
                    }
                    return;

                case 8:// 服务区信息
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.onServiceAreaUpdate((AMapServiceAreaInfo[]) object);
                    }
                    return;
                case 1: // 返回导航路程信息
                    NaviInfo navinfo = (NaviInfo) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.onNaviInfoUpdate(navinfo);
                        // Every listener also gets its own new AMapNaviInfo holding the remaining
                        // distance and time taken from navinfo.
                        naviListener.onNaviInfoUpdated(new AMapNaviInfo(navinfo.getPathRetainDistance(), navinfo.getPathRetainTime()));
                    }
                    return;
                case 27:
                    InnerNaviInfo innerNaviInfo = (InnerNaviInfo) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        if (naviListener instanceof MyNaviListener) {
                            ((MyNaviListener) naviListener).onInnerNaviInfoUpdate(innerNaviInfo);
                        }
                    }
                    return;
                case 60:
                    // Same callback name as case 27, but this overload takes the whole array.
                    InnerNaviInfo[] orgInnerNaviInfo = (InnerNaviInfo[]) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        if (naviListener instanceof MyNaviListener) {
                            ((MyNaviListener) naviListener).onInnerNaviInfoUpdate(orgInnerNaviInfo);
                        }
                    }
                    return;
                case 4://更新好的经过放大的路口放大图箭头和背景底图
                    Payload arrowArg = (Payload) object;
                    // Arrow image in arg1, background image in arg2, lane array in arg3; all three
                    // go to showLaneInfo.
                    byte[] arrowImage = (byte[]) arrowArg.arg1;// 箭头
                    byte[] backgroundImage = (byte[]) arrowArg.arg2;// 背景底图
                    AMapLaneInfo[] backLane = (AMapLaneInfo[]) arrowArg.arg3;// 车道线


                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.showLaneInfo(backLane, arrowImage, backgroundImage);
                    }
                    return;

                case 58:
                    ObtainInfo obtainInfo = (ObtainInfo) object;
                    if (naviController != null && naviController.guide != null) {
                        naviController.guide.updateObtainInfo(obtainInfo);
                    }
                    return;
                case 59:// 引导信息
                    Payload naviInfoArg = (Payload) object;
                    if (naviController != null && naviController.guide != null) {
                        naviController.guide.updateNaviInfos(naviInfoArg.guideInfos);
                    }
                    return;
                case 57:// 转向信息
                    ManeuverInfo maneuverInfo = (ManeuverInfo) object;
                    if (naviController != null && naviController.guide != null) {
                        naviController.guide.updateManeuver(maneuverInfo);
                    }
                    return;
                case 61:// 路线更新完全
                    for (AMapNaviListener naviListener : naviListeners) {
                        if (naviListener instanceof MyNaviListener) {
                            ((MyNaviListener) naviListener).onUpdateNaviPath();

                        }
                    }
                    return;
                case 44:// 路线通知
                    AMapNaviRouteNotifyData notify = (AMapNaviRouteNotifyData) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.onNaviRouteNotify(notify);
                    }
                    return;

                case 45:// 导航路线切换
                    int pathId = (int) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        if (naviListener instanceof MyNaviListener) {
                            ((MyNaviListener) naviListener).onChangeNaviPath(pathId);
                        }
                    }
                    return;

                case 46:// 路线被删除
                    long[] ids = (long[]) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        if (naviListener instanceof MyNaviListener) {
                            ((MyNaviListener) naviListener).onDeletePath(ids);
                        }
                    }
                    // Listeners hear about the deletion before the guide removes the paths.
                    if (naviController != null && naviController.guide != null) {
                        naviController.guide.deletePaths(ids);
                    }
                    return;

                case 43:
                    int selectedPathId = (int) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        if (naviListener instanceof MyNaviListener) {
                            ((MyNaviListener) naviListener).onSelectRouteId(selectedPathId);
                        }
                    }
                    return;
                case 48://选择主路线的结果
                    long pathid = ((long) object);
                    // The guide switches its main path before listeners are told, the reverse of
                    // the order in case 46.
                    if (naviController != null && naviController.guide != null) {
                        naviController.guide.selectMainPath(pathid);
                    }
                    for (AMapNaviListener naviListener : naviListeners) {
                        if (naviListener instanceof MyNaviListener) {
                            ((MyNaviListener) naviListener).onSelectMainPathStatus(pathid);
                        }
                    }
                    return;

                case 18:// 道路设施信息
                    AMapNaviTrafficFacilityInfo[] infos = (AMapNaviTrafficFacilityInfo[]) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.OnUpdateTrafficFacility(infos);
                        // The array overload is called even when infos is null. Only when infos is
                        // non-empty is the first element also passed on its own and wrapped in a
                        // TrafficFacilityInfo.
                        if (null != infos && infos.length > 0) {
                            naviListener.OnUpdateTrafficFacility(infos[0]);
                            naviListener.OnUpdateTrafficFacility(new TrafficFacilityInfo(infos[0]));
                        }
                    }
                    return;

                case 52:
                    Payload requestArgs = (Payload) object;

                    // The casts need boxed Integer values in arg1 and arg2; any other type throws
                    // and the router is not called.
                    int model = (int) requestArgs.arg1;
                    int appId = (int) requestArgs.arg2;
                    Object context = requestArgs.arg3;
                    if (naviController != null) {
                        naviController.router.onRouteRequest(model, appId, context);
                    }
                    return;
                case 51:
                    Payload resultArgs = (Payload) object;

                    int nRequestState = (int) resultArgs.arg1;
                    CalcRouteResult routeResult = (CalcRouteResult) resultArgs.arg2;
                    Object context_result = resultArgs.arg3;
                    if (naviController != null) {
                        naviController.router.onCalcRouteResult(nRequestState, routeResult, context_result);
                    }
                    return;
                case 56:
                    if (naviController != null && naviController.guide != null) {
                        naviController.guide.refresh();
                    }
                    return;
                case 39:// 车道线改变
                    // Unlike case 4, only arg1 of the payload is used here, as a single lane info.
                    AMapLaneInfo laneInfo = (AMapLaneInfo) ((Payload) object).arg1;
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.showLaneInfo(laneInfo);
                    }
                    return;
                case 55:
                    // Selects the main path on the guide only; unlike case 48, no listener is
                    // told.
                    long id = (long) object;
                    if (naviController != null && naviController.guide != null) {
                        naviController.guide.selectMainPath(id);
                    }
                    return;
                case 42:// tmc信息提示
                    for (AMapNaviListener naviListener : naviListeners) {
                        if (naviListener instanceof MyNaviListener) {
                            ((MyNaviListener) naviListener).onUpdateTmcStatus((NaviCongestionInfo) object);
                        }
                    }
                    return;
                case 62:// 出口方向信息
                    if (naviController != null && naviController.guide != null) {
                        naviController.guide.updateExitDirection((ExitDirectionInfo) object);
                    }
                    return;
                // Cases 41 and 40 use the overloads that take an AMapCalcRouteResult; cases 29 and
                // 28 pass an int and an int array.
                case 41:// 计算路线失败
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.onCalculateRouteFailure((AMapCalcRouteResult) object);
                    }
                    return;
                case 40:// 计算路线成功
                    for (AMapNaviListener naviListener : naviListeners) {
                        naviListener.onCalculateRouteSuccess((AMapCalcRouteResult) object);
                    }
                    return;
                case 47:// 路线更新后候选备选路线信息
                    // A null object is passed on as a null array, not an empty one.
                    NaviPath[] paths = null;
                    if (object != null) {
                        paths = (NaviPath[]) object;
                    }

                    for (AMapNaviListener naviListener : naviListeners) {
                        if (naviListener instanceof MyNaviListener) {
                            ((MyNaviListener) naviListener).updateBackupPath(paths);
                        }
                    }
                    return;
                case 33:
                    AmapCarLocation carLocation = (AmapCarLocation) object;
                    for (AMapNaviListener naviListener : naviListeners) {
                        if (naviListener instanceof MyNaviListener) {
                            ((MyNaviListener) naviListener).carProjectionChange(carLocation);
                        }
                    }
                    return;
                case 22:// 位置更新

                    // Locations reach listeners only while a controller with a guide exists,
                    // although neither is used to build the callback.
                    if (naviController != null && naviController.guide != null) {
                        AMapNaviLocation locInfo = (AMapNaviLocation) object;
                        for (AMapNaviListener naviListener : naviListeners) {
                            naviListener.onLocationChange(locInfo);
                        }

                    }
                    return;
                case 38:// 导航停止
                    for (AMapNaviListener naviListener : naviListeners) {
                        if (naviListener instanceof MyNaviListener) {
                            ((MyNaviListener) naviListener).onStopNavi();
                        }
                    }
                    return;
            }
        } catch (Throwable e) {
            // Reported with the class and method name, and then dropped so the handler keeps
            // running.
            e.printStackTrace();
            ErrorReporter.report(e, "MessageDispatcher", "handleMessage()");
        }

    }

}
