/*
 * Holds six tinted card views plus a shade view and a highlight view, and flips cards in 3D about
 * their left edge. flipCard() posts a delayed step on the shared handler, and that step animates
 * rotationY from 0 to −180. On every frame, dispatchDraw() reorders the children so that cards
 * nearer edge-on (−90°) are drawn on top. It also records how many children have turned past −90°,
 * and the flip's update listener reads that count. Every animator is kept in animators, so
 * release() and onDetachedFromWindow() can cancel them all and drop pending posts.
 */
package com.drarerix.emoticon.love.screen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.drarerix.emoticon.love.screen.BezierInterpolators;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ViewCameraUtil;

import java.util.ArrayList;
import java.util.Collections;

public class FlipBookAdLoadingView extends RelativeLayout {

    private View card1;
    private View card2;
    public View card3;
    public View card4;
    public View card5;
    public View card6;
    View shadeView;
    View highlightView;

    /**
     * Number of children past −90° as counted at the last dispatchDraw(); the update listener
     * compares it with a fresh count to decide whether to invalidate.
     */
    int flippedCards = 0;

    /**
     * Holds every animator started by this view and by the Runnables in FlipBookAdLoadingView$1
     * and $2; this code adds entries but never removes them.
     */
    final ArrayList<Animator> animators = new ArrayList<>();
    public final Handler handler = new Handler();
    final Interpolator interpolator = BezierInterpolators.create(0.43F, 0.0F, 0.57F, 1.0F);

    public FlipBookAdLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Tags 1 to 6 are read as Integers by the dispatchDraw() comparator to break ties between
        // cards.
        card1 = findViewById(R.id.an6);
        card1.setTag(1);
        card2 = findViewById(R.id.an7);
        card2.setTag(2);
        card3 = findViewById(R.id.an9);
        card3.setTag(3);
        card4 = findViewById(R.id.ana);
        card4.setTag(4);
        card5 = findViewById(R.id.anb);
        card5.setTag(5);
        card6 = findViewById(R.id.anc);
        card6.setTag(6);
        shadeView = findViewById(R.id.an_);
        highlightView = findViewById(R.id.an8);

        // Only card1 gets the drawable chosen by the true flag; the other cards share the second
        // drawable, each with its own ARGB tint.
        card1.setBackground(tintedDrawable(0xFF379EFF, true));
        card2.setBackground(tintedDrawable(0xFFFF864D, false));
        card3.setBackground(tintedDrawable(0xFF379EFF, false));
        card4.setBackground(tintedDrawable(0xFF43A767, false));
        card5.setBackground(tintedDrawable(0xFFFF6077, false));
        card6.setBackground(tintedDrawable(0xFFFF864D, false));
    }

    /**
     * Picks one of two drawables and tints it with SRC_IN, so the colour fills the drawable's
     * opaque shape and keeps its alpha.
     */
    private Drawable tintedDrawable(int color, boolean isFrontSide) {
        Drawable drawable = isFrontSide ?
                getResources().getDrawable(R.drawable.jd) :
                getResources().getDrawable(R.drawable.je);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /** Stops the flips and drops the pending steps; the view is left as it is. */
    public final void release() {
        cancelAnimations();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Cancelling an animator that has already ended does nothing, so the whole list can be walked
     * without checking each animator's state.
     */
    public final void cancelAnimations() {
        for (Animator animator : animators) {
            animator.cancel();
        }
    }

    /**
     * Schedules one card flip after delay ms. The animator is created only when the post runs, so
     * release() before then drops the flip entirely.
     */
    public final void flipCard(final View view, long delay) {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                final int startRotate = 0;
                final int endRotate = 180;
                // Animates whole degrees from 0 to 180 over 450 ms. The second setInterpolator
                // call replaces the Bézier interpolator, so progress is linear.
                ValueAnimator animator = ValueAnimator.ofInt(startRotate, endRotate);
                animator.setInterpolator(interpolator);
                animator.setDuration(450);
                animator.setInterpolator(new LinearInterpolator());
                // When the animation ends, sets the card to exactly −180° about its left edge, so
                // it finishes at the final angle whatever the last update frame was.
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        float rotate = endRotate;

                        if (rotate < startRotate)
                            return;
                        if (rotate > endRotate) {
                            if (view.getRotationY() < endRotate) {
                                rotate = endRotate;
                            } else {
                                return;
                            }
                        }
                        view.setPivotX(0);
                        view.setPivotY(view.getHeight() / 2f);
                        ViewCameraUtil.setCameraDistance(view, view.getHeight() * 12);
                        view.setRotationY(-rotate);
                    }
                });
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animation) {
                        float rotate = (int) animation.getAnimatedValue();
                        if (rotate < startRotate)
                            return;
                        if (rotate > endRotate) {
                            if (view.getRotationY() < 180) {
                                rotate = endRotate;
                            } else {
                                return;
                            }
                        }
                        // The pivot at the left edge and vertical centre makes the card swing like
                        // a page. The camera distance passed is 12 times the height, and the
                        // negative angle turns the card away from the viewer.
                        view.setPivotX(0);
                        view.setPivotY(view.getHeight() / 2f);
                        ViewCameraUtil.setCameraDistance(view, view.getHeight() * 12);
                        view.setRotationY(-rotate);
                        // Invalidates the layout only when a card has crossed edge-on since the
                        // last draw, for example moving from −89° to −91°, so that dispatchDraw()
                        // re-sorts the drawing order.
                        if (flippedCards != getOut90()) {
                            invalidate();
                        }
                    }
                });
                animators.add(animator);
                animator.start();
            }
        };
        handler.postDelayed(runnable, delay);
    }

    /**
     * Counts direct children whose rotationY is below −90°. For example, six cards at −180, −120,
     * −60, 0, 0 and 0 give 2.
     */
    final int getOut90() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getRotationY() < -90) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes pending flip posts first, so no new animator can start after the view leaves the
        // window.
        handler.removeCallbacksAndMessages(null);
        cancelAnimations();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saves the count for the update listener's comparison in flipCard().
        flippedCards = getOut90();
        long drawingTime = getDrawingTime();
        final int middle = 90;
        // The drawing order is rebuilt from the children on every frame instead of using the
        // layout's child order.
        ArrayList<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            children.add(getChildAt(i));
        }
        // Cards nearest to edge-on are drawn last.
        Collections.sort(children, (view1, view2) -> {
            float distanceFromMiddle1 = Math.abs(-middle - view1.getRotationY());
            float distanceFromMiddle2 = Math.abs(-middle - view2.getRotationY());
            float distanceFromMiddle = distanceFromMiddle2 - distanceFromMiddle1;
            // On equal distances, two unrotated cards are drawn in ascending tag order, so card6
            // ends up on top. Any other tie, such as −60 against −120 or two cards at −180, is
            // drawn in descending tag order, so the lower tag ends up on top.
            if (distanceFromMiddle == 0) {
                if (view1.getRotationY() == view2.getRotationY() && view1.getRotationY() == 0) {
                    return (Integer) view1.getTag() - (Integer) view2.getTag();
                } else {
                    return (Integer) view2.getTag() - (Integer) view1.getTag();
                }
            } else {
                distanceFromMiddle1 = Math.abs(-middle - view2.getRotationY());
                distanceFromMiddle2 = Math.abs(-middle - view1.getRotationY());
                return distanceFromMiddle1 - distanceFromMiddle2 > 0 ? 1 : -1;
            }
        });
        // Each child is drawn through drawChild, so its rotation and pivot still apply;
        // super.dispatchDraw is not called.
        for (View child : children) {
            drawChild(canvas, child, drawingTime);
        }

    }
}
