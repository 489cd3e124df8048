/*
 * Tests the yard list, the add-yard form and the map place picker together by building each
 * started activity from its intent and delivering its result back with receiveResult. Location
 * comes from Robolectric's location-manager shadow: setup grants both location permissions and
 * enables GPS, and locateAt waits for a screen to register a GPS listener before simulating a fix.
 * The gps field is shared by setup and both tests. Rows in a list are found by their name text
 * through row.
 */
package com.brivolix.zhazhabao.ui.xiaonachang;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/** A disposal yard added at a place picked on the map, then listed and picked for the release form. */
@RunWith(RobolectricTestRunner.class)
public class XiaonachangActivityTest {
    /**
     * Shadow of the application's location manager, set up before each test and used by locateAt
     * to send fixes.
     */
    private ShadowLocationManager gps;

    @Before
    public void logIn() throws Exception {
        signIn("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void aYardAddedAtAPickedPlaceIsListedAndPickedForTheReleaseForm() throws Exception {
        // The extras open the list as the release form does, so that tapping a row hands the yard
        // back as a result.
        Intent releaseForm = new Intent().putExtra("alter", true).putExtra("showMap", false);
        XiaonachangActivity yards = Robolectric.buildActivity(XiaonachangActivity.class, releaseForm).setup().get();
        // A fix is given first, and the list is only inspected once it has rows.
        locateAtCantonTower();
        RecyclerView list = yards.findViewById(R.id.rv);
        await(() -> list.getAdapter().getItemCount() > 0);

        tap(yards.findViewById(R.id.tv_add));
        Intent adding = shadowOf(yards).getNextStartedActivity();
        AddXiaonachangActivity add = Robolectric.buildActivity(AddXiaonachangActivity.class, adding).setup().get();
        ((EditText) add.findViewById(R.id.edt_disposalName)).setText("海珠试点消纳场");
        ((EditText) add.findViewById(R.id.edt_ranges)).setText("3000");
        // Choosing a place starts the map screen, which is then built from that intent.
        tap(add.findViewById(R.id.viewgroup_select_city));
        Intent picking = shadowOf(add).getNextStartedActivity();
        SelectLocationActivity map = Robolectric.buildActivity(SelectLocationActivity.class, picking).setup().get();
        // The map screen registers a listener of its own, so a second fix is sent for it.
        locateAtCantonTower();
        RecyclerView places = map.findViewById(R.id.recycler_view);
        // Both conditions are needed: the adapter can have items while
        // findViewHolderForAdapterPosition still returns null for a row not yet laid out.
        await(() -> places.getAdapter().getItemCount() > 0 && places.findViewHolderForAdapterPosition(0) != null);
        assertEquals("广州塔", ((TextView) places.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.map_tv1)).getText().toString());
        tap(places.findViewHolderForAdapterPosition(0).itemView);
        await(map::isFinishing);
        // The map's result is delivered to the form by hand; the form's location text should then
        // show the picked place's address.
        shadowOf(add).receiveResult(picking, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("广东省广州市海珠区阅江西路222号", ((TextView) add.findViewById(R.id.tv_location)).getText().toString());
        tap(add.findViewById(R.id.tv_submit));
        await(add::isFinishing);

        // The add form's result goes back to the list, and the new yard is then waited for by its
        // name.
        shadowOf(yards).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        await(() -> row(list, "海珠试点消纳场") >= 0);
        tap(list.findViewHolderForAdapterPosition(row(list, "海珠试点消纳场")).itemView);
        // Tapping a row ends the list with result code 112 and the yard as the serializable "data"
        // extra, the same shape QRCodeActivityTest feeds to the scanner.
        assertEquals(112, shadowOf(yards).getResultCode());
        XiaonachangEnerty picked = (XiaonachangEnerty) shadowOf(yards).getResultIntent().getSerializableExtra("data");
        assertEquals("海珠试点消纳场", picked.disposalName);
        assertEquals("广东省广州市海珠区阅江西路222号", picked.detailed);
    }

    @Test
    public void theMapListsThePlacesNearAFixInAnotherCity() throws Exception {
        // Built with no intent, the map screen is checked on its own: a fix in another city should
        // put a different place first.
        SelectLocationActivity map = Robolectric.buildActivity(SelectLocationActivity.class).setup().get();
        locateAt(30.246100, 120.210300);
        RecyclerView places = map.findViewById(R.id.recycler_view);
        await(() -> places.getAdapter().getItemCount() > 0 && places.findViewHolderForAdapterPosition(0) != null);
        assertEquals("杭州大剧院", ((TextView) places.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.map_tv1)).getText().toString());
    }

    private void locateAtCantonTower() throws InterruptedException {
        locateAt(23.106414, 113.324553);
    }

    /**
     * A fix sent before any listener exists would be lost, so the wait comes first; each call
     * sends exactly one fix.
     */
    private void locateAt(double latitude, double longitude) throws InterruptedException {
        await(() -> !gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        gps.simulateLocation(fix);
    }

    /**
     * Walks positions up to the adapter's count and skips those without a bound holder, so -1
     * means the name is not among the rows laid out so far, which the await in the test treats as
     * not yet present.
     */
    private static int row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && name.equals(((TextView) holder.itemView.findViewById(R.id.tvName)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }
}
