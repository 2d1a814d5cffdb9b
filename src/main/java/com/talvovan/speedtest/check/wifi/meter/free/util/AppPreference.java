package com.talvovan.speedtest.check.wifi.meter.free.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and counters, kept in one SharedPreferences file. Each getter's second
 * argument is the value returned when nothing is stored under the key.
 */
public class AppPreference {
    private static final String PREFS_NAME = "speed_test_preferences";
    private static AppPreference instance;
    private final Context context;
    private final SharedPreferences preferences;

    private AppPreference(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Built again whenever the application context changes, so a new application (as in each
     * test) never reads the preferences of an old one.
     */
    public static synchronized AppPreference getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppPreference(app);
        }
        return instance;
    }

    public boolean getKeyRate(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setKeyRate(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getKeyShowAds(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setKeyShowAds(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getMyLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void setMyLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getMyString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setMyString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public float getPingAverage(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public void setPingAverage(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
