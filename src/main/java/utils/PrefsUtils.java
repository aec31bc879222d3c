/*
 * Reads and writes single values in one private SharedPreferences file named by prefsName, using
 * the application context from BaseApplication. The put methods commit synchronously and return
 * the commit result. remove goes through EditorCompat, which calls Editor.apply by reflection when
 * it exists and otherwise falls back to commit.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.demo.hjj.library.base.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class PrefsUtils {
    /**
     * This field is public and mutable, so changing it sends every later read and write to a
     * different preferences file.
     */
    public static String prefsName = "library_sp";

    private abstract static class EditorCompat {
        /**
         * The method is looked up once, when EditorCompat is first used; null means apply is
         * unavailable.
         */
        private final static Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            Method method = null;
            try {
                method = Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {

            }
            return method;
        }

        public static void apply(Editor editor) {
            try {
                // If invoking apply throws, the catch blocks fall through to commit, so the change
                // is still written.
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e2) {
            } catch (InvocationTargetException e3) {
            }
            // Reached only when apply was unavailable or its invocation threw; commit writes
            // synchronously.
            editor.commit();
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }


    private static Editor edit() {
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        return editor;
    }

    public static int getInt(String key) {
        // -1 is returned when the key is absent.
        return getIntOr(key, -1);
    }

    public static int getIntOr(String key, int defaultValue) {
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public static String getString(String key) {
        return getStringOr(key, null);
    }

    public static String getStringOr(String key, String defaultValue) {
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    public static boolean putBoolean(String key, boolean value) {
        Editor editor = edit();
        editor.putBoolean(key, value);
        // commit blocks until the write is done and returns false if it failed.
        return editor.commit();
    }



    public static boolean putInt(String key, int value) {
        Editor editor = edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putString(String key, String value) {
        Editor editor = edit();
        editor.putString(key, value);
        return editor.commit();
    }


    public static void remove(String key) {
        Editor editor = edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }
}
