package app.util2;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import ocr.OcrClient;

/**
 * Plate recognition through the OCR service: the photo is read off the main thread and the plate
 * (null when none is read) handed back on the activity's main thread.
 */
public class OcrHelper {
    private static OcrHelper instance;
    private OcrClient client;

    public interface PlateCallback {
        void onResult(String plate);
    }

    public static synchronized OcrHelper getInstance() {
        if (instance == null) {
            instance = new OcrHelper();
        }
        return instance;
    }

    public void initOcr(Context context) {
        if (client == null) {
            client = new OcrClient();
        }
    }

    public void recognizePlate(Activity activity, File file, PlateCallback callback) {
        new Thread(() -> {
            String plate = client == null || file == null ? null : client.recognizePlate(file);
            activity.runOnUiThread(() -> callback.onResult(plate));
        }).start();
    }
}
