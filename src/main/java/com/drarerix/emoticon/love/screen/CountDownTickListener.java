/*
 * Drives a countdown display from a float animator, treating the animated value as seconds. Each
 * frame sets the ring's sweep angle, handles the number and redraws. From four seconds up the text
 * is written directly. Below four, this method no longer sets the text; instead each new second
 * starts a scale pulse whose end is handled by PulseAnimationListener.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.view.PulseAnimationListener;
import com.drarerix.emoticon.love.screen.view.TimerCountDownRelativeLayout;

public final class CountDownTickListener implements ValueAnimator.AnimatorUpdateListener {
    private final TimerCountDownRelativeLayout layout;
    private final int totalSeconds;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TimerCountDownRelativeLayout layout = this.layout;
        int totalSeconds = this.totalSeconds;
        float animatedValue = ((Float) animation.getAnimatedValue()).floatValue();
        // This simplifies to animatedValue / totalSeconds * 360. With totalSeconds 10 and a value
        // of 7.5 the arc is 270 degrees, and ceil then gives second 8. totalSeconds must be
        // nonzero.
        layout.sweepAngle = (int) ((1.0f - (totalSeconds - animatedValue) / totalSeconds) * 360.0f);
        int currentSecond = (int) Math.ceil((double) animatedValue);
        if (currentSecond >= 4) {
            layout.countText.setText(String.valueOf(currentSecond));
        } else if (currentSecond != layout.lastSecond) {
            layout.lastSecond = currentSecond;
            PropertyValuesHolder pvScaleX = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0f, 1.6f, 1.0f});
            PropertyValuesHolder pvScaleY = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0f, 1.6f, 1.0f});
            ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(layout.countText, new PropertyValuesHolder[]{pvScaleX, pvScaleY});
            pulseAnimator.setDuration(400);
            pulseAnimator.addListener(new PulseAnimationListener(layout, currentSecond));
            pulseAnimator.start();
        }
        layout.invalidate();
    }

    public CountDownTickListener(TimerCountDownRelativeLayout layout, int totalSeconds) {
        this.layout = layout;
        this.totalSeconds = totalSeconds;
    }
}
