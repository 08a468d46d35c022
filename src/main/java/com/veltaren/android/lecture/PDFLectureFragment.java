package com.veltaren.android.lecture;

import android.view.View;

import com.veltaren.android.R;

import unnamed.PdfClickListener;

public class PDFLectureFragment extends LectureFragment {

    public PDFLectureFragment() {
        super(R.layout.fragment_pdf_lecture);
    }

    @Override
    protected void onLectureViewCreated(View lectureView) {
        lectureView.setOnClickListener(new PdfClickListener(this));
    }
}
