/*
 * Runnable that fades the owning FlipBookAdLoadingView's highlight view to alpha 0.6 over 80 ms at
 * a linear rate. The animator goes into the view's shared animators list, so release() and
 * detaching the view cancel it.
 */
package com.drarerix.emoticon.love.screen.view;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

public final class FlipBookAdLoadingView$2
        implements Runnable {
    final FlipBookAdLoadingView view;

    public FlipBookAdLoadingView$2(FlipBookAdLoadingView flipbookadloadingview) {
        super();
        view = flipbookadloadingview;
    }

    public final void run() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view.highlightView, "alpha", new float[]{0.6F});
        animator.setDuration(80L);
        animator.setInterpolator(new LinearInterpolator());
        view.animators.add(animator);
        animator.start();
    }
}
