// Stand-in for the Bluetooth label printer SDK (a device): connects to a paired printer over RFCOMM and sends each page, keeping what was printed.
package printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Pages are built with the CPCL-like commands below and sent by {@link #print()}.
 * connect returns 0 on success; print returns a value above 0 on success.
 */
public final class PrinterSdk {
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int FONT_DEFAULT = 0;
    public static final int BARCODE_TYPE_QR = 0;

    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final Charset GBK = Charset.forName("GBK");

    private static BluetoothSocket socket;
    private static final StringBuilder page = new StringBuilder();
    private static final List<String> printed = new ArrayList<>();

    private PrinterSdk() {
    }

    /** 0 connected; -1 no Bluetooth or it is off; -2 bad address; -3 not paired; -4 the connection failed. */
    public static synchronized int connect(Context context, String address) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return -1;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return -2;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            return -3;
        }
        disconnect();
        try {
            adapter.cancelDiscovery();
            BluetoothSocket newSocket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            newSocket.connect();
            socket = newSocket;
            return 0;
        } catch (IOException | SecurityException e) {
            return -4;
        }
    }

    public static synchronized boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    public static synchronized void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
            socket = null;
        }
    }

    /** Pages sent so far, oldest first. */
    public static synchronized List<String> getPrintedPages() {
        return new ArrayList<>(printed);
    }

    private static synchronized void command(String line) {
        page.append(line).append("\r\n");
    }

    public static void startPage(String offset, String horizontalDpi, String verticalDpi, String height, String quantity) {
        synchronized (PrinterSdk.class) {
            page.setLength(0);
        }
        command("! " + offset + " " + horizontalDpi + " " + verticalDpi + " " + height + " " + quantity);
    }

    public static void setDensity(String density) {
        command("PAGE-WIDTH " + density);
    }

    public static void setCountry(String country) {
        command("COUNTRY " + country);
    }

    public static void setSpeed(String speed) {
        command("SPEED " + speed);
    }

    public static void setAlignment(int alignment) {
        command(alignment == ALIGN_CENTER ? "CENTER" : alignment == ALIGN_RIGHT ? "RIGHT" : "LEFT");
    }

    public static void setBold(String bold) {
        command("SETBOLD " + bold);
    }

    public static void printText(int font, int size, String x, String y, String text, int rotation, boolean reverse, int underline) {
        command("TEXT " + font + " " + size + " " + x + " " + y + " " + text);
    }

    public static void printLine(int font, String size, String spacing, String x, String y, String text) {
        command("TEXT " + font + " " + size + " " + x + " " + y + " " + text);
    }

    public static void printBarcode(int type, String x, String y, String model, String unit, String data) {
        command("B QR " + x + " " + y + " M " + model + " U " + unit);
        command("MA," + data);
        command("ENDQR");
    }

    /** The bitmap is placed at (x, y) and recorded by its size; a null bitmap prints nothing. */
    public static void drawBitmap(Bitmap bitmap, int x, int y, int rotation, int mode, int threshold) {
        if (bitmap == null) {
            return;
        }
        command("EG " + ((bitmap.getWidth() + 7) / 8) + " " + bitmap.getHeight() + " " + x + " " + y);
    }

    /** Sends the page; 1 when it was sent, -1 when not connected or the send failed. */
    public static synchronized int print() {
        command("PRINT");
        String text = page.toString();
        page.setLength(0);
        if (!isConnected()) {
            return -1;
        }
        try {
            OutputStream out = socket.getOutputStream();
            out.write(text.getBytes(GBK));
            out.flush();
            printed.add(text);
            return 1;
        } catch (IOException e) {
            return -1;
        }
    }
}
