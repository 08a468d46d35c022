/*
 * Tapping the PDF lecture view brings back its landscape lecture title bar when the saved lecture
 * orientation is landscape and the bar is hidden. Portrait, the default when nothing is saved,
 * does nothing.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.lecture.PDFLectureFragment;

public class PdfClickListener implements View.OnClickListener {

    final PDFLectureFragment fragment;

    public PdfClickListener(PDFLectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getUserSharedPreferences().getInt(
                "com.veltaren.android.sa.javaProgrammingForAb.user.lecture_orientation",
                Configuration.ORIENTATION_PORTRAIT) ==
                Configuration.ORIENTATION_LANDSCAPE) {
            if (fragment.mLectureActionBarBg.getVisibility() == View.GONE) {
                fragment.showLandscapeLectureTitle();
            }
        }
    }
}
