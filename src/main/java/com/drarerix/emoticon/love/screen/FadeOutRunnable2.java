/*
 * Fades the card's main icon from opaque to transparent over 225ms. The animation end goes to the
 * listener it was built with, which decides what happens after the fade.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ObjectAnimator;

final class FadeOutRunnable2 implements Runnable {
    private final ResultBatteryCard owner;
    private final SimpleAnimatorListener endListener;

    @Override
    public final void run() {
        ResultBatteryCard card = owner;
        SimpleAnimatorListener listener = endListener;
        ObjectAnimator animator = ObjectAnimator.ofFloat(card.iconView, "alpha", 1.0F, 0.0F);
        animator.setDuration(225L);
        animator.addListener(listener);
        animator.start();
    }

    FadeOutRunnable2(ResultBatteryCard owner, SimpleAnimatorListener endListener) {
        this.owner = owner;
        this.endListener = endListener;
    }
}
