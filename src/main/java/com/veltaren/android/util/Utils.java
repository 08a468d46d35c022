package com.veltaren.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;

public class Utils {

    /** True when the given minutes have passed since this last returned true for the key; then the time is recorded. */
    public static synchronized boolean isJobTimeoutReached(String keyPrefix, int minutes) {
        SharedPreferences prefs = UdemyApplication.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String key = "com.veltaren.android.sa.javaProgrammingForAb." + keyPrefix + "_last_run";
        long now = System.currentTimeMillis();
        if (now - prefs.getLong(key, 0L) < minutes * 60000L) {
            return false;
        }
        prefs.edit().putLong(key, now).commit();
        return true;
    }
}
