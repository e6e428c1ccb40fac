/*
 * Finishes the card's animation when the icon fade-out ends, but only while the host activity
 * exists and is neither finishing nor destroyed.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;

final class BatteryCardEndListener extends SimpleAnimatorListener {
    final ResultBatteryCard card;

    BatteryCardEndListener(ResultBatteryCard card) {
        this.card = card;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (card.activity != null && !card.activity.isFinishing() && !card.activity.destroyed) {
            card.finishAnimation();
        }
    }
}
