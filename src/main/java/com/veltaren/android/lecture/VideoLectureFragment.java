package com.veltaren.android.lecture;

import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.veltaren.android.R;

import unnamed.VideoClickListener;

public class VideoLectureFragment extends LectureFragment {

    public MediaController controller;

    public VideoLectureFragment() {
        super(R.layout.fragment_video_lecture);
    }

    @Override
    protected void onLectureViewCreated(View lectureView) {
        attachController((VideoView) lectureView);
        lectureView.setOnClickListener(new VideoClickListener(this));
    }

    protected void attachController(VideoView videoView) {
        controller = new MediaController(getActivity());
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
    }
}
