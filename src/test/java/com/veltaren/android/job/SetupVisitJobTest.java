/*
 * Checks visit setup: stored UTM values go out as query parameters, then the answered visit,
 * visitor and country are saved under the app prefix, the UTM values are removed, a refresh timer
 * is set and the visitor token reaches the request interceptor. After a restart the interceptor's
 * tokens come back from storage as headers; a blank visit hash saves nothing.
 */
package com.veltaren.android.job;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.veltaren.android.AppTest;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.Visit;
import com.veltaren.android.helper.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import unnamed.VisitSetupCallback;

public class SetupVisitJobTest extends AppTest {

    @Test
    public void sendsUtmParamsAndStoresTheAnsweredVisit() throws Exception {
        for (String key : Constants.UTM_CONSTANTS_ARRAY) {
            // Each key stores its own name plus -value, and the keys double as the query parameter
            // names, so each parameter can be matched to its key.
            application.addToSharedPref(key, key + "-value");
        }
        server.enqueue(new MockResponse().setBody("{\"hash\":\"visit-1\",\"visitor\":{\"hash\":\"visitor-1\"},\"country\":{\"id\":\"DE\"}}"));

        graph(JobExecuter.class).addJob(new SetupVisitJob());

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        for (String key : Constants.UTM_CONSTANTS_ARRAY) {
            assertEquals(key + "-value", request.getRequestUrl().queryParameter(key));
        }
        // The visit arrives through the callback later, so it is awaited instead of read at once.
        await(() -> "visit-1".equals(application.getStringFromSharedPref(PREFIX + "visit")));
        for (String key : Constants.UTM_CONSTANTS_ARRAY) {
            assertFalse(prefs.contains(key));
        }
        assertTrue(SetupVisitJob.getVisitRefreshTimer(application) > 0);
        assertEquals("visitor-1", application.getStringFromSharedPref(PREFIX + "visitor"));
        assertEquals("DE", application.getStringFromSharedPref(PREFIX + "country"));
        assertEquals("visitor-1", UdemyAPIRequestInterceptor.visitorToken);

        // after a restart, the next request still carries the visit
        UdemyAPIRequestInterceptor.visitToken = UdemyAPIRequestInterceptor.visitorToken = null;
        // With the static tokens cleared just before, the headers below can only come from what
        // onCreate restores from preferences.
        application.onCreate();
        server.enqueue(new MockResponse().setBody("{\"id\":1}"));
        graph(UdemyAPI.UdemyAPIClient.class).checkFraudUser(1L);
        request = server.takeRequest();
        assertEquals("visit-1", request.getHeader("X-Visit-Token"));
        assertEquals("visitor-1", request.getHeader("X-Visitor-Token"));
    }

    @Test
    public void aBlankVisitHashStoresNothing() {
        SetupVisitJob job = new SetupVisitJob();
        job.application = application;

        // Calls the callback directly with a hash of one space, which counts as blank: not even
        // the visitor hash is stored.
        new VisitSetupCallback(job).handleVisit(new Gson().fromJson("{\"hash\":\" \",\"visitor\":{\"hash\":\"v\"}}", Visit.class), null);

        assertNull(UdemyAPIRequestInterceptor.visitorToken);
        assertTrue(prefs.getAll().isEmpty());
    }
}
