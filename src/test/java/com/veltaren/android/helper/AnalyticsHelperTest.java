/*
 * Checks device registration and user identification for analytics. register runs
 * DeviceRegistrationTask on the test thread, checks it PUTs to the path named by the registration
 * id and stores the device token, then returns the JSON body it sent.
 */
package com.veltaren.android.helper;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.veltaren.android.AppTest;
import com.veltaren.android.dao.model.User;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import unnamed.DeviceRegistrationTask;

public class AnalyticsHelperTest extends AppTest {

    private JSONObject register() throws Exception {
        // An empty 200 answer, queued first so the registration call gets a reply.
        server.enqueue(new MockResponse());
        new DeviceRegistrationTask(application, "device-1", "registration-1").run();
        RecordedRequest request = server.takeRequest();
        assertEquals("/api-1.1/users/me/devices/registration-1", request.getPath());
        assertEquals("device-1", prefs.getString(PREFIX + "device_token", null));
        return new JSONObject(request.getBody().readUtf8());
    }

    @Test
    public void registersTheDeviceWithItsParameters() throws Exception {
        // The stored user JSON is where the expected user_id 42 comes from.
        prefs.edit().putString(PREFIX + "user.logged_in_user", "{\"id\":42}").commit();

        JSONObject params = register();

        assertEquals("42", params.getString("user_id"));
        assertEquals("device-1", params.getString("deviceToken"));
        assertEquals("com.veltaren.android", params.getString("appid"));
        assertEquals("Veltaren", params.getString("app_name"));
        assertEquals("1.0", params.getString("app_version"));
    }

    @Test
    public void withoutAUserTheUserIdIsEmpty() throws Exception {
        // With no stored user the id is still sent, as an empty string; getString would throw if
        // the key were missing.
        assertEquals("", register().getString("user_id"));
    }

    @Test
    public void identifiesTheUserToApsalar() {
        AnalyticsHelper.identifyUser("ada@example.com", new Gson().fromJson("{\"id\":42}", User.class));

        // First line logged under the analytics tag: the event name must lead, and the email and
        // id must both appear.
        String logged = ShadowLog.getLogsForTag("Apsalar").get(0).msg;
        assertTrue(logged, logged.startsWith("user_identify") && logged.contains("ada@example.com") && logged.contains("42"));
    }
}
