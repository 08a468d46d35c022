package com.veltaren.android.lecture;

import android.view.View;
import android.widget.VideoView;

import unnamed.VideoMashupClickListener;

/** A video lecture whose video goes with slides. */
public class VideoMashupLectureFragment extends VideoLectureFragment {

    @Override
    protected void onLectureViewCreated(View lectureView) {
        attachController((VideoView) lectureView);
        lectureView.setOnClickListener(new VideoMashupClickListener(this));
    }
}
