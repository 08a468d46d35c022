/*
 * Gives the lecture screen a WebView whose touch events go to an ArticleTouchListener built with
 * this fragment.
 */
package com.veltaren.android.lecture;

import android.view.View;
import android.webkit.WebView;

import unnamed.ArticleTouchListener;

public class ArticleLectureFragment extends LectureFragment {

    @Override
    protected View createLectureView() {
        WebView webView = new WebView(getActivity());
        webView.setOnTouchListener(new ArticleTouchListener(this));
        return webView;
    }
}
