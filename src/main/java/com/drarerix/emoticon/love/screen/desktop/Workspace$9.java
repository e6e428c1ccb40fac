/*
 * Task that applies an item to its view, optionally after an animation from AnimatorFactory, once
 * it has called the launcher's setTransitioning(true, 300). The applying is done by
 * ApplyItemRunnable. When animating, Workspace$9$1 runs it from the animator's end callback.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.animation.Animator;
import android.view.View;

import com.drarerix.emoticon.love.screen.ApplyItemRunnable;
import com.drarerix.emoticon.love.screen.AnimatorFactory;
import com.drarerix.emoticon.love.screen.ItemInfo;

public final class Workspace$9 implements Runnable {
    public final Workspace workspace;
    final ItemInfo item;
    final View view;
    final boolean shouldAnimate;

    Workspace$9(final Workspace workspace, final boolean shouldAnimate, final ItemInfo item, final View view) {
        super();
        this.workspace = workspace;
        this.shouldAnimate = shouldAnimate;
        this.item = item;
        this.view = view;
    }

    /**
     * Flags the launcher as transitioning, then applies the item, animated only when shouldAnimate
     * is set. When it is false, the item is applied at once.
     */
    public final void run() {
        this.workspace.launcher.setTransitioning(true, 300);
        final ApplyItemRunnable applyItemRunnable = new ApplyItemRunnable(this, this.item, this.view);
        if (this.shouldAnimate) {
            // Even with animation requested, a missing view or item, or an item already placed,
            // skips the animator and applies at once.
            if (this.view == null || this.item == null || this.item.isPlaced()) {
                applyItemRunnable.run();
                return;
            }
            final Animator animator = AnimatorFactory.createAnimator(this.view);
            animator.addListener(new Workspace$9$1(this, applyItemRunnable));
            animator.start();
        } else {
            applyItemRunnable.run();
        }
    }
}
