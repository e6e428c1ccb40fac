/*
 * Shows popup content with a scale-and-fade and, on Lollipop and later, a circular reveal centred
 * on the anchor view's middle; hiding plays both in reverse. positionContent records the position
 * it receives, and show treats that as the content's window origin when placing the reveal centre
 * in content coordinates. The running flag makes show and hide alternate, and repeated calls are
 * ignored. The idle flag is false while an animation set plays and decides touchability. When the
 * hide set ends, its listener resets the view, clears the anchor, detaches through the base hide
 * and runs pendingHideAction once.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public final class CircularRevealPopup2 extends AnchoredPopup {
    /**
     * Reveal centre and scale pivot in content-view coordinates, recomputed on each show and hide.
     */
    private int centerX;
    private int centerY;

    /**
     * Last position passed to positionContent. show subtracts it from the anchor centre.
     */
    private int anchorX;
    private int anchorY;

    private Interpolator interpolator;
    private ValueAnimator scaleInAnimator;
    private ValueAnimator scaleOutAnimator;

    /**
     * False while a show or hide set is playing. isTouchable returns it, so touches are refused
     * during an animation.
     */
    boolean idle = true;
    /**
     * True from a show until the next hide.
     */
    private boolean running;
    private Animator showAnimatorSet;
    private Animator hideAnimatorSet;

    Runnable pendingHideAction; // Runs once the hide animation has ended

    public CircularRevealPopup2(Activity activity) {
        super(activity);

        // Curve shared by the scale-in and the show-side reveal.
        interpolator = BezierInterpolators.create(0.38f, 0.11f, 0.23f, 1.01f);
    }

    @Override
    public void setContent(View view) {
        super.setContent(view);

        // Both animators are built once per content view and reused on every show and hide. Scale
        // runs from 0.2 to 1 and alpha from 0 to 1; at fraction 0.5, scale is 0.2 + 0.8 × 0.5 =
        // 0.6.
        scaleInAnimator = ValueAnimator.ofFloat(0, 1);
        scaleInAnimator.setDuration(280);
        scaleInAnimator.setInterpolator(interpolator);
        scaleInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = animation.getAnimatedFraction();
                float scale = 0.2f + (1 - 0.2f) * progress;
                float alpha = progress;

                contentView.setScaleX(scale);
                contentView.setScaleY(scale);
                contentView.setAlpha(alpha);
            }
        });

        // Mirror of the scale-in over 180 ms: at fraction 0.5, scale is 1 − 0.8 × 0.5 = 0.6 and
        // alpha is 0.5.
        scaleOutAnimator = ValueAnimator.ofFloat(0, 1);
        scaleOutAnimator.setDuration(180);
        scaleOutAnimator.setInterpolator(new AccelerateInterpolator());
        scaleOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = animation.getAnimatedFraction();
                float scale = 1 - (1 - 0.2f) * progress;
                float alpha = 1 - progress;

                contentView.setScaleX(scale);
                contentView.setScaleY(scale);
                contentView.setAlpha(alpha);
            }
        });
    }

    @Override
    public void showAt(View anchor, int x, int y) {
        // Set before delegating, because show and hide both measure this anchor.
        this.anchorView = anchor;
        super.showAt(anchor, x, y);
    }

    @Override
    protected void positionContent(int x, int y) {
        this.anchorX = x;
        this.anchorY = y;

        super.positionContent(x, y);
    }

    @Override
    protected void show() {
        if(running)
            return;

        running = true;

        if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
            // Finish the old hide now so its end does not remove this show; keep the new anchor.
            View anchor = anchorView;
            // end() runs the hide listener at once, which sets anchorView to null and calls the
            // base hide, so the anchor is saved around it.
            hideAnimatorSet.end();
            anchorView = anchor;
        }

        // The base class shows the popup before the reveal sizes are measured.
        super.show();

        List<Animator> animators = new ArrayList<>();

        final int[] anchorOnScreen = new int[2];
        anchorView.getLocationInWindow(anchorOnScreen);
        // Anchor centre in window coordinates: an anchor at (100, 40) that is 60 by 20 gives (130,
        // 50).
        final int anchorX = anchorOnScreen[0] + anchorView.getWidth() / 2;
        final int anchorY = anchorOnScreen[1] + anchorView.getHeight() / 2;

        // Moved into the content's frame: with a content origin of (80, 30), the centre becomes
        // (50, 20).
        centerX = anchorX - this.anchorX;
        centerY = anchorY - this.anchorY;

        if (DeviceUtils.isLollipopOrLater) {
            // The end radius reaches the farthest corner from the centre. For content 200 by 100
            // with centre (50, 20), maxDistX is 150, maxDistY is 80 and the radius is 170.
            final float maxDistX = Math.max(Math.abs(centerX), Math.abs(centerX - contentView.getWidth()));
            final float maxDistY = Math.max(Math.abs(centerY), Math.abs(centerY - contentView.getHeight()));
            final float startRadius = 0;
            final float endRadius = (float) Math.sqrt(maxDistX * maxDistX + maxDistY * maxDistY);

            final Animator circularReveal = ViewAnimationUtils.createCircularReveal(contentView, centerX, centerY, startRadius, endRadius);
            circularReveal.setDuration(280);
            circularReveal.setInterpolator(interpolator);

            animators.add(circularReveal);
        }

        // The scale pivots on the reveal centre, so the growth and the circle share one origin.
        contentView.setPivotX(centerX);
        contentView.setPivotY(centerY);
        animators.add(scaleInAnimator);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                idle = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                idle = true;
            }
        });

        animatorSet.playTogether(animators);
        showAnimatorSet = animatorSet;
        showAnimatorSet.start();
    }

    @Override
    public void hide() {
        if(!running)
            return;

        running = false;

        // Not attached, so the popup is hidden without animating.
        if (frame.getParent() == null) {
            super.hide();
        } else {
            // Reset for this hide, so only an action set after this point runs when the animation
            // ends.
            pendingHideAction = null;

            List<Animator> animators = new ArrayList<>();

            final int[] anchorOnScreen = new int[2];
            anchorView.getLocationInWindow(anchorOnScreen);
            final int anchorX = anchorOnScreen[0] + anchorView.getWidth() / 2;
            final int anchorY = anchorOnScreen[1] + anchorView.getHeight() / 2;

            int[] pos = new int[2];
            // Unlike show, the origin comes from the content's measured window location rather
            // than the recorded position.
            contentView.getLocationInWindow(pos);

            centerX = anchorX - pos[0];
            centerY = anchorY - pos[1];

            if (DeviceUtils.isLollipopOrLater) {
                final float maxDistX = Math.max(Math.abs(centerX), Math.abs(centerX - contentView.getWidth()));
                final float maxDistY = Math.max(Math.abs(centerY), Math.abs(centerY - contentView.getHeight()));
                // Starts at the farthest-corner radius and shrinks to zero.
                final float startRadius = (float) Math.sqrt(maxDistX * maxDistX + maxDistY * maxDistY);
                final float endRadius = 0;

                final Animator circularReveal = ViewAnimationUtils.createCircularReveal(contentView, centerX, centerY, startRadius, endRadius);
                circularReveal.setDuration(180);
                circularReveal.setInterpolator(new AccelerateInterpolator());

                animators.add(circularReveal);
            }

            contentView.setPivotX(centerX);
            contentView.setPivotY(centerY);
            animators.add(scaleOutAnimator);

            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    idle = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    idle = true;

                    // The scale-out leaves the view at scale 0.2 and alpha 0, so full size and
                    // opacity are restored before detaching.
                    contentView.setScaleX(1);
                    contentView.setScaleY(1);
                    contentView.setAlpha(1);

                    anchorView = null;

                    // The qualified call reaches the base hide; this override would return early
                    // because running is already false.
                    CircularRevealPopup2.super.hide();

                    if (pendingHideAction != null) {
                        pendingHideAction.run();
                        pendingHideAction = null;
                    }
                }
            });

            animatorSet.playTogether(animators);
            hideAnimatorSet = animatorSet;
            hideAnimatorSet.start();
        }
    }

    @Override
    protected boolean isTouchable() {
        return idle;
    }
}
