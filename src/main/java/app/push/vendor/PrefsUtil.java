/*
 * Stores strings in the private "share_data" SharedPreferences file. Writes go through
 * EditorCompat, which calls Editor.apply by reflection when it exists and otherwise falls back to
 * commit.
 */
package app.push.vendor;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsUtil {
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        EditorCompat.apply(edit);
    }

    public static class EditorCompat {

        /**
         * Resolved once, when the class loads, and shared by every later apply call.
         */
        public static final Method applyMethod = findApplyMethod();

        /**
         * If apply is missing or its invocation throws, the blocking commit runs instead, so the
         * write is never dropped silently.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {
            }
            editor.commit();
        }

        public static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                // A NoSuchMethodException here yields null, which selects the commit fallback.
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            return null;
        }
    }

    public static String getString(Context context, String key, String defaultValue) {
        // The file and mode match putString, so values written there are read back here.
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
