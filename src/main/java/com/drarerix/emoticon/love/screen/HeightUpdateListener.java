/*
 * Applies each height from syncHeightTo's animator to gameArea.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final TenSecondChallengeTip card;

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final TenSecondChallengeTip card = this.card;
        // The value is an Integer because syncHeightTo builds the animator with
        // ValueAnimator.ofInt.
        final int height = (Integer) animation.getAnimatedValue();
        // The cast requires gameArea to sit inside a LinearLayout; setting the params back
        // triggers the relayout.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) card.gameArea.getLayoutParams();
        layoutParams.height = height;
        card.gameArea.setLayoutParams(layoutParams);
    }

    HeightUpdateListener(final TenSecondChallengeTip card) {
        this.card = card;
    }
}
