/*
 * Drives the scanning screen by handing decoded text straight to its camera fragment's analyze
 * callback, then follows each activity it starts by building it from the captured intent and
 * passing its result back with receiveResult. Orders are created with release before any scan and
 * read back with order once a flow ends, so the assertions look at the orders and not only at the
 * screen. Scans, lookups and uploads finish asynchronously, so every check on their outcome waits
 * through await.
 */
package com.brivolix.zhazhabao.ui.qrcode;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static com.brivolix.zhazhabao.ui.factorymanagement.ExitOrders.order;
import static com.brivolix.zhazhabao.ui.factorymanagement.ExitOrders.release;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;
import com.brivolix.zhazhabao.ui.factorymanagement.UnloadActivity;
import com.brivolix.zhazhabao.ui.xiaonachang.XiaonachangActivity;
import com.evtaro.comment.http.ApiAddress;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** A release slip's QR code scanned to write the order off in a batch (under the write-off conditions), or to unload it. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    /**
     * Runs before each test, so every screen below opens under the same signed-in user.
     */
    @Before
    public void logIn() throws Exception {
        signIn("13800000001");
    }

    /** The text of the QR code printed on the order's first copy. */
    private static String slip(String number) {
        // Builds the text of the first copy: joint=1 picks the copy and NO carries the order
        // number, the same text ReleaseSlipPrintTest decodes from copy 1.
        return ApiAddress.HEAD_URL + ApiAddress.GET_QRCODE_URL + "?joint=1&NO=" + number;
    }

    /**
     * The extra is set to "1"; isScanHexiao opens the write-off mode and isShowXiehuo the
     * unloading mode used in the tests below.
     */
    private static QRCodeActivity open(String extra) {
        return Robolectric.buildActivity(QRCodeActivity.class, new Intent().putExtra(extra, "1")).setup().get();
    }

    /**
     * No camera frame is involved: the capture fragment hosted in fl_my_container is looked up and
     * its analyze callback is given the text directly, with a null bitmap.
     */
    private static void scan(QRCodeActivity screen, String text) {
        CaptureFragment camera = (CaptureFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        camera.getAnalyzeCallback().onAnalyzeSuccess(null, text);
    }

    @Test
    public void scannedSlipsAreWrittenOffTogether() throws Exception {
        // Two orders on different plates, so the batch has two distinct slips to collect.
        String first = release("浙F40001");
        String second = release("浙F40002");
        QRCodeActivity scanner = open("isScanHexiao");
        scan(scanner, slip(first));
        // Waiting for the count to reach 1 before scanning again means the first slip is already
        // held when the same slip is scanned a second time.
        await(() -> "完成(1)".equals(scanner.viewHelper.getText(R.id.tv_confirm)));
        scan(scanner, slip(first));
        scan(scanner, slip(second));
        // Three scans but a count of 2: the repeated first slip is not added again.
        await(() -> "完成(2)".equals(scanner.viewHelper.getText(R.id.tv_confirm)));

        // Confirm starts the batch screen, which is then built from that intent so the flow goes
        // on as it would on a device.
        tap(scanner.findViewById(R.id.tv_confirm));
        Intent batch = shadowOf(scanner).getNextStartedActivity();
        QRCodeDestroyActivity destroy = Robolectric.buildActivity(QRCodeDestroyActivity.class, batch).setup().get();
        tap(destroy.findViewById(R.id.tv_confirm));
        // Confirming on the batch screen opens a dialog asking for a remark; it is filled in
        // before the dialog's own confirm is tapped.
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.edt_holder)).setText("王工");
        tap(remark.findViewById(R.id.tv_confirm));
        // The batch screen finishes once the write-off is done; only then are both orders expected
        // to read status 1, with writtenType 1 on the second.
        await(destroy::isFinishing);
        assertEquals("1", order(first).get("status").getAsString());
        assertEquals("1", order(second).get("status").getAsString());
        assertEquals("1", order(second).get("writtenType").getAsString());
    }

    @Test
    public void writeOffConditionsKeepOtherTrucksOutOfTheBatch() throws Exception {
        // Two orders that differ only in plate; the condition set below admits only the second.
        String other = release("浙F60001");
        String wanted = release("浙F60002");
        QRCodeActivity scanner = open("isScanHexiao");
        tap(scanner.findViewById(R.id.tv_hexiaotiaojian));
        Intent ask = shadowOf(scanner).getNextStartedActivity();
        // The conditions screen is built from the intent the scanner started, given the wanted
        // plate, and its result is delivered back to the scanner as if it had returned.
        WriteoffConditionsActivity conditions = Robolectric.buildActivity(WriteoffConditionsActivity.class, ask).setup().get();
        ((EditText) conditions.findViewById(R.id.edt_driverNumber)).setText("浙F60002");
        tap(conditions.findViewById(R.id.tv_search));
        shadowOf(scanner).receiveResult(ask, shadowOf(conditions).getResultCode(), shadowOf(conditions).getResultIntent());

        scan(scanner, slip(other));
        // The loading dialog closing marks the end of handling the other slip; an empty list
        // afterwards shows the plate condition kept it out.
        await(() -> !scanner.lodingDialog.isShowing());
        assertEquals(0, scanner.scannedItems.size());
        scan(scanner, slip(wanted));
        // The wanted slip passes the same condition, so exactly one item is collected and it
        // carries that order's number.
        await(() -> scanner.scannedItems.size() == 1);
        assertEquals(wanted, scanner.scannedItems.get(0).exitOrderNo);
    }

    @Test
    public void aSlipScannedForUnloadingIsUnloadedAtThePickedYard() throws Exception {
        String number = release("浙F50001");
        QRCodeActivity scanner = open("isShowXiehuo");
        // The yard picker is only tapped after the screen reports its configuration loaded.
        await(() -> scanner.configLoaded);
        tap(scanner.findViewById(R.id.tv_xiaonachang));
        Intent picker = shadowOf(scanner).getNextStartedActivity();
        assertEquals(XiaonachangActivity.class.getName(), picker.getComponent().getClassName());
        XiaonachangEnerty yard = new XiaonachangEnerty();
        yard.id = "y1";
        yard.disposalName = "九堡消纳场";
        // Result code 112 with the yard under "data" is the shape the yard list returns, as
        // XiaonachangActivityTest asserts.
        shadowOf(scanner).receiveResult(picker, 112, new Intent().putExtra("data", yard));

        scan(scanner, slip(number));
        // In unloading mode a scan starts UnloadActivity instead of adding to a list.
        await(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Intent unloading = shadowOf(scanner).getNextStartedActivity();
        assertEquals(UnloadActivity.class.getName(), unloading.getComponent().getClassName());

        // Unloading needs a fix, so location permissions are granted and the GPS provider enabled
        // before the unload screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        UnloadActivity unload = Robolectric.buildActivity(UnloadActivity.class, unloading).setup().get();
        assertEquals(number, unload.viewHelper.getText(R.id.tv_exitOrderNo));
        tap(unload.findViewById(R.id.unload));
        // The fix is only sent once the screen has registered a GPS listener; sent earlier, no
        // listener would receive it.
        await(() -> !gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.30);
        fix.setLongitude(120.28);
        gps.simulateLocation(fix);
        await(unload::isFinishing);
        JsonObject unloaded = order(number);
        // After unloading, the order should read status 10, carry the picked yard's name, and keep
        // the simulated latitude 30.30, which reads back as "30.3".
        assertEquals("10", unloaded.get("status").getAsString());
        assertEquals("九堡消纳场", unloaded.get("disposalName").getAsString());
        assertEquals("30.3", unloaded.get("lat").getAsString());
    }
}
