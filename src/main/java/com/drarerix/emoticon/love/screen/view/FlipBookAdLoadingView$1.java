/*
 * Runnable that fades the owning FlipBookAdLoadingView's shade view to alpha 0.6 over 150 ms at a
 * linear rate. The animator goes into the view's shared animators list, so release() and detaching
 * the view cancel it.
 */
package com.drarerix.emoticon.love.screen.view;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

public final class FlipBookAdLoadingView$1
        implements Runnable {
    final FlipBookAdLoadingView view;

    public FlipBookAdLoadingView$1(FlipBookAdLoadingView flipbookadloadingview) {
        super();
        view = flipbookadloadingview;
    }

    public final void run() {
        final android.animation.ObjectAnimator anim = ObjectAnimator.ofFloat(view.shadeView, "alpha", new float[]{0.6F});
        anim.setDuration(150L);
        anim.setInterpolator(new LinearInterpolator());
        view.animators.add(anim);
        anim.start();
    }
}
