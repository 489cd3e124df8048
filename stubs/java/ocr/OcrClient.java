// Stand-in for the cloud plate OCR service (can't be had): reads the plate from the photo's JPEG comment.
package ocr;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the cloud OCR service that reads a licence plate off a photo (can't be had): it
 * takes the plate from the photo's JPEG comment, or finds none.
 */
public class OcrClient {

    /** The plate in the photo, or null when none is read. */
    public String recognizePlate(File image) {
        try (FileInputStream in = new FileInputStream(image)) {
            return textOn(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The text written on a JPEG (its comment segment), trimmed, or null when it carries none. */
    public static String textOn(InputStream image) {
        try {
            DataInputStream in = new DataInputStream(image);
            if (in.readUnsignedShort() != 0xFFD8) {
                return null;
            }
            while (true) {
                int marker = in.readUnsignedShort();
                int length = in.readUnsignedShort() - 2;
                if (marker == 0xFFDA || length < 0) {
                    return null;
                }
                byte[] segment = new byte[length];
                in.readFully(segment);
                if (marker == 0xFFFE) {
                    String text = new String(segment, StandardCharsets.UTF_8).trim();
                    return text.isEmpty() ? null : text;
                }
            }
        } catch (IOException e) {
            return null;
        }
    }
}
