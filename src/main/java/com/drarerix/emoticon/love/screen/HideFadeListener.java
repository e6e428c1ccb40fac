/*
 * On each frame of a hide animation, stretches and fades a given view with the animated value
 * while fading the menu panel's content out.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.MenuPanel;

public final class HideFadeListener implements ValueAnimator.AnimatorUpdateListener {

    private final MenuPanel menuPanel;
    private final View view;

    public HideFadeListener(MenuPanel menuPanel, View v) {
        this.menuPanel = menuPanel;
        view = v;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {

        MenuPanel panel = menuPanel;

        View v = view;

        // Frames before the animator has started, or while the panel has no content, change
        // nothing.
        if (!animator.isStarted() || panel.content == null) {
            return;
        }

        // Animated values 0.2..1 map onto alpha 0..1, so a value of 0.6 gives (0.6 - 0.2) / 0.8 =
        // 0.5.
        v.setAlpha(((Float) animator.getAnimatedValue() - 0.2f) / 0.8f);
        v.setScaleY((Float) animator.getAnimatedValue());

        // Content alpha runs opposite to the fraction: 1 at the start, 0.75 at a quarter, 0 at the
        // end.
        panel.content.setAlpha(1 - animator.getAnimatedFraction());
    }
}
