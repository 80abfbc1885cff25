/*
 * Each getter and setter opens its preferences file by name through MyApplication.mCtontext, so
 * every call depends on that field already being set. Setters use apply(), which updates the
 * in-memory copy at once and writes the file in the background, so a get right after a set returns
 * the new value. The two files keep separate keys: a value stored with setBooleanxz is not seen by
 * getBoolean.
 */
package com.example.lingzhi.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.lingzhi.app.global.MyApplication;

/**
 * App-wide key/value store (login token, uid, player state, switches) on SharedPreferences.
 * Callers never pass a Context, so the application context set in MyApplication.onCreate is used.
 * The *xz methods use a separate file for the download switch.
 */
public class SspPrefUtils {

    /**
     * Renaming either file loses every value stored under the old name.
     */
    private static final String PREF_NAME = "ssp_pref";
    private static final String PREF_NAME_XZ = "ssp_pref_xz";

    /**
     * getSharedPreferences returns the same cached object for a given name, so fetching it on each
     * call does not reread the file.
     */
    private static SharedPreferences sp() {
        return MyApplication.mCtontext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences spXz() {
        return MyApplication.mCtontext.getSharedPreferences(PREF_NAME_XZ, Context.MODE_PRIVATE);
    }

    /**
     * Reading a key that was stored as another type throws ClassCastException, so each key must
     * always keep one type.
     */
    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    public static void setFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public static boolean getBooleanxz(String key, boolean defValue) {
        return spXz().getBoolean(key, defValue);
    }

    public static void setBooleanxz(String key, boolean value) {
        spXz().edit().putBoolean(key, value).apply();
    }
}
