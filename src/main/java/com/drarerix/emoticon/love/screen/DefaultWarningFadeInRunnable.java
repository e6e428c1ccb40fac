/*
 * Runnable that fades the animatedView of SetAsDefaultWarningActivity in over 360 ms.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import com.drarerix.emoticon.love.screen.dialog.SetAsDefaultWarningActivity;

public final class DefaultWarningFadeInRunnable implements Runnable {
    private final SetAsDefaultWarningActivity activity;

    @Override
    public final void run() {
        // Alpha is zeroed before the view becomes visible, so it never shows a frame at its
        // previous opacity.
        this.activity.animatedView.setAlpha(0.0f);
        this.activity.animatedView.setVisibility(View.VISIBLE);
        this.activity.animatedView.animate().alpha(1.0f).setDuration(360).start();
    }

    public DefaultWarningFadeInRunnable(SetAsDefaultWarningActivity defaultWarningActivity) {
        this.activity = defaultWarningActivity;
    }
}
