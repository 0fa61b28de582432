package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualaro.utils.MyApplication;

/**
 * The app's one preference store (customer email and password, app id, developer mode, native
 * checkout). Every preference wrapper name reads and writes this one SharedPreferences file.
 * A missing string reads as "" and a missing boolean as false.
 */
public class Prefs {

    private static final String FILE = "AppPrefs";

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static String get(String key) {
        return getString(key);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void save(String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
