/*
 * Job that starts a new visit with the API. When it is queued, it resets the visit refresh timer
 * and drops both the saved visit and the interceptor's in-memory token. When it runs, it reads the
 * saved UTM campaign values, deletes them from preferences and requests a visit hash, whose result
 * is handled asynchronously by a VisitSetupCallback given this job. The static timer helpers keep
 * the last refresh time both in the request interceptor and in the UserInfo preferences, so the
 * two copies match.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;

import javax.inject.Inject;

import unnamed.VisitSetupCallback;

public class SetupVisitJob extends UdemyBaseJob {

    String utmId = null;
    String utmSource = null;
    String utmTerm = null;
    String utmMedium = null;
    String utmContent = null;
    String utmName = null;
    String utmMatchType = null;

    @Inject UdemyAPI.UdemyAPIClient udemyApiClient;
    @Inject public UdemyApplication application;

    public SetupVisitJob() {
        super(true, Priority.USER_FACING);
    }

    @Override
    public void onAdded() {
        // reset in memory and on disk timer
        SetupVisitJob.updateVisitRefreshTimer(application);
        // Both copies of the old visit are discarded before the new one is requested.
        application.removeFromSharedPref("com.veltaren.android.sa.javaProgrammingForAb.visit");
        UdemyAPIRequestInterceptor.visitToken = null;
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Failures are never retried; onRun only logs them.
        return false;
    }

    @Override
    public void onRun() {
        try {
            loadUtmParams();
            // Must come after loadUtmParams, or the values would be deleted before they are read.
            removeUtmParams();
            // Arguments follow the API method's order, with match type ahead of content.
            udemyApiClient.getVisitHash(utmId, utmSource, utmTerm, utmMedium, utmMatchType, utmContent, utmName, new VisitSetupCallback(this));
        } catch (Throwable t) {
            L.e(t);
        }
    }

    @Override
    protected void onCancel() {

    }

    public static void updateVisitRefreshTimer(Context context) {
        // One timestamp goes to both the static field and preferences, so memory and disk agree.
        UdemyAPIRequestInterceptor.visitLastRefreshTime = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        prefs.edit().putLong("com.veltaren.android.sa.javaProgrammingForAb.visit_refresh_timer", UdemyAPIRequestInterceptor.visitLastRefreshTime).commit();
    }

    public static long getVisitRefreshTimer(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Returns 0 when the timer has never been written.
        return prefs.getLong("com.veltaren.android.sa.javaProgrammingForAb.visit_refresh_timer", 0L);
    }

    private void loadUtmParams() {
        utmId = application.getStringFromSharedPref("utm_id");
        utmSource = application.getStringFromSharedPref("utm_source");
        utmTerm = application.getStringFromSharedPref("utm_term");
        utmMedium = application.getStringFromSharedPref("utm_medium");
        utmContent = application.getStringFromSharedPref("utm_content");
        utmName = application.getStringFromSharedPref("utm_name");
        utmMatchType = application.getStringFromSharedPref("utm_matchtype");
    }

    private void removeUtmParams() {
        for(int i = 0; i < Constants.UTM_CONSTANTS_ARRAY.length; i++) {
            application.removeFromSharedPref(Constants.UTM_CONSTANTS_ARRAY[i]);
        }
    }

}
