/*
 * Sets up process-wide state when the app starts: a static instance, the Dagger object graph built
 * from UdemyModule, and the visit tokens and refresh time that UdemyAPIRequestInterceptor attaches
 * to requests. Small helpers read and write strings in the private "UserInfo" preferences file,
 * the same file getLoggedInUser parses a user from. It also reports Wi-Fi addresses, reads two
 * boolean resources and registers a device through the API client taken from the graph.
 */
package com.veltaren.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.google.gson.Gson;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.job.SetupVisitJob;

import dagger.ObjectGraph;

import org.json.JSONObject;

import retrofit.mime.TypedString;

public class UdemyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static UdemyApplication instance;
    private static ObjectGraph objectGraph;

    public String mLoggedUserEmail;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The graph is built first so that anything fetched through getObjectGraph, including the
        // API client used by registerDevice, can be created; the interceptor statics restored next
        // are read on every request made through that client.
        objectGraph = ObjectGraph.create(new UdemyModule(this));
        // the visit stored by VisitSetupCallback goes on after a restart
        UdemyAPIRequestInterceptor.visitToken = getStringFromSharedPref("com.veltaren.android.sa.javaProgrammingForAb.visit");
        UdemyAPIRequestInterceptor.visitorToken = getStringFromSharedPref("com.veltaren.android.sa.javaProgrammingForAb.visitor");
        UdemyAPIRequestInterceptor.visitLastRefreshTime = SetupVisitJob.getVisitRefreshTimer(this);
    }

    public static UdemyApplication getInstance() {
        return instance;
    }

    public static ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    private SharedPreferences getUserInfo() {
        return getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never stored or has been removed.
     */
    public String getStringFromSharedPref(String key) {
        return getUserInfo().getString(key, null);
    }

    public void addToSharedPref(String key, String value) {
        // commit writes synchronously, so the calling thread waits until the file is saved.
        getUserInfo().edit().putString(key, value).commit();
    }

    public void removeFromSharedPref(String key) {
        getUserInfo().edit().remove(key).commit();
    }

    public boolean isMainApp() {
        return getResources().getBoolean(R.bool.is_main_app);
    }

    public boolean isUfbApp() {
        return getResources().getBoolean(R.bool.is_ufb_app);
    }

    public static User getLoggedInUser(Context context) {
        String json = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
                .getString("com.veltaren.android.sa.javaProgrammingForAb.user.logged_in_user", null);
        // Gson maps the stored JSON onto User; with no stored entry the result is null, which
        // UserSessionLoader treats as not logged in.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public NetworkInfo getNetworkInfo() {
        WifiInfo wifiInfo = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        return new NetworkInfo(wifiInfo.getMacAddress(), Formatter.formatIpAddress(wifiInfo.getIpAddress()));
    }

    public static void registerDevice(UdemyApplication application, String registrationId, JSONObject params) {
        // The params object travels as its JSON text in the request body, through the singleton
        // client, so the interceptor's headers go with it.
        getObjectGraph().get(UdemyAPI.UdemyAPIClient.class).registerDevice(registrationId, new TypedString(params.toString()));
    }

    public static class NetworkInfo {
        private final String macAddress;
        private final String ipAddress;

        NetworkInfo(String macAddress, String ipAddress) {
            this.macAddress = macAddress;
            this.ipAddress = ipAddress;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public String getIpAddress() {
            return ipAddress;
        }
    }
}
