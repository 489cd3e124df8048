/*
 * Wraps SharedPreferences in three storage styles. Static putValue and hasKey work on the file
 * share_data with a context passed in. The object methods serialize with Gson to a JSON string
 * stored under the class's simple name, and saveString and loadString use one key as both file
 * name and entry name. Instance methods read the context set by setContext, so it must be set on
 * the instance before any of them run. putValue writes asynchronously where apply exists, while
 * the instance writers commit synchronously.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PrefsHelper {
    public static String PRINT_KEY = "print_key";
    public Context context;
    Map<String, SharedPreferences.Editor> editors = new HashMap<String, SharedPreferences.Editor>();
    public static PrefsHelper instance = null;

    public static PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    /**
     * 存储数据到 share_data
     */
    public static void putValue(Context context, String key,
                          Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE).edit();

        // Only these five boxed types keep their type; anything else is stored as its toString(),
        // so a Double 1.5 comes back as the string "1.5".
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value matches no branch and returns before apply, leaving any existing entry
            // unchanged.
            if (value == null) {
                return;
            }
            editor.putString(key, value.toString());
        }
        EditorCompat.applyEditor(editor);

    }

    public static boolean hasKey(Context context, String key) {
        // With no context there is nothing to read, so the key is reported absent.
        if(context == null) {
            return false;
        }
        SharedPreferences sharePrefernce = context.getSharedPreferences(
                "share_data", Context.MODE_PRIVATE);
        return sharePrefernce.contains(key);
    }

    public void clearPrefs(Class objectClass) {
        // The empty name resolves to the same file that saveObject and loadObject use, so this
        // removes what saveObject stored for the class.
        clearPrefsWithName(objectClass, "");
    }

    /**
     * 清理对应Prefs 的数据
     *
     * @param objectClass object 类型
     * @param name        分区名
     */
    public void clearPrefsWithName(Class objectClass, String name) {
        // 按运算符优先级，key 的值即为 name
        String key = objectClass.getSimpleName() + "-" + name == null ? "" : name;
        SharedPreferences sp = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only the entry named after the class is removed; other classes saved in the same file
        // stay.
        editor.remove(objectClass.getSimpleName());
        // commit is synchronous, so the removal is on disk when this returns.
        editor.commit();
    }

    public void saveObject(Object object) {
        saveObjectWithName(object, "");
    }

    public void saveObjectWithName(Object object, String name) {
        saveObjectWithMode(object, name, Context.MODE_PRIVATE);
    }

    /**
     * 用本地存储的方式存储数据
     *
     * @param object 当前需要存储的数据池
     * @param name   分区名，便于更精细的存储不同数据
     * @param mode   存储模式
     */
    public void saveObjectWithMode(Object object, String name, int mode) {
        // 按运算符优先级，key 的值即为 name
        String key = object.getClass().getSimpleName() + "-" + name == null ? "" : name;
        SharedPreferences sp = context.getSharedPreferences(key, mode);
        try {
            SharedPreferences.Editor editor = sp.edit();
            Gson gs = new Gson();
            String objectVal = gs.toJson(object);
            // Save, load and clear all use the class's simple name as the entry key, so a second
            // save of the same class in the same file overwrites the first.
            editor.putString(object.getClass().getSimpleName(), objectVal);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveString(String object, String key) {
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sp.edit();

            editor.putString(key, object);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public PrefsHelper() {
        super();
    }


    public Object loadObject(Class objectClass) {
        return loadObjectWithName(objectClass, "");
    }

    /**
     * 根据分区将数据存储池数据返回
     *
     * @param objectClass 存储的数据类型
     * @param name        分区名
     * @return 数据池
     */
    public Object loadObjectWithName(Class objectClass, String name) {
        return loadObjectWithMode(objectClass, name, Context.MODE_PRIVATE);
    }

    /**
     * 根据分区和模式将数据池返回
     *
     * @param objectClass 存储的数据类型
     * @param name        分区名
     * @param mode        存储模式
     * @return 数据池
     */
    public Object loadObjectWithMode(Class objectClass, String name, int mode) {
        // 按运算符优先级，key 的值即为 name
        String key = objectClass.getClass().getSimpleName() + "-" + name == null ? "" : name;
        SharedPreferences sp = context.getSharedPreferences(key, mode);
        // A missing entry yields the empty string, which Gson turns into null, so callers get null
        // rather than an exception.
        String sPerssistObject = sp.getString(objectClass.getSimpleName(),
                "");
        Gson gs = new Gson();

        // The class is passed as a raw Class, so callers must cast the result.
        return gs.fromJson(sPerssistObject, objectClass);
    }

    public String loadString(String key) {
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // A missing key returns an empty string.
        return sp.getString(key, "");
    }

    public static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first loaded; null if the editor has no apply
         * method.
         */
        public static final Method applyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            return null;
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            // Reached when apply is unavailable or its invocation throws, so the write is still
            // attempted, synchronously.
            editor.commit();
        }
    }
}
