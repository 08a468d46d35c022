/*
 * Runs GetFraudUserJob three times for one user and watches can_buy_courses: an answered user
 * turns it off, a 404 turns it on, a 500 leaves it unchanged.
 */
package com.veltaren.android.job;

import static org.junit.Assert.assertFalse;

import com.veltaren.android.AppTest;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

public class GetFraudUserJobTest extends AppTest {
    private static final String CAN_BUY = PREFIX + "can_buy_courses";

    @Test
    public void listedUserCannotBuyUnlistedCanAndOtherFailuresChangeNothing() throws Exception {
        JobExecuter jobExecuter = graph(JobExecuter.class);
        server.enqueue(new MockResponse().setBody("{\"id\":42}"));
        jobExecuter.addJob(new GetFraudUserJob(42L));
        // Each default is the opposite of the awaited value, so a missing key never passes.
        await(() -> !prefs.getBoolean(CAN_BUY, true));

        server.enqueue(new MockResponse().setResponseCode(404));
        jobExecuter.addJob(new GetFraudUserJob(42L));
        await(() -> prefs.getBoolean(CAN_BUY, false));

        // Reset to false after the 404 so a write of true by the 500 run would show.
        prefs.edit().putBoolean(CAN_BUY, false).commit();
        server.enqueue(new MockResponse().setResponseCode(500));
        jobExecuter.addJob(new GetFraudUserJob(42L));
        // Nothing changes to await, so it waits for the request and then gives the job half a
        // second to write.
        server.takeRequest(10, TimeUnit.SECONDS);
        Thread.sleep(500);
        assertFalse(prefs.getBoolean(CAN_BUY, true));
    }
}
