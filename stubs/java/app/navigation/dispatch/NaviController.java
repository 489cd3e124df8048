// Stand-in for the AMap navigation SDK's internal controller (its guide and router engines; no engine here).
package app.navigation.dispatch;

import com.autonavi.ae.guide.model.ExitDirectionInfo;
import com.autonavi.ae.guide.model.ManeuverInfo;
import com.autonavi.ae.guide.model.NaviInfo;
import com.autonavi.ae.guide.model.ObtainInfo;
import com.autonavi.ae.route.model.LightBarInfo;
import com.autonavi.ae.route.model.RerouteOption;
import com.autonavi.ae.route.route.CalcRouteResult;

public class NaviController {
    public Guide guide;
    public Router router;

    public void reroute(RerouteOption option, boolean force) {
    }

    public static class Guide {
        public void updateObtainInfo(ObtainInfo info) {
        }

        public void updateNaviInfos(NaviInfo[] infos) {
        }

        public void updateManeuver(ManeuverInfo info) {
        }

        public void deletePaths(long[] pathIds) {
        }

        public void selectMainPath(long pathId) {
        }

        public void refresh() {
        }

        public void updateExitDirection(ExitDirectionInfo info) {
        }

        public void updateLightBars(LightBarInfo[] lightBars) {
        }
    }

    public static class Router {
        public void onRouteRequest(int model, int appId, Object context) {
        }

        public void onCalcRouteResult(int requestState, CalcRouteResult result, Object context) {
        }
    }
}
