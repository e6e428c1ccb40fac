/*
 * Runnable that starts a 280 ms alpha animation from 1 to 0 on the host card's mascotImage.
 * Nothing runs when it ends, so the image simply stays transparent.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ObjectAnimator;

/**
 * Fades the mascot image out.
 */
final class FadeOutRunnable implements Runnable {
    private final GameContentCard host;

    FadeOutRunnable(GameContentCard gameContentCard) {
        host = gameContentCard;
    }

    @Override public final void run() {
        GameContentCard card = host;
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(card.mascotImage, "alpha", new float[]{1.0F, 0.0F});
        alphaAnim.setDuration(280L);
        alphaAnim.start();
    }
}
