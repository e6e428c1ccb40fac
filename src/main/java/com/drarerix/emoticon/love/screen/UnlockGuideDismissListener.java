package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.lucky.view.UnlockGuideView;

/**
 * Cancels through the guide view's unlockListener. That listener must be set before the view can be
 * clicked, or the click throws.
 */
public final class UnlockGuideDismissListener implements View.OnClickListener {
    private final UnlockGuideView guideView;

    @Override
    public final void onClick(View view) {
        this.guideView.unlockListener.onCancel();
    }

    public UnlockGuideDismissListener(UnlockGuideView unlockGuideView) {
        this.guideView = unlockGuideView;
    }
}
