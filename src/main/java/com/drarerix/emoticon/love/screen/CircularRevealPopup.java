/*
 * Grows a popup's content out of the center of an anchor view and shrinks it back into that point.
 * attachView builds a scale-and-fade animator for each direction, attachViewAt records the anchor,
 * and setOrigin records where the popup sits. show and dismiss each measure the anchor's center
 * against the content, then play the matching animator together with a circular reveal (API 21 and
 * up) in an AnimatorSet. isIdle is false while either set runs and is reported by isInteractive,
 * and the base dismiss runs only after the hide set ends.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public final class CircularRevealPopup extends BaseAnimatedPopup {
    /**
     * Easing curve shared by the show scale/fade animator and the show circular reveal, so both
     * move in step.
     */
    private Interpolator interpolator = BezierInterpolators.create(0.38f, 0.11f, 0.23f, 1.01f);

    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    private Animator showSet;
    private Animator hideSet;

    /**
     * Popup position passed to setOrigin; show subtracts it from the anchor's window center to get
     * the reveal center in content coordinates.
     */
    private int originX, originY;
    private int revealCenterX, revealCenterY;

    /**
     * Makes repeated show or dismiss calls no-ops; it flips when a transition starts, not when it
     * ends.
     */
    private boolean isShowing;

    public CircularRevealPopup(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        showAnimator = ValueAnimator.ofFloat(0, 1);
        showAnimator.setDuration(280);
        showAnimator.setInterpolator(interpolator);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Fraction 0 to 1 maps scale 0.2 to 1 and alpha 0 to 1; at fraction 0.5 the
                // content is at scale 0.6 and alpha 0.5.
                final float scale = 0.2f + 0.8f * animation.getAnimatedFraction();
                final float alpha = animation.getAnimatedFraction();
                contentView.setScaleX(scale);
                contentView.setScaleY(scale);
                contentView.setAlpha(alpha);
            }
        });

        hideAnimator = ValueAnimator.ofFloat(0, 1);
        hideAnimator.setDuration(180);
        hideAnimator.setInterpolator(new AccelerateInterpolator());
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Mirror of the show mapping: scale 1 to 0.2 and alpha 1 to 0, so fraction 0.5
                // gives scale 0.6 and alpha 0.5.
                final float scale = 1f - 0.8f * animation.getAnimatedFraction();
                final float alpha = 1f - animation.getAnimatedFraction();
                contentView.setScaleX(scale);
                contentView.setScaleY(scale);
                contentView.setAlpha(alpha);
            }
        });
    }

    @Override
    public void attachViewAt(View lay, int x, int y) {
        // show and dismiss read anchorView to find the reveal center, so it has to be set through
        // this method before either runs.
        anchorView = lay;
        super.attachViewAt(lay, x, y);
    }

    @Override
    protected void setOrigin(int x, int y) {
        originX = x;
        originY = y;
        super.setOrigin(x, y);
    }

    /**
     * False while a show or hide set is running, true once it ends.
     */
    boolean isIdle = true;

    @Override
    protected boolean isInteractive() {
        return isIdle;
    }

    @Override
    protected void show() {
        if (!isShowing) {
            if (hideSet != null && hideSet.isStarted()) {
                // Ending the running hide now keeps its end work from removing this new show.
                View anchor = anchorView;
                hideSet.cancel();
                anchorView = anchor;
            }
            isShowing = true;
            super.show();
            List<Animator> list = new ArrayList<Animator>();
            final int loc[] = new int[2];
            anchorView.getLocationInWindow(loc);
            int cx = loc[0] + anchorView.getWidth() / 2;
            int cy = loc[1] + anchorView.getHeight() / 2;
            // Example: anchor center at window (300, 500) and origin (100, 200) give a reveal
            // center of (200, 300) inside the content.
            revealCenterX = cx - originX;
            revealCenterY = cy - originY;
            // Circular reveals exist only from API 21; older devices get just the scale and fade.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The radius must reach the farthest corner: center x 200 in width 600 gives 400,
                // center y 300 in height 400 gives 300, so the radius is 500.
                float width = Math.max(Math.abs(revealCenterX), Math.abs(revealCenterX - contentView.getWidth()));
                float height = Math.max(Math.abs(revealCenterY), Math.abs(revealCenterY - contentView.getHeight()));
                float distance = (float) Math.sqrt(width * width + height * height);
                Animator animCircularReveal = ViewAnimationUtils.createCircularReveal(contentView, revealCenterX, revealCenterY, 0, distance);
                animCircularReveal.setDuration(280);
                animCircularReveal.setInterpolator(interpolator);
                list.add(animCircularReveal);
            }
            // Pivot at the reveal center so the scale grows from the same point the circle expands
            // from.
            contentView.setPivotX(revealCenterX);
            contentView.setPivotY(revealCenterY);
            list.add(showAnimator);
            AnimatorSet set = new AnimatorSet();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isIdle = true;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    isIdle = false;
                }
            });
            set.playTogether(list);
            showSet = set;
            showSet.start();
        }
    }

    Runnable endAction;

    @Override
    public void dismiss() {
        if (isShowing) {
            isShowing = false;
            // With no parent there is nothing on screen to animate, so the base dismiss runs at
            // once.
            if (rootView.getParent() == null) {
                super.dismiss();
            } else {
                // A callback assigned after this call runs once when the hide set ends and is then
                // cleared.
                endAction = null;
                List<Animator> list = new ArrayList<Animator>();
                final int loc[] = new int[2];
                anchorView.getLocationInWindow(loc);
                final int loc2[] = new int[2];
                contentView.getLocationInWindow(loc2);

                int cx = loc[0] + anchorView.getWidth() / 2;
                int cy = loc[1] + anchorView.getHeight() / 2;
                // Measured against contentView's current window position rather than
                // originX/originY.
                revealCenterX = cx - loc2[0];
                revealCenterY = cy - loc2[1];
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    float width = Math.max(Math.abs(revealCenterX), Math.abs(revealCenterX - contentView.getWidth()));
                    float height = Math.max(Math.abs(revealCenterY), Math.abs(revealCenterY - contentView.getHeight()));
                    float distance = (float) Math.sqrt(width * width + height * height);
                    // Radius shrinks from the farthest-corner distance to 0, collapsing the
                    // content into the anchor's center.
                    Animator animCircularReveal = ViewAnimationUtils.createCircularReveal(contentView, revealCenterX, revealCenterY,
                            distance, 0);
                    animCircularReveal.setDuration(180);
                    animCircularReveal.setInterpolator(new AccelerateInterpolator());
                    list.add(animCircularReveal);
                }
                contentView.setPivotX(revealCenterX);
                contentView.setPivotY(revealCenterY);
                list.add(hideAnimator);
                AnimatorSet set = new AnimatorSet();
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isIdle = true;
                        // Restores scale and alpha, which the hide left at 0.2 and 0, before the
                        // base dismiss.
                        contentView.setScaleX(1);
                        contentView.setScaleY(1);
                        contentView.setAlpha(1);
                        // Cleared here, so a later show needs a new attachViewAt call first.
                        anchorView = null;
                        // Base dismiss is deferred to here so the content stays attached while the
                        // hide plays.
                        CircularRevealPopup.super.dismiss();
                        if (endAction != null) {
                            endAction.run();
                            endAction = null;
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        isIdle = false;
                    }
                });
                set.playTogether(list);
                hideSet = set;
                hideSet.start();
            }
        }
    }
}
