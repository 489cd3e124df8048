// Stand-in for the AMap navigation SDK's internal navigation view listener (told of events after other listeners).
package com.amap.api.navi.core.view;

import com.amap.api.navi.AMapNaviListener;

public abstract class a implements AMapNaviListener {
}
