package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.welcome.FeedBackOverlay;

/**
 * Ends the sent input's fade: the input and the submit button leave the layout.
 */
final class FeedbackEndActionRunnable implements Runnable {
    private final FeedBackOverlay overlay;

    FeedbackEndActionRunnable(FeedBackOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        overlay.inputField.setVisibility(View.GONE);
        overlay.submitButton.setVisibility(View.GONE);
    }
}
