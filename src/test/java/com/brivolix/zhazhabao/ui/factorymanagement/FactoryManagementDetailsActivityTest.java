/*
 * Tests the details screen of a single exit order, opened by an Intent carrying exitOrderNo and
 * isNeedXieHuo "0", after signing in. The first test releases a fresh order, fills its empty
 * volume through a dialog and writes it off by hand, checking each change on screen and then on
 * the server through ExitOrders.order. The second opens CC20240001, an order the server must
 * already hold whose vehicle has a driver phone, and checks the dial Intent.
 */
package com.brivolix.zhazhabao.ui.factorymanagement;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static com.brivolix.zhazhabao.ui.factorymanagement.ExitOrders.order;
import static com.brivolix.zhazhabao.ui.factorymanagement.ExitOrders.release;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brivolix.zhazhabao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An exit order's details, a field left unset edited and saved, then the order written off by hand; the driver called. */
@RunWith(RobolectricTestRunner.class)
public class FactoryManagementDetailsActivityTest {

    @Test
    public void anUnsetVolumeIsSavedAndAManualWriteOffClosesTheOrder() throws Exception {
        signIn("13800000001");
        String number = release("浙F30001");
        FactoryManagementDetailsActivity details = Robolectric.buildActivity(FactoryManagementDetailsActivity.class,
                new Intent().putExtra("exitOrderNo", number).putExtra("isNeedXieHuo", "0")).setup().get();
        await(() -> number.equals(details.viewHelper.getText(R.id.tv_exitOrderNo)));
        // A freshly released order has no volume, which the screen shows as "-".
        assertEquals("-", details.viewHelper.getText(R.id.tv_volume));
        // The plate cell shows the plate followed by three spaces and a further value.
        assertEquals("浙F30001   1", details.viewHelper.getText(R.id.tv_license_plate_number));
        // A truck released by the test shows no phone icon, unlike the vehicle in the next test.
        assertEquals(View.GONE, details.findViewById(R.id.img_phone).getVisibility());

        tap(details.findViewById(R.id.view_volume));
        Dialog volume = ShadowDialog.getLatestDialog();
        ((EditText) volume.findViewById(R.id.edt_muck)).setText("15.5");
        tap(volume.findViewById(R.id.tv_confirm));
        // The test waits for the screen to show the new value before it reads the server, so the
        // save has finished by then.
        await(() -> "15.5".equals(details.viewHelper.getText(R.id.tv_volume)));
        assertEquals("15.5", order(number).get("volume").getAsString());

        tap(details.findViewById(R.id.tv_cancel));
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.edt_holder)).setText("王工");
        tap(remark.findViewById(R.id.tv_confirm));
        // Confirming the write-off closes the screen. The server then reports status "1" and
        // writtenType "0" for a write-off made by hand.
        await(details::isFinishing);
        assertEquals("1", order(number).get("status").getAsString());
        assertEquals("0", order(number).get("writtenType").getAsString());
    }

    @Test
    public void theDriverOfAPlatformVehicleIsCalledFromTheDetails() throws Exception {
        signIn("13800000001");
        FactoryManagementDetailsActivity details = Robolectric.buildActivity(FactoryManagementDetailsActivity.class,
                new Intent().putExtra("exitOrderNo", "CC20240001").putExtra("isNeedXieHuo", "0")).setup().get();
        await(() -> "CC20240001".equals(details.viewHelper.getText(R.id.tv_exitOrderNo)));
        // Only the plate and the three spaces are checked, since the value after them is not fixed
        // by this test.
        assertTrue(details.viewHelper.getText(R.id.tv_license_plate_number).startsWith("浙A12345   "));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_release).getVisibility());

        tap(details.findViewById(R.id.img_phone));
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed.
        assertEquals("tel:13900000011", dial.getDataString());
    }
}
