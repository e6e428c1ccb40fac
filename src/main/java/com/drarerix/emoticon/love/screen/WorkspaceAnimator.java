package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Fades the desktop (its pages and the dock) out under a screen that covers it, such as the menu,
 * and slides it back in when that screen goes.
 */
public final class WorkspaceAnimator {
    private final Launcher launcher;
    private ValueAnimator running;

    public WorkspaceAnimator(Launcher launcher) {
        this.launcher = launcher;
    }

    private View[] views() {
        return new View[]{launcher.workspace, launcher.dockBar};
    }

    /** Fades the desktop out over duration ms. */
    public ValueAnimator createFadeAnimator(int duration) {
        stopAnimations();
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            for (View v : views()) {
                v.setAlpha((Float) a.getAnimatedValue());
            }
        });
        running = animator;
        return animator;
    }

    /** Brings the desktop back over duration ms, rising from a little below its place. */
    public Animator createSlideAnimator(int duration) {
        stopAnimations();
        final float distance = launcher.getResources().getDisplayMetrics().density * 48;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            float value = (Float) a.getAnimatedValue();
            for (View v : views()) {
                v.setAlpha(value);
                v.setTranslationY(distance * (1f - value));
            }
        });
        running = animator;
        return animator;
    }

    /** Ends any fade or slide and puts the desktop back as it was. */
    public void stopAnimations() {
        if (running != null) {
            running.cancel();
            running = null;
        }
        for (View v : views()) {
            v.setAlpha(1f);
            v.setTranslationY(0f);
        }
    }
}
