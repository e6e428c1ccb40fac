/*
 * Animator listener that clears the owning ToyView's isAnimating flag when its animation ends,
 * whether it finished or was cancelled.
 */
package com.drarerix.emoticon.love.screen.lucky.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ToyView$1 extends AnimatorListenerAdapter {
    final ToyView toyView;
    public ToyView$1(ToyView toyView) {
        super();
        this.toyView = toyView;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        toyView.isAnimating = false;
    }
}
