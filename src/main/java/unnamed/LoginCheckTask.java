/*
 * Decides where the splash screen goes when this runnable runs. With a stored bearer token, it
 * restores the token and the user email into shared state and starts loading the user session.
 * Without one, it clears that state and sends the user either onward without login or to the login
 * screen. Nothing happens if the splash activity is no longer visible.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.SplashActivity;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.helper.UdemyAPIConstants;

public class LoginCheckTask implements Runnable {

    final SplashActivity activity;

    public LoginCheckTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipping when the activity is not visible avoids starting navigation from a screen the
        // user no longer sees.
        if (activity.isVisible()) {
            SharedPreferences sharedPreferences = UdemyApplication.getInstance()
                    .getSharedPreferences(
                            "UserInfo",
                            Context.MODE_PRIVATE);
            if (sharedPreferences
                    .contains("com.veltaren.android.sa.javaProgrammingForAb.user.bearer_token")) {
                // The presence check above, not the stored value, picks this branch, so a token
                // key stored with a null value still leads here and starts the session load.
                UdemyAPIConstants.bearerToken = sharedPreferences
                        .getString(
                                "com.veltaren.android.sa.javaProgrammingForAb.user.bearer_token",
                                null);
                activity.application.mLoggedUserEmail = sharedPreferences
                        .getString(
                                "com.veltaren.android.sa.javaProgrammingForAb.user.logged_in_user_email",
                                null);
                new UserSessionLoader(this, activity)
                        .execute();
            } else {
                UdemyAPIConstants.bearerToken = null;
                activity.application.mLoggedUserEmail = null;
                // Without a stored session, only a deep link that needs no login skips the login path
                if (activity.hasDeepLink
                        && !sharedPreferences.getBoolean(
                                "deeplink_needs_logged_in_user", false)
                        && !activity.application.isUfbApp())
                    SplashActivity.proceedWithoutLogin(activity);
                else
                    SplashActivity.proceedToLogin(activity);
            }
        }
    }
}
