/*
 * Deletes everything inside the app's internal and external cache folders but keeps the folders
 * themselves.
 */
package app.util2;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存: empties the app's internal and external cache directories.
 */
public class CacheCleaner {

    public static CacheCleaner instance;

    public static synchronized CacheCleaner getInstance() {
        if (instance == null) {
            instance = new CacheCleaner();
        }
        return instance;
    }

    public void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public final void deleteContents(File dir) {
        // A null folder (no external storage) or an unreadable one yields null and ends the call
        // quietly.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subfolders are emptied first, since a folder that still has entries can't be
            // deleted.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
