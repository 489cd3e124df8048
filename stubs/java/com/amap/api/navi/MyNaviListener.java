// Stand-in for the AMap navigation SDK's MyNaviListener (the SDK's own extra navigation events).
package com.amap.api.navi;

import com.amap.api.navi.model.AmapCarLocation;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviPath;
import com.autonavi.ae.guide.model.NaviCongestionInfo;

public interface MyNaviListener extends AMapNaviListener {
    void onSuggestChangePath(long newPathId, long oldPathId, int reason);

    void onGpsSignalWeak(boolean weak);

    void onUpdateNaviPath();

    void onInnerNaviInfoUpdate(InnerNaviInfo info);

    void onInnerNaviInfoUpdate(InnerNaviInfo[] infos);

    void onChangeNaviPath(int pathId);

    void onDeletePath(long[] pathIds);

    void onSelectRouteId(int routeId);

    void onSelectMainPathStatus(long pathId);

    void onUpdateTmcStatus(NaviCongestionInfo info);

    void updateBackupPath(NaviPath[] paths);

    void carProjectionChange(AmapCarLocation location);

    void onStopNavi();
}
