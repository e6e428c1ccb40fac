package com.drarerix.emoticon.love.screen.cpucooler.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the dial's sweep ends, the arc stays full and the next step runs.
 */
public final class CircleView$1 extends AnimatorListenerAdapter {
    private final CircleView circle;
    private final Runnable next;

    public CircleView$1(CircleView circle, Runnable next) {
        this.circle = circle;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        circle.setProgress(1f);
        next.run();
    }
}
