/*
 * Draws a filled circle that grows from a chosen point until it covers the whole screen, fading in
 * as it grows. Callers set the center, which also works out the largest radius needed, and can set
 * a shader and duration before calling start. On each frame RevealUpdateListener sets the paint
 * alpha and the radius and invalidates the view. The view's own drawing must call draw for the
 * circle to appear.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

public final class CircularRevealAnimator {

    /**
     * Shared with RevealUpdateListener, which changes its alpha on every frame.
     */
    Paint paint;
    /**
     * Current radius, set on each frame to maxRadius times the animated fraction.
     */
    float radius;
    float maxRadius;

    View view;
    private int centerX;
    private int centerY;
    private long duration;
    /**
     * The reveal is bounded by the screen size, not by the view's own size.
     */
    public int viewHeight;
    public int viewWidth;

    public TimeInterpolator interpolator;
    public Animator.AnimatorListener listener;

    public CircularRevealAnimator(View view) {
        this.view = view;
        viewWidth = DisplayUtils2.getScreenWidth(view.getContext());
        viewHeight = DisplayUtils2.getScreenHeight(view.getContext());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public CircularRevealAnimator setShader(Shader shader) {
        paint.setShader(shader);
        return this;
    }

    public CircularRevealAnimator setCenter(int x, int y) {
        centerX = x;
        centerY = y;
        // maxRadius is the distance from the center to the farthest screen corner, so at full size
        // the circle just covers the screen. For a 1080x1920 screen and center (0, 0), the
        // bottom-right corner wins at about 2203 pixels.
        final float distanceTopLeft = (float) Math.hypot(centerX - 0, centerY - 0);
        final float distanceTopRight = (float) Math.hypot(centerX - viewWidth, centerY - 0);
        final float distanceBottomLeft = (float) Math.hypot(centerX - 0, centerY - viewHeight);
        final float distanceBottomRight = (float) Math.hypot(centerX - viewWidth, centerY - viewHeight);
        final float max1 = Math.max(distanceBottomRight, distanceBottomLeft);
        final float max2 = Math.max(max1, distanceTopRight);
        maxRadius = Math.max(max2, distanceTopLeft);
        return this;
    }

    /**
     * Without this call duration stays 0 and the animation finishes at once.
     */
    public CircularRevealAnimator resetDuration() {
        duration = 600;
        return this;
    }

    public void start(final Runnable endAction) {
        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new RevealUpdateListener(this));
        // endAction runs before the listener's end callback. Because a cancelled Animator also
        // reports its end, endAction runs after a cancel too.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endAction != null) {
                    endAction.run();
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        animator.start();
    }

    /**
     * Uses the radius and alpha left by the latest update.
     */
    public void draw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
