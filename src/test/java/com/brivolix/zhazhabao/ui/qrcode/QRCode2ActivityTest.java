package com.brivolix.zhazhabao.ui.qrcode;

import static com.brivolix.zhazhabao.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.brivolix.zhazhabao.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Scanning on a Sunmi device: camera frames decoded by its scanner; a code that is not one of the app's slips is refused. */
@RunWith(RobolectricTestRunner.class)
public class QRCode2ActivityTest {

    /** A grey preview frame (Y800) of the scanner's size with the QR code of text in it. */
    private static byte[] frame(String text) {
        int width = QRCode2Activity.previewSize_width;
        int height = QRCode2Activity.previewSize_height;
        byte[] frame = new byte[width * height];
        Arrays.fill(frame, (byte) 0xff);
        Bitmap code = CodeUtils.createImage(text, 300, 300, null);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                frame[(y + 90) * width + x + 170] = (byte) (code.getPixel(x, y) & 0xff);
            }
        }
        return frame;
    }

    @Test
    public void aCodeThatIsNotAnAppSlipIsRefused() throws Exception {
        signIn("13800000001");
        QRCode2Activity scanner = Robolectric.buildActivity(QRCode2Activity.class,
                new Intent().putExtra("isScanHexiao", "1")).setup().get();
        scanner.previewCallback.onPreviewFrame(frame("https://example.com/goods?joint=1&NO=T1"), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.showedToast("无效码"));
        assertEquals(0, scanner.datas.size());
        assertEquals(View.GONE, scanner.findViewById(R.id.tv_confirm).getVisibility());
    }
}
