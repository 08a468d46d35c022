/*
 * Shows the launch screen and, one second after creation, hands this activity to a LoginCheckTask
 * run on the main thread. The static proceed methods end the screen: proceedToLogin opens
 * LoginActivity, while proceedWithoutLogin opens MainActivity carrying the launching intent's
 * data, so a deep link survives the hop. UserSessionLoader chooses between the two by whether a
 * stored user exists.
 */
package com.veltaren.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import unnamed.LoginCheckTask;

public class SplashActivity extends Activity {
    public static final int SPLASH_DELAY_MS = 1000;

    public UdemyApplication application;
    /**
     * Set once in onCreate, true when the launching intent carried data.
     */
    public boolean hasDeepLink;
    private boolean visible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (UdemyApplication) getApplication();
        hasDeepLink = getIntent().getData() != null;
        // Posting to the main looper means the task runs on the UI thread after the delay, while
        // onCreate itself returns at once.
        new Handler(Looper.getMainLooper()).postDelayed(new LoginCheckTask(this), SPLASH_DELAY_MS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
    }

    public boolean isVisible() {
        return visible;
    }

    public static void proceedToLogin(SplashActivity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    public static void proceedWithoutLogin(SplashActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class).setData(activity.getIntent().getData()));
        activity.finish();
    }
}
