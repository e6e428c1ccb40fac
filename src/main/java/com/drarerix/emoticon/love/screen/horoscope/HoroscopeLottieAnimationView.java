/*
 * Plays segments of a single Lottie animation by driving it from float ValueAnimators. Each play
 * method first cancels all three animators, so only one segment runs at a time. It then builds its
 * animator through createAnimator on first use and reuses it afterwards. Each animator gets a
 * HoroscopeProgressListener bound to this view and a linear duration proportional to the segment
 * length.
 */
package com.drarerix.emoticon.love.screen.horoscope;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.emoticon.love.screen.HoroscopeStartRunnable;
import com.drarerix.emoticon.love.screen.HoroscopeProgressListener;

public class HoroscopeLottieAnimationView extends LottieAnimationView {
    /**
     * Covers the first quarter of the range. It is built on the first playPulse call and reused
     * after that.
     */
    private ValueAnimator pulseAnimator;
    /**
     * Public and never built in this class, only cancelled here, so an animator assigned from
     * outside is still stopped before any other segment plays.
     */
    public ValueAnimator idleAnimator;
    private ValueAnimator expandAnimator;

    public HoroscopeLottieAnimationView(Context context) {
        super(context);
    }

    public HoroscopeLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoroscopeLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void playPulse() {
        cancelAnimations();
        if (pulseAnimator == null) {
            pulseAnimator = createAnimator(0f, 0.25f, false);
        }
        pulseAnimator.start();
        // The HoroscopeStartRunnable runs 1500 ms after the pulse starts, just before the pulse's
        // 1517 ms duration ends.
        postDelayed(new HoroscopeStartRunnable(this), 1500);
    }

    public final void playExpand() {
        cancelAnimations();
        if (expandAnimator == null) {
            expandAnimator = createAnimator(0f, 1f, false);
        }
        expandAnimator.start();
    }

    public final void cancelAnimations() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        if (idleAnimator != null) {
            idleAnimator.cancel();
        }
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
    }

    /**
     * Worked example: the pulse gives 6070 × 0.25 = 1517.5, truncated to 1517 ms, and the full 0
     * to 1 expand runs 6070 ms. A range with end below start gives a negative duration, which
     * ValueAnimator.setDuration rejects.
     */
    public final ValueAnimator createAnimator(float start, float end, boolean repeat) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new HoroscopeProgressListener(this));
        if (repeat) {
            // A repeat count of 1000 means 1000 extra runs after the first, not endless
            // repetition.
            animator.setRepeatCount(1000);
        }
        // Duration scales with the covered fraction of the full animation length.
        animator.setDuration((int) (6070 * (end - start)));
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
