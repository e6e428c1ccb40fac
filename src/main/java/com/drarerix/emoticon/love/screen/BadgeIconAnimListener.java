/*
 * Once the main icon's entry slide ends, sends the badge icon sweeping upward across the card,
 * showing it only while it moves.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

final class BadgeIconAnimListener extends AnimatorListenerAdapter {
    final ResultBatteryCard card;

    BadgeIconAnimListener(ResultBatteryCard card) {
        this.card = card;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The badge travels from 45dp below its resting spot to 45dp above it, a 90dp sweep at
        // constant speed over 1800ms.
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(card.badgeIcon, "translationY",
                new float[]{DisplayUtils2.dpToPx(45), -DisplayUtils2.dpToPx(45)});
        moveAnimator.setDuration(1800L);
        moveAnimator.setInterpolator(new LinearInterpolator());
        moveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator anim) {
                card.badgeIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationEnd(Animator anim) {
                // Hiding on end leaves the badge invisible at its final offset; its position is
                // not reset.
                card.badgeIcon.setVisibility(View.INVISIBLE);
            }
        });
        moveAnimator.start();
    }
}
