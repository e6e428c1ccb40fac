package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.desktop.Workspace;

/**
 * Moves the desktop pages from one state to another: in the screen manager they shrink so that the
 * neighbours show, while an icon is dragged over them a little less, and as usual at full size.
 */
public final class WorkspaceStateAnimator {
    private static final int DURATION = 250;
    private final Launcher launcher;
    private ValueAnimator running;

    public WorkspaceStateAnimator(Launcher launcher) {
        this.launcher = launcher;
    }

    private float scaleOf(Workspace.State state) {
        switch (state) {
            case OVERVIEW:
                return launcher.workspace.getOverviewModeShrinkFactor();
            case SPRING_LOADED:
                return 0.9f;
            default:
                return 1f;
        }
    }

    /**
     * Takes the pages to state to: the state is set at once, the pages' size follows over the
     * animation, then page (if not -1) is shown and onEnd runs.
     */
    public void animateTo(Workspace.State from, Workspace.State to, final int page, boolean animated, final Runnable onEnd) {
        if (running != null) {
            running.cancel();
        }
        final Workspace workspace = launcher.workspace;
        workspace.setState(to);
        // In every state the pages show fully, even when a screen before had faded them.
        workspace.setAlpha(1f);
        workspace.setTranslationY(0f);
        ValueAnimator animator = ValueAnimator.ofFloat(scaleOf(from), scaleOf(to));
        animator.setDuration(animated ? DURATION : 0);
        animator.addUpdateListener(a -> {
            float scale = (Float) a.getAnimatedValue();
            workspace.setScaleX(scale);
            workspace.setScaleY(scale);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running = null;
                if (page >= 0) {
                    workspace.snapToPage(page);
                }
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        running = animator;
        animator.start();
    }
}
