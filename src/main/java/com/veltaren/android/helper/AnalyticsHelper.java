/*
 * Builds analytics payloads from device and app state read through the application singleton.
 * getDeviceParameters gathers identifiers, network addresses, build, locale and timezone data into
 * one JSONObject, or returns null if any step throws. identifyUser sends an email and user id as
 * an Apsalar "user_identify" event, but only when a user is given and the app reports itself as
 * the main app. The two methods share no state and need no call order.
 */
package com.veltaren.android.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.apsalar.sdk.Apsalar;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.model.User;

import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class AnalyticsHelper {
    
    public static JSONObject getDeviceParameters(String userId) {
        JSONObject json = new JSONObject();

        try {
            // A null id is stored as an empty string, so the key is always present.
            if(userId == null) {
                json.put("user_id", "");
            } else {
                json.put("user_id", userId);
            }
            
            json.put("udid", Settings.Secure.getString(UdemyApplication.getInstance().getApplicationContext().getContentResolver(), "android_id"));

            SharedPreferences prefs = UdemyApplication.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            // Read here but added only at the end, and only when it is not blank.
            String deviceToken = prefs.getString("com.veltaren.android.sa.javaProgrammingForAb.device_token", null);

            PackageManager pm = UdemyApplication.getInstance().getPackageManager();

            ApplicationInfo ai;
            // A failed lookup falls back to the label "(unknown)" instead of discarding the whole
            // payload.
            try {
                ai = pm.getApplicationInfo(UdemyApplication.getInstance().getPackageName(), 0);
            } catch (final Exception e) {
                ai = null;
            }
            final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");

            json.put("app_name", applicationName);
            json.put("appid", UdemyApplication.getInstance().getPackageName());

            String macAddress = UdemyApplication.getInstance().getNetworkInfo().getMacAddress();
            String ipAddress = UdemyApplication.getInstance().getNetworkInfo().getIpAddress();

            json.put("mac", macAddress);
            json.put("ip_address", ipAddress);
            json.put("device", Build.MODEL);
            json.put("system_version", Build.VERSION.RELEASE);
            // Unlike the lookup above, a failure here is not caught locally, so the whole method
            // returns null.
            json.put("app_version", UdemyApplication.getInstance().getPackageManager().getPackageInfo(UdemyApplication.getInstance().getPackageName(), 0).versionName);
            json.put("system_name", "Android OS");
            json.put("country", Locale.getDefault().getCountry());
            json.put("lang", Locale.getDefault().getLanguage());
            json.put("timezone", TimeZone.getDefault().getDisplayName());
            // The raw offset is in milliseconds and ignores daylight saving; for example, UTC+2
            // gives 7200000.
            json.put("gmtoffset", TimeZone.getDefault().getRawOffset());
            json.put("a_id", "");
            json.put("v_id", "");
            json.put("ate", "0");
            if(StringUtils.isNotBlank(deviceToken)) {
                json.put("deviceToken", deviceToken);
            }
        } catch (Throwable e) {
            L.e(e);
            // Callers must handle a null result.
            json = null;
        }
        return json;
    }


    public static void identifyUser(String email, User user) {
        
        if(user != null && UdemyApplication.getInstance().isMainApp()) {

            try {
                JSONObject apsalarParams = new JSONObject();
                apsalarParams.put("email", email);
                // A null id throws here; the exception is caught below, so no event is sent.
                apsalarParams.put("userId", user.getId().longValue());
                Apsalar.event("user_identify", apsalarParams);
            } catch(Throwable t) {
                L.e(t);
            }
        }
    }
}
