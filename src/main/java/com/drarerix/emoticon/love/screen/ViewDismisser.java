/*
 * Removes a content view from its container, either at once or, when an animation is set, after
 * that animation plays on animatedView. While an animated removal is in progress, the removing
 * flag makes further dismiss calls do nothing.
 */
package com.drarerix.emoticon.love.screen;

import android.view.ViewGroup;
import android.view.animation.Animation;

public class ViewDismisser {
    ViewGroup container;
    ViewGroup content;
    protected ViewGroup animatedView;
    private Animation animation;
    boolean removing;

    public final void dismiss() {
        if (removing) {
            return;
        }
        if (animation == null) {
            container.removeView(content);
            return;
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                // Removal is posted to the container instead of being done inside the animation
                // callback. The flag is cleared only after the view is gone.
                container.post(new Runnable() {
                    @Override
                    public final void run() {
                        container.removeView(content);
                        removing = false;
                    }
                });
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        animatedView.startAnimation(animation);
        removing = true;
    }
}
