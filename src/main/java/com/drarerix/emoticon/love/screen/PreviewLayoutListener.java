/*
 * Global layout listener that unregisters itself from the gyro view's observer on its first
 * callback and then runs the given action once.
 */
package com.drarerix.emoticon.love.screen;

import android.view.ViewTreeObserver;

final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PreviewPageView host;

    final Runnable action;

    PreviewLayoutListener(PreviewPageView host, Runnable action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public void onGlobalLayout() {
        // Removal comes first, so a layout pass caused by the action does not call back again.
        host.fingerGyroView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        action.run();
    }
}
