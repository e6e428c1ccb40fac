/*
 * When the shield animation finishes, makes the card's shield view visible and hands it to the
 * card's shield animator to show.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.resultpage.ResultCard;

import android.view.View;

import com.drarerix.emoticon.love.screen.notificationcleaner.views.AnimatedShield;

final class ShieldShowListener implements AnimatedShield.OnShieldAnimationFinishListener {
    private final ResultCard panel;

    ShieldShowListener(ResultCard panel) {
        this.panel = panel;
    }

    @Override
    public final void onShieldAnimationFinish() {
        ResultCard panel = this.panel;
        // The view is made visible before show is called, so the animator's first frames are drawn
        // rather than hidden.
        panel.shieldView.setVisibility(View.VISIBLE);
        panel.shieldAnimator.show(panel.shieldView);
    }
}
