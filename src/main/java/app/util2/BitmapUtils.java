/*
 * Converts bitmaps to and from base64 text, reads whole files as base64, and writes bitmaps to
 * files as PNG. It also resolves the app's cache and files directories, preferring external
 * storage and falling back to internal storage when none is available.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps to and from base64 text and files.
 */
public class BitmapUtils {

    /**
     * Returns null when the text is not base64 of an image.
     */
    public static Bitmap decodeBase64ToBitmap(String base64) {
        try {
            // Invalid base64 throws IllegalArgumentException, caught below. Valid base64 that is
            // not an image makes decodeByteArray return null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap decodeBitmap(String base64) {
        return decodeBase64ToBitmap(base64);
    }

    /**
     * PNG, so a logo or signature keeps its transparency.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP yields one line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Returns null when the file can't be read.
     */
    public static String fileToBase64(String path) {
        File file = new File(path);
        // The buffer is sized from the file length. A missing file gives length 0, then opening it
        // throws FileNotFoundException, which returns null.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked, so the loop continues until the buffer is
            // full or the stream ends.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String getCachePath(Context context) {
        // External cache may be unavailable (null), in which case the internal cache is used.
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    public static String getSaveDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /**
     * Writes the bitmap as PNG to the path; returns null when it can't be written.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String path) {
        File file = new File(path);
        // Creates missing parent directories. If that fails, opening the file throws and the
        // method returns null.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static void deleteFile(File file) {
        // Null and already-missing files are skipped.
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
