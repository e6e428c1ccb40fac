/*
 * Global layout listener that unregisters itself from the gyro view's observer on its first
 * callback, then runs its action, so the action fires once per registration.
 */
package com.drarerix.emoticon.love.screen;

import android.view.ViewTreeObserver;

final class SelectedGuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PreviewPageView host;

    final Runnable action;

    SelectedGuideLayoutListener(PreviewPageView host, Runnable action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public void onGlobalLayout() {
        host.fingerGyroView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        action.run();
    }
}
