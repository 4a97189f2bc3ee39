// Stand-in for Tencent MMKV (com.tencent:mmkv): its native library is built for Android only and
// cannot load on the host JVM, so this keeps the same calls on SharedPreferences. Only the members
// the app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        defaultInstance = null;
        // The returned path is MMKV's usual root directory, but this stub never writes there;
        // every value goes to the SharedPreferences file mmkv.default instead.
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        SharedPreferences.Editor e = prefs.edit();
        (value == null ? e.remove(key) : e.putString(key, value)).apply();
        // This is always true here because apply() finishes the write later in the background,
        // whereas MMKV returns whether the write succeeded.
        return true;
    }

    public boolean encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return true;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
