/*
 * Drives PermitThroughActivity through its generated form as a user would. It opens the form, taps
 * rows found by key in FormBuilder.viewIds, starts picker screens and feeds their results back,
 * then releases or prints and checks the order the server has stored. setUp starts the server and
 * background workers, signs in, seeds the print config and fixed location values, grants
 * permissions and resets static state that would otherwise carry over between tests. Uploads,
 * server calls and workers finish off the main thread, so the helpers poll with waitFor. The
 * failure cases point the server property at an unreachable address and restore it in finally.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import static com.brivolix.zhazhabao.AppDriver.bluetoothDevice;
import static com.brivolix.zhazhabao.AppDriver.post;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivolix.zhazhabao.AppDriver;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.PrintConfigV2Data;
import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;
import com.brivolix.zhazhabao.server.StandInServer;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;
import com.brivolix.zhazhabao.ui.xiaonachang.XiaonachangActivity;
import com.brivolix.zhazhabao.utis.LocationUtils;
import com.brivolix.zhazhabao.view.LinePathView;
import com.brivolix.zhazhabao.work.WorkTestSupport;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.print.SearchBluetoothActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.dialog.HintDialog;
import app.location.LocationHelper;
import app.print.ConfirmDialog;
import app.ui.form.FormBuilder;
import app.ui.picker.WheelSelectDialog;
import printer.PrinterSdk;

/** The release form (车辆放行) driven as a user does, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PermitThroughActivityTest {
    private Application app;
    private ZZBDatabase db;
    /**
     * The GPS provider is turned on and off through this manager's shadow, and location fixes are
     * simulated on it, in individual tests.
     */
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server has to be up before the post call below fetches the print config from it.
        StandInServer.startForTests();
        WorkTestSupport.start(app);
        db = ZZBDatabase.getInstance(app);
        signIn("13800000001");
        // what the main screen keeps at its start: the print config and the location feed
        PrintConfigV2Data config = new PrintConfigV2Data();
        // Only the data member of the server's answer is kept, written back out as a JSON string.
        config.setContetn(post(ApiAddress.GETPRINTCONFIG).get("data").toString());
        db.getPrintConfig2Dao().install(config);
        // These fixed coordinates give the form a location without a real fix; the GPS test clears
        // them to watch a real fix arrive.
        LocationUtils.lat = "30.2085";
        LocationUtils.lng = "120.2120";
        LocationUtils.location = "滨江一号工地";
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Static state outlives each test within one JVM, so it is reset here. A lastClickTime of
        // 0 lets the first tap pass the screen's click throttle.
        LocationHelper.instance = null;
        PermitThroughActivity.lastClickTime = 0;
    }

    /** Rows as the company configured them, and the copy count read and set on the server. */
    @Test
    public void formIsBuiltFromServerConfigWithCopyCount() throws Exception {
        PermitThroughActivity form = open();

        assertEquals(View.VISIBLE, view(form, "工地名称父").getVisibility());
        assertEquals(View.VISIBLE, view(form, "班次父").getVisibility());
        // The release-time row stays hidden until the back-dating switch is on, as
        // pickedDatesAndShiftGoWithTheRelease shows.
        assertEquals(View.GONE, view(form, "放行时间父").getVisibility());
        // The title shows the copy count loaded from the server, which is seeded at 2.
        assertEquals("打印 2 联", form.getRightView().getText().toString());

        form.getRightView().performClick();
        // The copy menu is a PopupWindow, so it is reached through the application shadow and not
        // through the activity.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        press(popup.getContentView().findViewById(R.id.tv_unite3));
        // The change must reach the server and not only the screen, so GETNUMBER is polled until
        // it answers 3.
        waitFor(() -> "3".equals(post(ApiAddress.GETNUMBER).getAsJsonObject("data").get("number").getAsString()));
        assertEquals("三联", form.getRightView().getText().toString());
        assertEquals("3", form.copyCount);

        // Setting the count back to 2 leaves the shared server as the other tests expect it.
        form.getRightView().performClick();
        press(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_unite2));
        waitFor(() -> "2".equals(post(ApiAddress.GETNUMBER).getAsJsonObject("data").get("number").getAsString()));
    }

    /** Each picker returns its choice into the form; site and yard bring the freight. */
    @Test
    public void pickersReturnTheirChoiceIntoTheForm() throws Exception {
        PermitThroughActivity form = open();
        pickSite(form);
        assertEquals("滨江一号工地", text(form, "工地名称子"));

        tap(form, "渣土类型子");
        // Each picker is started for a result with its own request code. nextStarted checks both
        // and returns the intent, so the picker can be built from it.
        Intent request = nextStarted(form, SelectMuckTypeActivity.class, 111);
        SelectMuckTypeActivity muck = Robolectric.buildActivity(SelectMuckTypeActivity.class, request).setup().get();
        // A name made from nanoTime keeps the added muck type from clashing with types left on the
        // shared server by earlier runs.
        String added = "渣土" + (System.nanoTime() % 100000);
        muck.getRightView().performClick();
        android.app.Dialog addDialog = ShadowDialog.getLatestDialog();
        ((EditText) addDialog.findViewById(R.id.edt_muck)).setText(added);
        addDialog.findViewById(R.id.tv_confirm).performClick();
        RecyclerView muckList = muck.findViewById(R.id.recycler_view);
        // The new row appears only after the server round trip, so its position is looked up once
        // it is listed.
        waitFor(() -> rowText(muckList, added) >= 0);
        clickRow(muckList, rowText(muckList, added));
        returnTo(form, request, muck);
        assertEquals(added, text(form, "渣土类型子_T"));
        // Besides the row text, the chosen entry is kept in the activity's dregsType field.
        assertEquals(added, form.dregsType.dregsName);

        tap(form, "司机姓名子");
        pickFirstRow(form, SelectDriverActivity.class, 115);
        assertEquals("张师傅", text(form, "司机姓名子_T"));

        tap(form, "车队长子");
        pickFirstRow(form, SelectMotorcadeActivity.class, 199);
        assertEquals("第一车队", text(form, "车队长子_T"));

        pickYard(form);
        assertEquals("九堡消纳场", text(form, "消纳场子_T"));
        // The freight is looked up only after the yard is set and arrives asynchronously; 350 is
        // what the seeded server gives for this site and yard.
        waitFor(() -> "350".equals(text(form, "运费子")));
    }

    /** Typing a plate offers the plates released before; a photo's plate is read by OCR. */
    @Test
    public void plateKeypadSuggestsAndOcrReadsThePlate() throws Exception {
        PermitThroughActivity form = open();
        tap(form, "车牌号父");
        android.app.Dialog keypad = ShadowDialog.getLatestDialog();
        ((EditText) keypad.findViewById(R.id.edit_plate)).setText("浙A123");
        RecyclerView suggestions = keypad.findViewById(R.id.list_plate);
        waitFor(() -> rowText(suggestions, "浙A12345") >= 0);
        clickRow(suggestions, rowText(suggestions, "浙A12345"));
        idle();
        assertEquals("浙A12345", text(form, "车牌号子"));
        // Choosing a known plate also fills in the driver and fleet from the earlier release of
        // that plate.
        assertEquals("张师傅", text(form, "司机姓名子_T"));
        assertEquals("第一车队", text(form, "车队长子_T"));

        // The photo picker publishes its callback in this static listener. Clearing it first lets
        // the test tell when the tap has actually opened the picker.
        PictureSelectionConfig.listener = null;
        tap(form, "车牌号扫码识别");
        waitFor(() -> PictureSelectionConfig.listener != null);
        // The plate drawn on the photo is what OCR reads back, so the plate field is filled from
        // the image.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(photo("浙A54321")));
        waitFor(() -> "浙A54321".equals(text(form, "车牌号子")));
        // The image entry must carry both the plate that was read and an uploaded http URL.
        waitFor(() -> form.imageList.stream().anyMatch(i -> "浙A54321".equals(i.plate) && i.url != null && i.url.startsWith("http")));
    }

    /** Photos and signatures go with the release; a photo kept locally is uploaded by the UpImage worker. */
    @Test
    public void releaseOnlineSendsPhotosAndSignatures() throws Exception {
        PermitThroughActivity form = open();
        String plate = fill(form);

        tap(form, "司机签名子_I");
        Intent request = nextStarted(form, DriverSignatureActivity.class, 186);
        DriverSignatureActivity driver = Robolectric.buildActivity(DriverSignatureActivity.class, request).setup().get();
        sign(driver.linePathView);
        driver.findViewById(R.id.tv_confirm).performClick();
        returnTo(form, request, driver);
        // The signature is uploaded, so driverSignUrl holds an http URL only once that upload
        // completes.
        waitFor(() -> form.driverSignUrl != null && form.driverSignUrl.startsWith("http"));

        RecyclerView admins = (RecyclerView) view(form, "管理员签名子_R");
        // The first cell of the admin-signature list opens the manager signature screen.
        clickRow(admins, 0);
        request = nextStarted(form, ManageSignatureActivity.class, 187);
        ManageSignatureActivity admin = Robolectric.buildActivity(ManageSignatureActivity.class, request).setup().get();
        sign(admin.linePathView);
        admin.findViewById(R.id.tv_confirm).performClick();
        returnTo(form, request, admin);
        waitFor(() -> form.signatureList.get(0).url != null && form.signatureList.get(0).url.startsWith("http"));

        // the photo's upload fails while the server is away: it stays local until the release
        String server = System.getProperty(ApiAddress.SERVER_PROPERTY);
        System.setProperty(ApiAddress.SERVER_PROPERTY, "http://localhost:1");
        try {
            PictureSelectionConfig.listener = null;
            clickRow((RecyclerView) view(form, "放行照片子_R"), 0);
            waitFor(() -> PictureSelectionConfig.listener != null);
            PictureSelectionConfig.listener.onResult(Collections.singletonList(photo(null)));
            // While the upload fails, the entry keeps a local path, which is why its url does not
            // start with http.
            waitFor(() -> form.imageList.get(0).url != null && !form.imageList.get(0).url.startsWith("http"));
        } finally {
            System.setProperty(ApiAddress.SERVER_PROPERTY, server);
        }

        // The release is made after the server is restored, so the locally kept photo can still be
        // uploaded before the order is stored.
        tap(form, "放行");
        JsonObject order = releasedOrder(form);
        assertEquals(plate, order.get("driverNumber").getAsString());
        // An http photo URL in the stored order shows that the local photo was uploaded in the
        // end.
        assertTrue(order.get("releasePhotos").getAsString().startsWith("http"));
        assertTrue(order.get("driverSignature").getAsString().startsWith("http"));
        assertTrue(order.get("administratorSignature").getAsString().startsWith("http"));
    }

    /** The shift, the owning date and a back-dated release time are sent with the order. */
    @Test
    public void pickedDatesAndShiftGoWithTheRelease() throws Exception {
        PermitThroughActivity form = open();
        String plate = fill(form);

        tap(form, "班次父");
        // wheelOk confirms whatever entry the wheel shows, which for shifts is the value asserted
        // below.
        wheelOk(form);
        assertEquals("白班", text(form, "班次子"));
        tap(form, "所属日期父");
        wheelOk(form);
        String owningDay = text(form, "所属日期子");
        // The owning date is shown as year-month-day digits, for example 2 digits each for month
        // and day.
        assertTrue(owningDay.matches("\\d{4}-\\d{2}-\\d{2}"));

        ((Switch) view(form, "补录子")).setChecked(true);
        assertEquals(View.VISIBLE, view(form, "放行时间父").getVisibility());
        tap(form, "放行时间父");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -2);
        // The release time uses a platform DatePickerDialog, so the date is set on it directly and
        // confirmed with its positive button.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // %tF renders the Calendar as year-month-day, the format the field shows.
        String backDay = String.format("%tF", day);
        assertEquals(backDay, text(form, "放行时间子_T"));

        tap(form, "放行");
        JsonObject order = releasedOrder(form);
        assertEquals(plate, order.get("driverNumber").getAsString());
        assertEquals("白班", order.get("scheduleName").getAsString());
        assertEquals("b1", order.get("scheduleId").getAsString());
        // The switch goes out as isRemedy "1", and releaseTime begins with the picked day.
        assertEquals("1", order.get("isRemedy").getAsString());
        assertTrue(order.get("releaseTime").getAsString().startsWith(backDay));
    }

    /** With no printer connected 打印 sends the user to the Bluetooth search; the printer picked there prints the released slip. */
    @Test
    public void printSearchesConnectsAndPrintsTheReleasedSlip() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // This device's class is one the search list accepts, while the headset below uses one
        // that it filters out.
        BluetoothDevice printer = bluetoothDevice("00:11:22:33:44:55", "58mm Printer", 0x0680);
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        // The app's writes to the printer land in this pipe so the printed pages can be read back;
        // the buffer holds 1 << 16 = 65536 bytes.
        PipedInputStream received = new PipedInputStream(1 << 16);
        shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(new PipedOutputStream(received));
        // Disconnecting first makes the form see no printer. The page count is recorded first
        // because PrinterSdk's list carries over from other tests.
        PrinterSdk.disconnect();
        int printedBefore = PrinterSdk.getPrintedPages().size();
        PermitThroughActivity form = open();
        String plate = fill(form);

        tap(form, "打印");
        waitFor(() -> app.getString(R.string.please_connect_bluetooth).equals(ShadowToast.getTextOfLatestToast()));
        // With no printer, printing stops before any release is made, so no order number exists
        // yet.
        assertNull(form.exitOrderNo);
        Intent search = nextStarted(form, SearchBluetoothActivity.class, SearchBluetoothActivity.REQUEST_CODE);
        SearchBluetoothActivity screen = Robolectric.buildActivity(SearchBluetoothActivity.class, search).setup().get();
        // Opening the search screen starts discovery on the adapter.
        assertTrue(adapter.isDiscovering());
        // only printers (imaging class) are listed
        BluetoothDevice headset = bluetoothDevice("00:11:22:33:44:66", "Headset", 0x0404);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        RecyclerView devices = screen.findViewById(R.id.rv_blue_list);
        // Only the printer row appears; the headset broadcast is dropped.
        waitFor(() -> devices.getChildCount() == 1);
        devices.getChildAt(0).performClick();
        press(screen.findViewById(R.id.tv_confirm));
        waitFor(screen::isFinishing);
        returnTo(form, search, screen);

        // Once the device comes back through the result, the form releases and prints with no
        // further tap.
        waitFor(() -> form.exitOrderNo != null && serverOrder(form.exitOrderNo) != null);
        assertEquals(plate, serverOrder(form.exitOrderNo).get("driverNumber").getAsString());
        // Two pages, one for each copy at the seeded count of 2.
        waitFor(() -> PrinterSdk.getPrintedPages().size() == printedBefore + 2);
        byte[] bytes = new byte[received.available()];
        received.read(bytes);
        // The slip text is GBK-encoded and each page ends with "PRINT\r\n". split drops the
        // trailing empty piece, so "a PRINT\r\nb PRINT\r\n" yields two pages.
        String[] pages = new String(bytes, Charset.forName("GBK")).split("PRINT\r\n");
        assertEquals(2, pages.length);
        for (int i = 0; i < pages.length; i++) {
            assertTrue(pages[i].contains(form.exitOrderNo));
            // Each page carries the order number and its own copy index, 1 on the first page and
            // then 2.
            assertTrue(pages[i].contains("第" + (i + 1) + "联"));
        }
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing()
                && "打印成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString()));
    }

    /** Offline release: with the server unreachable the order is kept in the database for the workers. */
    @Test
    public void releaseWithServerDownKeepsOrderLocally() throws Exception {
        PermitThroughActivity form = open();
        String plate = fill(form);
        String server = System.getProperty(ApiAddress.SERVER_PROPERTY);
        System.setProperty(ApiAddress.SERVER_PROPERTY, "http://localhost:1");
        try {
            tap(form, "放行");
            // The form reports by toast that it saved the order locally once the server call
            // fails.
            waitFor(() -> "数据已保存在本地".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty(ApiAddress.SERVER_PROPERTY, server);
        }
        // The order is stored under the number the form generated, even though the server never
        // received it.
        BTPrintData kept = db.getBLPrintDao().getBTPrintDataByexitOrderNo(form.exitOrderNo);
        assertNotNull(kept);
        assertEquals(plate, kept.getDriverNumber());
        assertEquals("s1", kept.getcNameId());
        // The plate is cleared, leaving the form ready for the next vehicle.
        assertEquals("", text(form, "车牌号子"));
        // The last-print record for user u1 keeps yard y1, which the next form starts from.
        assertEquals("y1", db.getLastPrintDao().getLastPrintList("u1").get(0).getDisposalNameId());
    }

    /** A new form starts from the last release; its plate brings back driver and fleet from the local history. */
    @Test
    public void newFormRestoresTheLastRelease() throws Exception {
        PermitThroughActivity form = open();
        String plate = fill(form);
        tap(form, "司机姓名子");
        pickFirstRow(form, SelectDriverActivity.class, 115);
        tap(form, "放行");
        releasedOrder(form);
        // Finishing the first form leaves only the stored history for the next one to start from.
        form.finish();

        PermitThroughActivity next = open();
        assertEquals("滨江一号工地", text(next, "工地名称子"));
        assertEquals("黏土", text(next, "渣土类型子_T"));
        assertEquals("九堡消纳场", text(next, "消纳场子_T"));
        // The restored entries are the seeded site s1 and yard y1, not only their labels.
        assertEquals("s1", next.constructData.id);
        assertEquals("y1", next.disposalData.id);

        tap(next, "车牌号父");
        android.app.Dialog keypad = ShadowDialog.getLatestDialog();
        ((EditText) keypad.findViewById(R.id.edit_plate)).setText(plate);
        // A plate typed in full and confirmed, rather than picked from suggestions, still brings
        // back the driver.
        keypad.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "张师傅".equals(text(next, "司机姓名子_T")));
    }

    /** GPS off is told, GPS on brings a fix; a missing location permission is asked for. */
    @Test
    public void gpsStateIsWatchedAndLocationPermissionPrompted() throws Exception {
        // The seeded coordinates are cleared so that the values asserted at the end can only come
        // from the simulated fix.
        LocationUtils.lat = "";
        LocationUtils.lng = "";
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PermitThroughActivity form = open();
        // With GPS off, the form says so by toast as soon as it opens.
        assertEquals("请打开gps定位", ShadowToast.getTextOfLatestToast());

        tap(form, "放行");
        // Releasing without location permission shows the prompt that the form keeps in gpsDialog.
        waitFor(() -> form.gpsDialog != null && form.gpsDialog.isShowing());
        HintDialog prompt = form.gpsDialog;
        assertEquals("检测到您未开启定位权限\n是否前去开启？", ((TextView) prompt.findViewById(R.id.tvContent)).getText().toString());
        prompt.findViewById(R.id.tvDetermine).performClick();
        // Confirming the prompt opens the app's details page in system settings.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(fix);
        // The providers-changed broadcast is what lets the form notice that GPS is on again and
        // take the simulated fix.
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        waitFor(() -> "30.25".equals(form.latitude));
        // The coordinates are kept as strings, so 120.16 reads back as "120.16".
        assertEquals("120.16", form.longitude);
    }

    /** A required row left empty stops the release and names the field. */
    @Test
    public void requiredFieldLeftEmptyIsRefused() throws Exception {
        PermitThroughActivity form = open();
        pickSite(form);
        // A fresh five-digit plate keeps any earlier release of that plate from filling in other
        // rows.
        enterPlate(form, "浙A" + (10000 + System.nanoTime() % 90000));
        pickYard(form);

        tap(form, "放行");
        // Muck type is the only required row left empty, so the refusal names it.
        waitFor(() -> "请选择渣土类型".equals(ShadowToast.getTextOfLatestToast()));
        // No order number means nothing was released.
        assertNull(form.exitOrderNo);
    }

    // --- the user's steps

    private PermitThroughActivity open() throws InterruptedException {
        // The form is built asynchronously from the stored config. It counts as ready once the
        // release key is registered in FormBuilder.viewIds and both adapters exist.
        PermitThroughActivity form = Robolectric.buildActivity(PermitThroughActivity.class).setup().get();
        waitFor(() -> FormBuilder.viewIds.containsKey("放行") && form.imageAdapter != null && form.signatureAdapter != null);
        return form;
    }

    /** Site, a new plate, muck type and disposal yard: what the seeded company requires. */
    private String fill(PermitThroughActivity form) throws Exception {
        pickSite(form);
        // 10000 plus the remainder of nanoTime modulo 90000 gives a number such as 12345 when the
        // remainder is 2345, so each run releases a new plate.
        String plate = "浙A" + (10000 + System.nanoTime() % 90000);
        enterPlate(form, plate);
        tap(form, "渣土类型子");
        pickFirstRow(form, SelectMuckTypeActivity.class, 111);
        pickYard(form);
        return plate;
    }

    private void pickSite(PermitThroughActivity form) throws Exception {
        tap(form, "工地名称父");
        pickFirstRow(form, SelectConstructionSiteActivity.class, 110);
    }

    private void enterPlate(PermitThroughActivity form, String plate) throws InterruptedException {
        tap(form, "车牌号父");
        android.app.Dialog keypad = ShadowDialog.getLatestDialog();
        ((EditText) keypad.findViewById(R.id.edit_plate)).setText(plate);
        keypad.findViewById(R.id.tv_confirm).performClick();
        idle();
        // The keypad writes the confirmed plate straight into the plate row.
        assertEquals(plate, text(form, "车牌号子"));
    }

    /**
     * The disposal-yard picker (XiaonachangActivity in select mode, another screen's job) answers as it
     * does: result 112 with a yard of the server's list under "data".
     */
    private void pickYard(PermitThroughActivity form) throws Exception {
        tap(form, "消纳场子");
        Intent request = nextStarted(form, XiaonachangActivity.class, 112);
        // The yard screen is started in select mode, which the alter extra set to true marks.
        assertTrue(request.getBooleanExtra("alter", false));
        // The yard sent back is the first one the server lists, parsed into the entity type the
        // form reads from the result.
        XiaonachangEnerty yard = new Gson().fromJson(post(ApiAddress.GETTMSZZBDISPOSALYARDLIST, "tmsZzbDisposalYard", "{}")
                .getAsJsonObject("data").getAsJsonArray("list").get(0), XiaonachangEnerty.class);
        // The result code here is the same 112 that was used as the request code.
        shadowOf(form).receiveResult(request, 112, new Intent().putExtra("data", yard));
        idle();
    }

    private <T extends Activity> void pickFirstRow(PermitThroughActivity form, Class<T> screen, int requestCode) throws Exception {
        Intent request = nextStarted(form, screen, requestCode);
        T picker = Robolectric.buildActivity(screen, request).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // Rows come from the server, so the test waits until the adapter has at least one.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        clickRow(list, 0);
        returnTo(form, request, picker);
    }

    private static Intent nextStarted(Activity form, Class<?> screen, int requestCode) {
        // Each call consumes the next intent started for a result, so calls must follow the order
        // in which the form starts screens.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private static void returnTo(Activity form, Intent request, Activity picker) {
        // The picker must have finished itself. Its result code and intent are then handed to the
        // form, as the system would deliver them.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private static void wheelOk(PermitThroughActivity form) throws InterruptedException {
        idle();
        // The picker sheet is a fragment found by its tag once the looper has run the transaction
        // that adds it.
        Fragment sheet = form.getSupportFragmentManager().findFragmentByTag("botom");
        waitFor(() -> sheet.getView() != null);
        // A shift list comes from the server; OK on a still-empty wheel only closes the sheet.
        WheelSelectDialog wheel = (WheelSelectDialog) sheet;
        // The wheel's items arrive asynchronously, so OK is pressed only after it has at least
        // one.
        waitFor(() -> wheel.wheel != null && wheel.wheel.getItemSize() > 0);
        sheet.getView().findViewById(R.id.tv_ok).performClick();
        idle();
    }

    private static void sign(LinePathView pad) {
        // A down, move and up sequence at increasing times draws one stroke on the pad.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 90, 0));
    }

    /** A photo as the picker returns it; plate, when given, is what the OCR service reads on it. */
    private LocalMedia photo(String plate) throws Exception {
        // AppDriver.photo writes the image file, drawing the plate on it when one is given.
        File file = AppDriver.photo(new File(app.getCacheDir(), "photo" + System.nanoTime() + ".jpg"), plate);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        // Path and real path both point at the generated file.
        media.setRealPath(file.getAbsolutePath());
        return media;
    }

    /**
     * Polls the server by order number until the stored order is complete, then returns it.
     */
    private JsonObject releasedOrder(PermitThroughActivity form) throws InterruptedException {
        // done when the slip image is stored with the order (a back-dated release makes none)
        waitFor(() -> form.exitOrderNo != null && serverOrder(form.exitOrderNo) != null
                && (serverOrder(form.exitOrderNo).has("printImage") || "1".equals(serverOrder(form.exitOrderNo).get("isRemedy").getAsString())));
        return serverOrder(form.exitOrderNo);
    }

    // --- views

    private static void tap(PermitThroughActivity form, String key) throws InterruptedException {
        press(view(form, key));
    }

    private static void press(View view) throws InterruptedException {
        // the screens' click handling drops taps within 500 ms of the last one
        Thread.sleep(510);
        // At 510 ms per press, each tap costs more than half a second of wall time.
        view.performClick();
        idle();
    }

    private static View view(PermitThroughActivity form, String key) {
        // The keys are the strings FormBuilder registered for each generated row, mapped to the
        // ids of their views.
        return form.findViewById(FormBuilder.viewIds.get(key));
    }

    private static String text(PermitThroughActivity form, String key) {
        return ((TextView) view(form, key)).getText().toString();
    }

    /**
     * A RecyclerView creates no row views until it is laid out, so it gets a fixed 480 by 2000
     * pixel layout first; rows below that height get no holder.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    private static void clickRow(RecyclerView list, int position) {
        layout(list);
        // An unlaid position has no holder, so clicking it fails with a NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Position of the row showing text, or -1. */
    private static int rowText(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Rows without a holder, outside the laid-out area, are skipped.
            if (holder != null && containsText(holder.itemView, text)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean containsText(View view, String text) {
        // Matches on a substring of a TextView's text anywhere in the row's view tree, searched
        // depth-first.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 1500 rounds of draining the main looper and sleeping 10 ms, about 15 s plus
        // looper time, so posted results are delivered between checks.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        // If the condition never held, the assert fails the test here.
        assertTrue(done.getAsBoolean());
    }

    // --- the server

    private static JsonObject serverOrder(String exitOrderNo) {
        JsonObject answer = post(ApiAddress.GETEXITLISTBYEXITORDERNO, "type", "11", "exitOrderNo", exitOrderNo);
        // Code 1 marks success; any other code gives null, so callers keep polling until the order
        // exists.
        return answer.get("code").getAsInt() == 1 ? answer.getAsJsonObject("data") : null;
    }

}
