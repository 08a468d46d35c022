/*
 * Base for the Robolectric tests: before each test it points the API at a fresh MockWebServer,
 * clears the bearer token, takes the UserInfo preferences and joins the app's EventBus so posted
 * events collect in events. Subclasses queue answers, start work, then call await until the effect
 * shows.
 */
package com.veltaren.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.veltaren.android.client.helper.UdemyAPIConstants;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Prefix the app puts on its own preference keys, the same one Utils and LectureFragment use.
     */
    public static final String PREFIX = "com.veltaren.android.sa.javaProgrammingForAb.";

    /**
     * As a JUnit rule the server starts before each test and shuts down after it, so queued
     * answers and recorded requests do not carry over.
     */
    @Rule public MockWebServer server = new MockWebServer();
    protected UdemyApplication application;
    protected SharedPreferences prefs;
    /**
     * Copy-on-write because events can be posted from job threads while the test thread reads the
     * list.
     */
    protected final List<Object> events = new CopyOnWriteArrayList<>();

    @Before
    public void startApp() {
        // Set first so that anything reading baseUrl afterwards sends to this test's server.
        UdemyAPIConstants.baseUrl = "http://" + server.getHostName() + ":" + server.getPort();
        UdemyAPIConstants.bearerToken = null;
        application = (UdemyApplication) RuntimeEnvironment.getApplication();
        prefs = application.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        UdemyApplication.getObjectGraph().get(EventBus.class).register(this);
    }

    /**
     * A parameter of type Object makes this receive every event posted on that bus.
     */
    public void onEvent(Object event) {
        events.add(event);
    }

    protected <T> T graph(Class<T> type) {
        return UdemyApplication.getObjectGraph().get(type);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void await(BooleanSupplier condition) {
        // Between checks it idles the main looper so posted callbacks run, then sleeps 20 ms so
        // background job threads can move on.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
