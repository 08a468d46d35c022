/*
 * Registers this device in the background. It builds the device parameters for the logged-in user,
 * if any, and adds the device token. It saves that token to the user-info preferences, then passes
 * the parameters and the registration id to the application's registration call. Any error is
 * logged and swallowed.
 */
package unnamed;

import android.content.Context;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.helper.AnalyticsHelper;
import com.veltaren.android.helper.L;

import org.json.JSONObject;

public class DeviceRegistrationTask implements Runnable {
    final UdemyApplication application;
    final String deviceToken;
    final String registrationId;

    public DeviceRegistrationTask(UdemyApplication application, String deviceToken, String registrationId) {
        this.application = application;
        this.deviceToken = deviceToken;
        this.registrationId = registrationId;
    }

    @Override
    public void run() {
        try {
            // The user id is null when no user is logged in or the user has no id, and the device
            // parameters are then built without it.
            String userId = (UdemyApplication.getLoggedInUser(application) != null)
                    && UdemyApplication.getLoggedInUser(this.application).getId() != null ? UdemyApplication.getLoggedInUser(this.application).getId().toString()
                    : null;
            JSONObject json = AnalyticsHelper
                    .getDeviceParameters(userId);
            json.put("deviceToken", deviceToken);
            application.getSharedPreferences(
                    "UserInfo",
                    Context.MODE_PRIVATE)
                    .edit()
                    .putString(
                            "com.veltaren.android.sa.javaProgrammingForAb.device_token",
                            deviceToken).commit();
            UdemyApplication.registerDevice(application, registrationId, json);
        } catch (Throwable e) {
            L.e(e);
        }
    }
}
