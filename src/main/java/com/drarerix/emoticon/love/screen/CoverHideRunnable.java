/*
 * Hides the video cover of the page that the given VideoListener belongs to, and does nothing if
 * that page has no cover.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class CoverHideRunnable implements Runnable {
    private final VideoListener listener;

    CoverHideRunnable(VideoListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        final VideoListener videoListener = listener;
        if (videoListener.pageView.videoCover != null) {
            videoListener.pageView.videoCover.setVisibility(View.GONE);
        }
    }
}
