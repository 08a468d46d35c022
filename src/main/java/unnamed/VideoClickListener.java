/*
 * Tapping the video lecture view restores the landscape lecture title bar when the saved
 * orientation is landscape and the bar is hidden, then shows the playback controller if one
 * exists.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.lecture.VideoLectureFragment;

public class VideoClickListener implements View.OnClickListener {

    final VideoLectureFragment fragment;

    public VideoClickListener(VideoLectureFragment fragment) {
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
        // The controller step runs whatever the orientation, and without a controller only the
        // title step applies.
        if (fragment.controller != null) {
            fragment.controller.show();
        }
    }
}
