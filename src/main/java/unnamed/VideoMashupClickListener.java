/*
 * Tapping the mashup lecture view restores the landscape lecture title bar when the saved lecture
 * orientation is landscape and the bar is currently hidden, then shows the playback controller if
 * present.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.lecture.VideoMashupLectureFragment;

public class VideoMashupClickListener implements View.OnClickListener {

    final VideoMashupLectureFragment fragment;

    public VideoMashupClickListener(VideoMashupLectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getUserSharedPreferences().getInt(
                "com.veltaren.android.sa.javaProgrammingForAb.user.lecture_orientation",
                Configuration.ORIENTATION_PORTRAIT) ==
                Configuration.ORIENTATION_LANDSCAPE) {
            if (fragment.mLectureActionBarBg.getVisibility() == View.GONE) {
                fragment.showLandscapeLectureTitle();
            }
        }
        // The controller is shown on every tap, even in portrait, as long as the fragment has one.
        if (fragment.controller != null) {
            fragment.controller.show();
        }

    }
}
