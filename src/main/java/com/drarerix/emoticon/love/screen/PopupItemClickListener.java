/*
 * Handles a click on the popup's main item. Unless DoubleTapGuard reports a rapid repeat, it
 * closes the popup, records a click for the current greeting type and reports false to the
 * callback.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class PopupItemClickListener implements View.OnClickListener {
    private final GreetingView greetingView;

    @Override
    public final void onClick(View view) {
        GreetingView greetingView = this.greetingView;
        if (!DoubleTapGuard.isRapidRepeat()) {
            greetingView.popupWindow.startExitAnimation();
            GreetingManager.recordClicked(greetingView.greetingType);
            greetingView.notifyCallback(false);
        }

    }

    PopupItemClickListener(GreetingView view) {
        this.greetingView = view;
    }
}
