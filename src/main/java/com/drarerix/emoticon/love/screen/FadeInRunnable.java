/*
 * Shows the layout's loop view with a 360 ms fade from fully transparent to opaque.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.welcome.CommonSetAsDefaultLayout;

public final class FadeInRunnable implements Runnable {
    private final CommonSetAsDefaultLayout layout;

    public FadeInRunnable(CommonSetAsDefaultLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        CommonSetAsDefaultLayout layout = this.layout;
        // Alpha is zeroed before the view is made visible so that it does not flash at full
        // opacity for a frame.
        layout.loopView.setAlpha(0.0F);
        layout.loopView.setVisibility(View.VISIBLE);
        layout.loopView.animate().alpha(1.0F).setDuration(360L).start();
    }
}
