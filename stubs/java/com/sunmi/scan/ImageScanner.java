// Stand-in for the Sunmi scanner SDK's ImageScanner: decodes the frame's luminance plane with zxing core.
package com.sunmi.scan;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.HashMap;
import java.util.Map;

public class ImageScanner {
    private final Map<String, Integer> config = new HashMap<>();
    private SymbolSet results = new SymbolSet();

    /** Kept as given; zxing reads every code type it knows. */
    public void setConfig(int symbology, int config, int value) {
        this.config.put(symbology + ":" + config, value);
    }

    /** The number of codes found (0 or 1); they are then in getResults(). */
    public int scanImage(Image image) {
        results = new SymbolSet();
        byte[] data = image.getData();
        int w = image.getWidth();
        int h = image.getHeight();
        if (data == null || w <= 0 || h <= 0 || data.length < w * h) {
            return 0;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            results.add(new Symbol(result.getText(), result.getBarcodeFormat().name()));
        } catch (ReaderException e) {
            // no code in this frame
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
