package com.veltaren.android.lecture;

import android.view.View;

import com.veltaren.android.R;

import unnamed.ArticleTouchListener;

public class ArticleLectureFragment extends LectureFragment {

    public ArticleLectureFragment() {
        super(R.layout.fragment_article_lecture);
    }

    @Override
    protected void onLectureViewCreated(View lectureView) {
        lectureView.setOnTouchListener(new ArticleTouchListener(this));
    }
}
