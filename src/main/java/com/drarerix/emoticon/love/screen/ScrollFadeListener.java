/*
 * Fades in the intruder selfie screen's scrim as the scroll view moves: alpha is 0 below 262,
 * rises linearly over the next 100, and is 1 past 362.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderSelfieActivity;
import com.drarerix.emoticon.love.screen.applock.view.SmartScrollView;

public final class ScrollFadeListener implements SmartScrollView.ScrollListener {
    private final IntruderSelfieActivity activity;
    @Override
    public final void onScroll(int top) {
        if (top < 262) {
            this.activity.scrim.setAlpha(0.0F);
        } else if (top <= 362) {
            // For example, top 312 gives (312 − 262) / 100 = 0.5.
            this.activity.scrim.setAlpha(((float) top - 262.0F) * 1.0F / 100.0F);
        } else {
            this.activity.scrim.setAlpha(1.0F);
        }
    }

    public ScrollFadeListener(IntruderSelfieActivity activity) {
        this.activity = activity;
    }
}
