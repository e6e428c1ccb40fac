/*
 * Click handler that forwards to the popup's feedback path, which starts the feedback activity and
 * removes the popup without animation.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
    private final UninstallPopupView popup;

    @Override
    public final void onClick(View v) {
        popup.openFeedback();
    }

    FeedbackClickListener(UninstallPopupView popup) {
        this.popup = popup;
    }
}
