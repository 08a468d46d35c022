/*
 * Starts SplashActivity under Robolectric and checks which screen it opens next and what session
 * state it leaves behind. A stored token, email and user restore the session and lead to
 * MainActivity; no session clears a stale token and leads to LoginActivity; a deep link, with the
 * preference saying it needs no logged-in user, leads to MainActivity carrying the link.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.veltaren.android.client.helper.UdemyAPIConstants;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The app's start: the splash screen's login check. */
public class SplashActivityTest extends AppTest {

    /**
     * Creates and resumes the splash, moves the main looper's clock past the splash delay so the
     * delayed step fires, then waits in case the next activity is started later from other work.
     */
    private Intent startSplash(Intent intent) {
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY_MS));
        await(() -> splash.peekNextStartedActivity() != null);
        return splash.getNextStartedActivity();
    }

    @Test
    public void storedSessionIsRestoredAndGoesToMain() {
        // The three keys the session is restored from; the user is stored as JSON.
        prefs.edit().putString(PREFIX + "user.bearer_token", "token-1")
                .putString(PREFIX + "user.logged_in_user_email", "ada@example.com")
                .putString(PREFIX + "user.logged_in_user", "{\"id\":42}").commit();

        Intent next = startSplash(new Intent(application, SplashActivity.class));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("token-1", UdemyAPIConstants.bearerToken);
        assertEquals("ada@example.com", application.mLoggedUserEmail);
    }

    @Test
    public void noSessionGoesToLogin() {
        // A leftover token that must be cleared when no session is stored, which the null check
        // below proves.
        UdemyAPIConstants.bearerToken = "stale";

        Intent next = startSplash(new Intent(application, SplashActivity.class));

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(UdemyAPIConstants.bearerToken);
    }

    @Test
    public void deepLinkWithoutSessionGoesToMainWithTheLink() {
        prefs.edit().putBoolean("deeplink_needs_logged_in_user", false).commit();
        Uri link = Uri.parse("veltaren://course/7");

        Intent next = startSplash(new Intent(Intent.ACTION_VIEW, link));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());
    }
}
