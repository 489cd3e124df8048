/*
 * Checks the vehicle monitor screen and its violation page as a signed-in user. The map test waits
 * for the markers to load and reads the plate and coordinates attached to one marker. It then
 * switches to the list view and rebuilds each status group as a string of its title followed by
 * its plate numbers, so one assertion covers grouping and order. The violation test follows the
 * started intent into BreakRulesActivity and narrows its records through the plate dialog.
 */
package com.brivolix.zhazhabao.ui.home.monitor;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.Marker;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.ui.home.JInkongData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The company's vehicles by status on the map and in the list, and their violations by plate. */
@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest {

    @Before
    public void logIn() throws Exception {
        signIn("13800000001");
    }

    @Test
    public void eachVehicleIsListedUnderItsStatus() throws Exception {
        MonitorActivity monitor = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        // Marker order is relied on: index 1 must be the speeding vehicle for the plate and
        // position checks below.
        await(() -> monitor.aMap.getMapScreenMarkers().size() == 2);
        Marker speeding = monitor.aMap.getMapScreenMarkers().get(1);
        assertEquals("浙A67890", ((JInkongData) speeding.getObject()).license);
        assertEquals(30.264, speeding.getPosition().latitude, 1e-6);
        assertEquals(120.202, speeding.getPosition().longitude, 1e-6);

        tap(monitor.findViewById(R.id.ll_change_list));
        RecyclerView list = monitor.findViewById(R.id.rv_car_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // A bound holder at position 3 means all four status groups are laid out, so the loop can
        // read positions 0 through 3 without null checks.
        await(() -> list.findViewHolderForAdapterPosition(3) != null);
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            StringBuilder group = new StringBuilder(((TextView) row.findViewById(R.id.tv_title)).getText());
            RecyclerView plates = row.findViewById(R.id.rv_palte_number_list);
            // The adapter check lets an empty group add only its title, as the first expected
            // entry shows. Only attached children are read, so plates not laid out would be
            // missed.
            for (int j = 0; plates.getAdapter() != null && j < plates.getChildCount(); j++) {
                group.append(' ').append(((TextView) plates.getChildAt(j).findViewById(R.id.tv_plate_number)).getText());
            }
            groups.add(group.toString());
        }
        assertEquals("[异常车辆, 超速车辆 浙A67890, 正常车辆 浙A12345, 不在线车辆 浙A55555]", groups.toString());
    }

    @Test
    public void violationRecordsFilterByPlate() throws Exception {
        MonitorActivity monitor = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        tap(monitor.findViewById(R.id.base_right_text));
        Intent next = shadowOf(monitor).getNextStartedActivity();
        BreakRulesActivity violations = Robolectric.buildActivity(BreakRulesActivity.class, next).setup().get();
        // Waiting for the unfiltered two records first means the later size of one proves the
        // filter ran, not a slow load.
        await(() -> violations.records.size() == 2);

        tap(violations.findViewById(R.id.ll_license));
        assertTrue(violations.plateDialog.isShowing());
        // The plate is set directly through the dialog's view helper rather than typed on its
        // keypad. Confirming reloads the records and writes the plate into tv_license, which is
        // checked last.
        violations.plateDialog.viewHelper.setText(R.id.edit_plate, "浙A67890");
        tap(violations.plateDialog.findViewById(R.id.tv_confirm));
        await(() -> violations.records.size() == 1);
        assertEquals("浙A67890", violations.records.get(0).license);
        assertEquals("超速行驶", violations.records.get(0).breakRulesType);
        assertEquals("浙A67890", violations.viewHelper.getText(R.id.tv_license));
    }
}
