/*
 * Opens the trace screen for order CC20240001, passed as shippingOrderNumber, and waits for the
 * cl_message panel to show, which the test takes as a sign that the track has loaded. It then
 * reads the map's first polyline and markers, expecting more than one point, a first point at
 * latitude 30.2085, three markers and the order's plate in the panel.
 */
package com.brivolix.zhazhabao.ui.factorymanagement;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.brivolix.zhazhabao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The seeded order's truck track since its release, drawn on the map with its last position. */
@RunWith(RobolectricTestRunner.class)
public class FactoryTraceActivityTest {

    @Test
    public void theTrackSinceReleaseIsDrawnWithTheLastPosition() throws Exception {
        signIn("13800000001");
        FactoryTraceActivity trace = Robolectric.buildActivity(FactoryTraceActivity.class,
                new Intent().putExtra("shippingOrderNumber", "CC20240001")).setup().get();
        await(() -> trace.findViewById(R.id.cl_message).getVisibility() == View.VISIBLE);

        // The track is taken to be the first polyline on the map.
        List<LatLng> track = trace.map.getPolylines().get(0).getPoints();
        assertTrue(track.size() > 1);
        assertEquals(30.2085, track.get(0).latitude, 1e-6);
        assertEquals(3, trace.map.getMapScreenMarkers().size());
        assertEquals("浙A12345", trace.viewHelper.getText(R.id.tv_license_plate_msg));
    }
}
