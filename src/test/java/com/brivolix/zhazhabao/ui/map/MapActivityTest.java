/*
 * Drives MapActivity's two fragments as a signed-in user. LocationMapFragment, reached as
 * map.locationFragment.trackFragment, finds a plate or phone and marks its last position.
 * TraceMapFragment, reached as map.trackFragment.mapFragment after tapping the track tab, draws
 * one plate's day as a polyline and hands off to TrackListActivity for the text view. Both paths
 * use enterPlate to type and confirm a plate. The trace date is fetched from the server, so the
 * test matches the day it seeded.
 */
package com.brivolix.zhazhabao.ui.map;

import static com.brivolix.zhazhabao.AppDriver.ask;
import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.brivolix.zhazhabao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.dialog.PlateNumberDialog;
import app.location.fragment.LocationMapFragment;
import app.location.fragment.TraceMapFragment;

/** Locating a vehicle or phone, and a plate's trace of one day on the map and as text. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    private MapActivity map;

    @Before
    public void open() throws Exception {
        signIn("13800000001");
        map = Robolectric.buildActivity(MapActivity.class).setup().get();
        // Idling lets the fragments' posted setup run before the tests touch them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locatingAPlateMarksItsLastPositionAndAddsAHistoryRow() throws Exception {
        LocationMapFragment locate = map.locationFragment.trackFragment;
        tap(locate.viewHelper.findView(R.id.tv_search));
        enterPlate(locate.plateSearchPopup, "浙A12345");

        // The presenter showing marks that the result arrived. The marker then sits at 30.308,
        // 120.275, the same point as the last traced point in the trace test.
        await(() -> locate.presenter.isShowing());
        Marker marker = locate.aMap.getMapScreenMarkers().get(0);
        assertEquals(30.308, marker.getPosition().latitude, 1e-6);
        assertEquals(120.275, marker.getPosition().longitude, 1e-6);
        assertEquals("九堡消纳场", locate.viewHelper.getText(R.id.tv_location_msg));
        // The history row is written asynchronously and is expected at index 0.
        await(() -> locate.plateHistory.size() > 0 && "浙A12345".equals(locate.plateHistory.get(0).phoneVehicel));
    }

    @Test
    public void aPhoneNumberShorterThanElevenDigitsIsRefused() throws Exception {
        LocationMapFragment locate = map.locationFragment.trackFragment;
        tap(locate.viewHelper.findView(R.id.tv_mobile_phone));
        EditText phone = locate.viewHelper.getEditText(R.id.et_search);
        // Ten digits, one short of eleven, so the search is refused. The message panel stays GONE
        // and the presenter is not shown.
        phone.setText("1390000001");
        // The phone search is submitted through the IME search action, not by tapping a button.
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入正确的手机号进行搜索", ShadowToast.getTextOfLatestToast());
        assertFalse(locate.presenter.isShowing());
        assertEquals(View.GONE, locate.viewHelper.findView(R.id.cl_message).getVisibility());
    }

    @Test
    public void aPlatesTraceOfADayIsDrawnInOrderAndListedAsText() throws Exception {
        tap(map.findViewById(R.id.viewgroup_track));
        TraceMapFragment trace = map.trackFragment.mapFragment;
        tap(trace.viewHelper.findView(R.id.plate_tv));
        enterPlate(trace.plateSelectView, "浙A12345");
        tap(trace.viewHelper.findView(R.id.time_tv));
        DatePickerDialog day = trace.timePicker.dialog;
        assertTrue(day.isShowing());
        String seeded = ask("/standin/today").get("data").getAsString();
        // The parsing assumes yyyy-MM-dd; the month is reduced by one because DatePickerDialog
        // counts months from zero.
        day.updateDate(Integer.parseInt(seeded.substring(0, 4)), Integer.parseInt(seeded.substring(5, 7)) - 1, Integer.parseInt(seeded.substring(8)));
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(trace.viewHelper.findView(R.id.query_tv));

        await(() -> trace.aMap.getPolylines().size() == 1);
        List<Double> latitudes = new ArrayList<>();
        for (LatLng point : trace.aMap.getPolylines().get(0).getPoints()) {
            latitudes.add(point.latitude);
        }
        // The four latitudes rise in order, so the points are drawn in time order, ending at the
        // position found by the locate test.
        assertEquals("[30.2085, 30.23, 30.27, 30.308]", latitudes.toString());
        assertEquals(2, trace.aMap.getMapScreenMarkers().size());

        tap(trace.viewHelper.findView(R.id.listmode_tv));
        // The list button starts TrackListActivity through the map activity, which is built here
        // from that intent.
        Intent next = shadowOf(map).getNextStartedActivity();
        TrackListActivity text = Robolectric.buildActivity(TrackListActivity.class, next).setup().get();
        await(() -> text.dataList.size() == 4);
        List<String> rows = new ArrayList<>();
        // Four text rows, the same count as the polyline points.
        for (TrackOneData.Data row : text.dataList) {
            rows.add(row.text);
        }
        assertEquals("[滨江一号工地, 江南大道, 钱江四桥, 九堡消纳场]", rows.toString());
        assertEquals("车牌号：浙A12345", text.viewHelper.getText(R.id.tv_license_plate_msg));
    }

    private static void enterPlate(PlateNumberDialog keypad, String plate) throws Exception {
        // Checking the keypad is showing first makes a tap that failed to open it fail here rather
        // than later.
        assertTrue(keypad.isShowing());
        keypad.viewHelper.setText(R.id.edit_plate, plate);
        tap(keypad.findViewById(R.id.tv_confirm));
    }
}
