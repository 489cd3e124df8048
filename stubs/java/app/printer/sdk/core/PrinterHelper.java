// Stand-in for the Sunmi printer library's InnerPrinterManager (a built-in printer device), under the name the code imports: records what is printed.
package app.printer.sdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerResultCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterHelper {
    private static final PrinterHelper INSTANCE = new PrinterHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<InnerPrinterCallback> bound = new ArrayList<>();
    private final List<String> printed = Collections.synchronizedList(new ArrayList<String>());
    private final SunmiPrinterService service = new RecordingPrinter();

    public static PrinterHelper getInstance() {
        return INSTANCE;
    }

    /** Binds to the printer service; the callback hears onConnected on the main thread. */
    public boolean print(Context context, final InnerPrinterCallback callback) throws PrinterException {
        if (context == null || callback == null) {
            throw new PrinterException("parameter must not be null");
        }
        synchronized (bound) {
            bound.add(callback);
        }
        // Hands over the recording service at once, through a main-thread post and with no service
        // binding. The Sunmi library reports onConnected only once its printer service is bound.
        handler.post(() -> callback.onConnected(service));
        return true;
    }

    public void cancel(Context context, InnerPrinterCallback callback) throws PrinterException {
        if (context == null || callback == null) {
            throw new PrinterException("parameter must not be null");
        }
        boolean removed;
        synchronized (bound) {
            removed = bound.remove(callback);
        }
        if (removed) {
            callback.onDisconnected();
        }
    }

    /** Everything sent to the printer so far: text as printed, other commands as "[...]" lines. */
    public List<String> getPrinted() {
        synchronized (printed) {
            return new ArrayList<>(printed);
        }
    }

    private final class RecordingPrinter implements SunmiPrinterService {
        private void done(InnerResultCallback callback) {
            if (callback != null) {
                // Reports success at once, on the calling thread, and nothing is printed. The real
                // service answers through this callback after the device has run the command.
                callback.onRunResult(true);
            }
        }

        @Override
        public void setAlignment(int alignment, InnerResultCallback callback) {
            printed.add("[align " + alignment + "]");
            done(callback);
        }

        @Override
        public void setFontSize(float fontSize, InnerResultCallback callback) {
            printed.add("[size " + fontSize + "]");
            done(callback);
        }

        @Override
        public void sendRAWData(byte[] data, InnerResultCallback callback) {
            printed.add("[raw " + (data == null ? 0 : data.length) + "]");
            done(callback);
        }

        @Override
        public void printText(String text, InnerResultCallback callback) {
            printed.add(text);
            done(callback);
        }

        @Override
        public void printBitmap(Bitmap bitmap, InnerResultCallback callback) {
            printBitmapCustom(bitmap, 0, callback);
        }

        @Override
        public void printBitmapCustom(Bitmap bitmap, int type, InnerResultCallback callback) {
            printed.add(bitmap == null ? "[bitmap none]" : "[bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
            done(callback);
        }
    }
}
