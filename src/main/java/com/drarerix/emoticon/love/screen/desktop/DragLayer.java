package com.drarerix.emoticon.love.screen.desktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.DragController;

/**
 * The launcher's root view. While a drag runs it hands every touch to the drag controller.
 */
public class DragLayer extends FrameLayout {
    private DragController dragController;
    /** Where the last finger came down, in this layer's coordinates. */
    public int downX, downY;

    public DragLayer(Context context) {
        super(context);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(DragController controller) {
        this.dragController = controller;
    }

    /** The rect of a descendant view in this layer's coordinates; the view's own scroll does not move it. */
    public void getDescendantRect(View descendant, Rect rect) {
        rect.set(descendant.getScrollX(), descendant.getScrollY(), descendant.getScrollX() + descendant.getWidth(),
                descendant.getScrollY() + descendant.getHeight());
        offsetDescendantRectToMyCoords(descendant, rect);
    }

    /** Puts the top left corner of descendant as drawn, in this layer's coordinates, into coords. */
    public void getLocationInDragLayer(View descendant, int[] coords) {
        Rect r = new Rect();
        getDescendantRect(descendant, r);
        coords[0] = r.left;
        coords[1] = r.top;
        for (View v = descendant; v != this; v = (View) v.getParent()) {
            coords[0] += Math.round(v.getTranslationX());
            coords[1] += Math.round(v.getTranslationY());
        }
    }

    /** The rect a view of this layer (or under it) covers, with its translation. */
    public void getViewRect(View v, Rect r) {
        getDescendantRect(v, r);
        r.offset(Math.round(v.getTranslationX()), Math.round(v.getTranslationY()));
        if (v.getParent() == this) {
            r.offsetTo(Math.round(v.getLeft() + v.getTranslationX()), Math.round(v.getTop() + v.getTranslationY()));
        }
    }

    /**
     * Moves a view of this layer from the rect from to the rect to, while it fades to finalAlpha
     * and scales to finalScaleX / finalScaleY; onComplete runs at the end.
     */
    public void animateView(final View view, Rect from, Rect to, final float finalAlpha, final float finalScaleX,
                            final float finalScaleY, int duration, TimeInterpolator motionInterpolator,
                            final TimeInterpolator alphaInterpolator, final Runnable onComplete, int animationEndStyle,
                            View anchorView) {
        animateDragView(view, from.left, from.top, to.left, to.top, finalAlpha, finalScaleX, finalScaleY, onComplete,
                animationEndStyle, duration, anchorView, motionInterpolator, alphaInterpolator);
    }

    public void animateViewToRect(View view, Rect from, Rect to, float finalAlpha, float finalScaleX, float finalScaleY,
                                  int duration, TimeInterpolator motionInterpolator, TimeInterpolator alphaInterpolator,
                                  Runnable onComplete, int animationEndStyle, View anchorView) {
        animateView(view, from, to, finalAlpha, finalScaleX, finalScaleY, duration, motionInterpolator,
                alphaInterpolator, onComplete, animationEndStyle, anchorView);
    }

    /** Moves view from (fromX, fromY) to (toX, toY) of this layer over duration ms. */
    public void animateDragView(final View view, final int fromX, final int fromY, final int toX, final int toY,
                                final float finalAlpha, final float finalScaleX, final float finalScaleY,
                                final Runnable onComplete, int animationEndStyle, int duration, View anchorView) {
        animateDragView(view, fromX, fromY, toX, toY, finalAlpha, finalScaleX, finalScaleY, onComplete,
                animationEndStyle, duration, anchorView, null, null);
    }

    private void animateDragView(final View view, final int fromX, final int fromY, final int toX, final int toY,
                                 final float finalAlpha, final float finalScaleX, final float finalScaleY,
                                 final Runnable onComplete, int animationEndStyle, int duration, View anchorView,
                                 TimeInterpolator motionInterpolator, final TimeInterpolator alphaInterpolator) {
        final float startAlpha = view.getAlpha();
        final float startScaleX = view.getScaleX();
        final float startScaleY = view.getScaleY();
        final int left = view.getParent() == this ? view.getLeft() : 0;
        final int top = view.getParent() == this ? view.getTop() : 0;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, duration));
        final TimeInterpolator motion = motionInterpolator != null ? motionInterpolator
                : new AccelerateDecelerateInterpolator();
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            float t = (float) a.getAnimatedValue();
            float f = motion.getInterpolation(t);
            float af = alphaInterpolator != null ? alphaInterpolator.getInterpolation(t) : f;
            view.setTranslationX(fromX + (toX - fromX) * f - left);
            view.setTranslationY(fromY + (toY - fromY) * f - top);
            view.setAlpha(startAlpha + (finalAlpha - startAlpha) * af);
            view.setScaleX(startScaleX + (finalScaleX - startScaleX) * f);
            view.setScaleY(startScaleY + (finalScaleY - startScaleY) * f);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
        animator.start();
    }

    /** Runs the flight that state describes: the dragged view onto a drop target. */
    public void animateViewWithState(final View view, com.drarerix.emoticon.love.screen.DragAnimationState state,
                                     int duration, TimeInterpolator interpolator, Runnable onComplete,
                                     int animationEndStyle, View anchorView) {
        animateDragView(view, state.from.left, state.from.top, state.to.left, state.to.top, view.getAlpha(),
                state.finalScale, state.finalScale, onComplete, animationEndStyle, duration, anchorView,
                interpolator, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
        }
        if (dragController != null && dragController.isDragging()) {
            // The event taken from the child (the UP of a still long press too) is the drag's.
            dragController.onTouchEvent(ev);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragController != null && dragController.isDragging()) {
            return dragController.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }
}
