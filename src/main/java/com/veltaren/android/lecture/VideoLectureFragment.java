/*
 * Gives the lecture screen a VideoView wired both ways to a MediaController: the controller drives
 * the view and is anchored to it, and the view uses it as its controller. Clicks go to a
 * VideoClickListener built with this fragment.
 */
package com.veltaren.android.lecture;

import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import unnamed.VideoClickListener;

public class VideoLectureFragment extends LectureFragment {

    public MediaController controller;

    @Override
    protected View createLectureView() {
        VideoView videoView = new VideoView(getActivity());
        controller = new MediaController(getActivity());
        controller.setMediaPlayer(videoView);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnClickListener(new VideoClickListener(this));
        return videoView;
    }
}
