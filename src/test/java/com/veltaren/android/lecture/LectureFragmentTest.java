/*
 * Checks, for each of the four lecture screens, that a tap on the lecture view shows the title bar
 * when the stored orientation is landscape and leaves it hidden in portrait. tapShowsTitle adds
 * the fragment to a bare activity, taps the child at index 0, where LectureFragment puts the
 * lecture view, and reports whether the bar is visible.
 */
package com.veltaren.android.lecture;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.veltaren.android.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LectureFragmentTest extends AppTest {

    /** Shows the fragment, taps its lecture view, and answers whether the title bar is visible after. */
    private boolean tapShowsTitle(LectureFragment fragment, boolean hideFirst) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // In portrait onCreateView leaves the bar visible, so the portrait test hides it first to
        // see whether a tap shows it.
        if (hideFirst) {
            fragment.mLectureActionBarBg.setVisibility(View.GONE);
        }
        assertEquals(View.GONE, fragment.mLectureActionBarBg.getVisibility());
        View lectureView = ((ViewGroup) fragment.getView()).getChildAt(0);
        // The article screen is driven by touch events, so it gets a synthesised ACTION_UP at 1,1;
        // the others get a click.
        if (fragment instanceof ArticleLectureFragment) {
            long now = SystemClock.uptimeMillis();
            lectureView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        } else {
            lectureView.performClick();
        }
        if (fragment instanceof VideoLectureFragment) {
            // On the video screen the tap must also show the player's controller.
            assertTrue(((VideoLectureFragment) fragment).controller.isShowing());
        }
        return fragment.mLectureActionBarBg.getVisibility() == View.VISIBLE;
    }

    private static LectureFragment[] screens() {
        return new LectureFragment[]{new PDFLectureFragment(), new VideoLectureFragment(),
                new VideoMashupLectureFragment(), new ArticleLectureFragment()};
    }

    @Test
    public void aTapInLandscapeShowsTheTitle() {
        prefs.edit().putInt(PREFIX + "user.lecture_orientation", Configuration.ORIENTATION_LANDSCAPE).commit();
        for (LectureFragment fragment : screens()) {
            assertTrue(fragment.getClass().getSimpleName(), tapShowsTitle(fragment, false));
        }
    }

    @Test
    public void aTapInPortraitLeavesTheTitle() {
        for (LectureFragment fragment : screens()) {
            assertFalse(fragment.getClass().getSimpleName(), tapShowsTitle(fragment, true));
        }
    }
}
