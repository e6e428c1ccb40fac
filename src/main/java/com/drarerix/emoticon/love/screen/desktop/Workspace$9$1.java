/*
 * Animator listener that runs the wrapped runnable once the animation ends; Android also reports
 * the end of a cancelled animation, so it runs then too.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Workspace$9$1 extends AnimatorListenerAdapter {
    final Runnable runnable;
    final Workspace$9 outer;

    Workspace$9$1(final Workspace$9 outer, final Runnable runnable) {
        super();
        this.outer = outer;
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        this.runnable.run();
    }
}
