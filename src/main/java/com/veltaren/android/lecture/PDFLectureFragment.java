/*
 * Gives the lecture screen an ImageView whose clicks go to a PdfClickListener built with this
 * fragment.
 */
package com.veltaren.android.lecture;

import android.view.View;
import android.widget.ImageView;

import unnamed.PdfClickListener;

public class PDFLectureFragment extends LectureFragment {

    @Override
    protected View createLectureView() {
        ImageView pageView = new ImageView(getActivity());
        pageView.setOnClickListener(new PdfClickListener(this));
        return pageView;
    }
}
