package com.evtaro.print;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.bluetoothDevice;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.RemoteException;


import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.server.StandInServer;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;
import com.brivolix.zhazhabao.ui.factorymanagement.PrintActivity;
import com.brivolix.zhazhabao.utis.PrintDataSign;
import com.evtaro.comment.User;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;
import com.evtaro.print.bean.PrintData;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sunmi.peripheral.printer.InnerResultCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import app.bluetooth.PrintManager;
import app.event.PrintSuccessEvent;
import app.print.PrintTask;
import app.printer.sdk.core.PrinterHelper;
import printer.PrinterSdk;

/** The release slip printed on a Bluetooth printer (searched for from the release form, see its test) and on the Sunmi inner printer. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseSlipPrintTest {
    /**
     * Order number asked for in slip and looked for on every page and in every QR code.
     */
    private static final String ORDER = "CC20240001";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Signed-in user; its tmsWLUser.id keys the stored order and the last-print lookup.
     */
    private User user;

    @Before
    public void signInOnStandIn() throws Exception {
        StandInServer.startForTests();
        user = signIn("13800000001");
        ZZBDatabase.instance = null;
    }

    @Test
    public void bluetoothPrinterPrintsOnePagePerCopyWithEachCopysQrCode() throws Exception {
        // Enabled adapter and a bonded device let PrinterSdk connect without a real radio.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = bluetoothDevice("00:11:22:33:44:55", "58mm Printer", 0x0680);
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // The piped output stream makes the shadow socket the printer's wire: everything
        // PrinterSdk writes lands in received, whose buffer of 1 << 16 = 65536 bytes holds the
        // whole job.
        PipedInputStream received = new PipedInputStream(1 << 16);
        shadowOf(socket).setOutputStream(new PipedOutputStream(received));
        // The connect call must return 0 before anything is printed.
        assertEquals(0, PrinterSdk.connect(app, printer.getAddress()));

        // the slip the server gives for the order, QR codes made from each copy's text as the form does
        PrintData slip = slip();
        // Each copy gets a 200x200 QR image made from its own text, as the release form makes it.
        for (PrintData.Joint joint : slip.joint) {
            joint.qrCodeBitmap = CodeUtils.createImage(joint.context, 200, 200, null);
        }
        AtomicBoolean printed = new AtomicBoolean();
        PrintManager.getInstance().startPrint(slip, new PrintManager.PrintCallback() {
            @Override
            public void onSuccess() {
                printed.set(true);
            }

            @Override
            public void onFailure(int errorCode) {
            }

            @Override
            public void onError() {
            }
        });
        // Printing is done once onSuccess has run; onFailure and onError leave the flag unset, so
        // a failed job ends in await's timeout.
        await(printed::get);

        // The job is finished, so available covers all bytes written, and a single read must
        // return exactly that many.
        byte[] bytes = new byte[received.available()];
        assertEquals(bytes.length, received.read(bytes));
        // Each page ends with PRINT\r\n, and split drops the trailing empty piece, so two copies
        // give exactly two pages.
        String[] pages = new String(bytes, Charset.forName("GBK")).split("PRINT\r\n");
        assertEquals(2, pages.length);
        for (int i = 0; i < pages.length; i++) {
            assertTrue(pages[i].contains(ORDER));
            // Page i carries copy number i + 1, so page 0 shows the first copy.
            assertTrue(pages[i].contains("第" + (i + 1) + "联"));
            assertTrue(pages[i].contains("EG 25 200 50 "));
            // Decoding copy i's bitmap must give joint=i+1, so the second copy reads
            // "?joint=2&NO=CC20240001" after the base address.
            assertEquals(ApiAddress.HEAD_URL + ApiAddress.GET_QRCODE_URL + "?joint=" + (i + 1) + "&NO=" + ORDER,
                    qrText(slip.joint.get(i).qrCodeBitmap));
        }
    }

    @Test
    public void sunmiPrinterPrintsEachCopyThenKeepsTheOrderAsLastPrint() throws Exception {
        // the offline release keeps the order locally and hands its slip to the inner printer
        BTPrintData order = new BTPrintData();
        // The order is stored for the signed-in user, as the offline release stores it, so
        // PrintActivity can find it by number.
        order.setExitOrderNo(ORDER);
        order.setUserId(user.tmsWLUser.id);
        order.setDregsName("黏土");
        ZZBDatabase.getInstance(app).getBLPrintDao().install(order);
        // The slip and an empty admin signature list with no driver signature are set before the
        // screen opens.
        PrintDataSign.getInstance().setPrintData(slip(), app, false).setAdminSignAndDriverSign(new ArrayList<>(), null);
        PrintedEvents subscriber = new PrintedEvents();
        EventBus.getDefault().register(subscriber);
        // Counting first lets the checks skip whatever PrinterHelper recorded before this screen
        // ran.
        int before = PrinterHelper.getInstance().getPrinted().size();

        PrintActivity screen = Robolectric.buildActivity(PrintActivity.class,
                new Intent(app, PrintActivity.class).putExtra("exitOrder", ORDER)).setup().get();
        await(screen::isFinishing);
        EventBus.getDefault().unregister(subscriber);

        List<String> sent = PrinterHelper.getInstance().getPrinted();
        sent = sent.subList(before, sent.size());
        // Two copies give two lines with the order number and two recorded 200x200 bitmaps.
        assertEquals(2, sent.stream().filter(line -> line.contains(ORDER)).count());
        assertEquals(2, Collections.frequency(sent, "[bitmap 200x200]"));
        for (int i = 0; i < 2; i++) {
            assertEquals(ApiAddress.HEAD_URL + ApiAddress.GET_QRCODE_URL + "?joint=" + (i + 1) + "&NO=" + ORDER,
                    qrText(screen.printData.joint.get(i).qrCodeBitmap));
        }
        // One PrintSuccessEvent for the whole job, not one per copy.
        assertEquals(1, subscriber.events.size());
        // After printing, the user's last-print list holds the order with the dregs name stored
        // above.
        assertEquals("黏土", ZZBDatabase.getInstance(app).getLastPrintDao().getLastPrintList(user.tmsWLUser.id).get(0).getDregsName());
    }

    @Test
    public void sunmiPrinterExceptionIsReportedAsAnError() throws Exception {
        // One copy is enough to reach the failing call.
        PrintData slip = slip();
        slip.joint = slip.joint.subList(0, 1);
        List<String> results = new ArrayList<>();
        PrintTask.PrintCallback callback = new PrintTask.PrintCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onError() {
                results.add("error");
            }
        };
        // FailingPrinter reports an exception from printText through its callback, and PrintTask
        // must turn that into a single onError with no onSuccess.
        new PrintTask(slip, callback).onConnected(new FailingPrinter());
        assertEquals(Collections.singletonList("error"), results);

        // A printer call that throws mid-job, as when the service goes away, is an error too.
        results.clear();
        // This time setFontSize throws instead of reporting through a callback; the outcome must
        // be the same single error.
        new PrintTask(slip, callback).onConnected(new FailingPrinter() {
            @Override
            public void setFontSize(float fontSize, InnerResultCallback resultCallback) {
                throw new IllegalStateException("printer service disconnected");
            }
        });
        assertEquals(Collections.singletonList("error"), results);
    }

    /** The slip of the order as the release form asks the server for it. */
    private PrintData slip() {
        // Posts exitOrderNo with isPrint=1 and parses the response data into PrintData; onFailure
        // throws AssertionError, and await blocks until onSucceed has added the slip.
        Map<String, String> params = new HashMap<>();
        params.put("exitOrderNo", ORDER);
        params.put("isPrint", "1");
        List<PrintData> slips = new ArrayList<>();
        HttpUtils.getInstance().post(ApiAddress.GETPRINTINGPARAMETERV2, params, new HttpLiveData<Object>(app, false) {
            @Override
            public void onSucceed(BaseBean<Object> result) {
                slips.add(new Gson().fromJson(result.getJsonObjectData(), PrintData.class));
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }
        });
        await(() -> !slips.isEmpty());
        return slips.get(0);
    }

    private static String qrText(Bitmap bitmap) throws Exception {
        // Copies the bitmap's ARGB pixels into an RGBLuminanceSource, binarizes them with
        // HybridBinarizer and decodes with QRCodeReader, which throws if no code is found.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    public static class PrintedEvents {
        final List<PrintSuccessEvent> events = new ArrayList<>();

        @Subscribe
        public void onPrinted(PrintSuccessEvent event) {
            events.add(event);
        }
    }

    /** An inner printer that takes every command and raises an exception at the end of the job. */
    private static class FailingPrinter implements SunmiPrinterService {
        @Override
        public void setAlignment(int alignment, InnerResultCallback callback) {
        }

        @Override
        public void setFontSize(float fontSize, InnerResultCallback callback) {
        }

        @Override
        public void sendRAWData(byte[] data, InnerResultCallback callback) {
        }

        @Override
        public void printText(String text, InnerResultCallback callback) {
            // The exception is raised only when a callback is given; without one, printText does
            // nothing.
            if (callback != null) {
                callback.onRaiseException(-1, "out of paper");
            }
        }

        @Override
        public void printBitmap(Bitmap bitmap, InnerResultCallback callback) {
        }

        @Override
        public void printBitmapCustom(Bitmap bitmap, int type, InnerResultCallback callback) throws RemoteException {
        }
    }
}
