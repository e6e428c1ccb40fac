/*
 * Runs the card's entry sequence as one timeline from the moment it is called. First comes a 500ms
 * fade-in of the visible card part and a 350ms slide-up of the icon, which then triggers the badge
 * sweep. Three icon pulses follow, staggered at 100, 180 and 260ms. At 1300ms the icon fades out,
 * and that fade's end finishes the card animation.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.view.View;

final class EnterAnimationRunnable implements Runnable {
    private final ResultBatteryCard owner;

    @Override
    public final void run() {
        ResultBatteryCard card = owner;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(500L);
        animator.addUpdateListener(new AlphaUpdateListener2(card));
        animator.start();
        card.iconView.setVisibility(View.VISIBLE);
        int distance = DisplayUtils2.dpToPx(10);
        animator = ValueAnimator.ofFloat(distance, 0.0F);
        animator.setDuration(350L);
        animator.setInterpolator(new EaseOutInterpolator2());
        animator.addUpdateListener(new TranslateUpdateListener(card, distance));
        animator.addListener(new BadgeIconAnimListener(card));
        animator.start();
        card.handler.postDelayed(new AnimateFirstIconTask(card), 100L);
        card.handler.postDelayed(new AnimateSecondIconTask(card), 180L);
        card.handler.postDelayed(new AnimateThirdIconTask(card), 260L);
        SimpleAnimatorListener endListener = new BatteryCardEndListener(card);
        card.handler.postDelayed(new FadeOutRunnable2(card, endListener), 1300L);
    }

    EnterAnimationRunnable(ResultBatteryCard owner) {
        this.owner = owner;
    }
}
