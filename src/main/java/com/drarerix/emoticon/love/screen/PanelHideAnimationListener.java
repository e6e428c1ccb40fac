/*
 * Drives the menu panel's content through its hide transition, passing the animation fraction 0..1
 * as progress with the show flag set to false.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.desktop.MenuPanel;

public final class PanelHideAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    private final MenuPanel menuPanel;

    public PanelHideAnimationListener(MenuPanel menuPanel) {
        this.menuPanel = menuPanel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {

        MenuPanel panel = menuPanel;

        // Frames before the animator starts, or while the panel has no content, are ignored.
        if (!animator.isStarted() || panel.content == null) {
            return;
        }

        panel.content.setProgress(animator.getAnimatedFraction(), false);
    }
}
