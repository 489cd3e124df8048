// Stand-in for the AMap navigation SDK's internal listener type that always hears voice text.
package app.navigation.dispatch;

import com.amap.api.navi.AMapNaviListener;

public interface VoiceNaviListener extends AMapNaviListener {
}
