/*
 * Reuses VideoLectureFragment's video view and controller, then swaps the click listener; a view
 * keeps a single OnClickListener, so VideoClickListener stops receiving clicks.
 */
package com.veltaren.android.lecture;

import android.view.View;

import unnamed.VideoMashupClickListener;

public class VideoMashupLectureFragment extends VideoLectureFragment {

    @Override
    protected View createLectureView() {
        View videoView = super.createLectureView();
        videoView.setOnClickListener(new VideoMashupClickListener(this));
        return videoView;
    }
}
