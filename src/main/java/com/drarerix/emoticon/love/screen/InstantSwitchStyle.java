/*
 * Switch strategy with no animation: it drops the current view at once and then runs the
 * completion callback.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class InstantSwitchStyle implements SwitchStrategy {

    @Override
    public void switchView(ExpressAdView adView, View current, View next, Runnable onEnd) {
        if (current != null) {
            adView.removeView(current);
        }

        // The callback runs on the same call, even when there was no current view.
        onEnd.run();
    }
}
