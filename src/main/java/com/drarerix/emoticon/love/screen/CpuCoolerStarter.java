/*
 * Runs the CPU cooler card's shown sequence. Through fadeInScale it fades in either cardBody,
 * holding a fresh temperature reading, or valueText. It then starts the three-icon slide after a
 * 700 ms delay. It also plays a scale-in of scaleView followed by the chart's track animation, and
 * the end of that track calls finishAnimation if the activity is still alive.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

final class CpuCoolerStarter implements Runnable {
    private final CpuCoolerCard card;

    @Override
    public void run() {
        if (card.shouldDisplayTemperature) {
            // update runs before getTemperature so the reading is fresh. Fahrenheit gets one
            // decimal in the default locale, so the separator can be a comma; Celsius is a whole
            // number, e.g. 40°C.
            TemperatureSensor.update();
            int temperature = TemperatureSensor.getTemperature();
            String tempText;
            if (LocaleUtils.useFahrenheit()) {
                tempText = String.format("%.1f", FeatureFlags3.toFahrenheit((float) temperature)) + "°F";
            } else {
                tempText = String.valueOf(temperature) + "°C";
            }
            card.temperatureText.setText(tempText);
            card.fadeInScale(card.cardBody);
        } else {
            card.fadeInScale(card.valueText);
        }
        ValueAnimator slideAnimator = ValueAnimator.ofFloat(0f, 1f);
        slideAnimator.addUpdateListener(new TripleIconUpdater(card));
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Each icon is shown and placed at its start offset and rotation when the slide
                // starts; the loop expects three entries in rotatingIcons, startOffsets and
                // offsetsFirst.
                for (int i = 0; i < 3; i++) {
                    card.rotatingIcons[i].setVisibility(View.VISIBLE);
                    card.rotatingIcons[i].setTranslationY(card.startOffsets[i]);
                    card.rotatingIcons[i].setRotation(CpuCoolerCard.offsetsFirst[i]);
                }
            }
        });
        slideAnimator.setDuration(card.maxAnimationDuration);
        slideAnimator.setStartDelay(700);
        slideAnimator.start();
        SimpleAnimatorListener showAdListener = new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Skips finishAnimation once the activity is missing, finishing or destroyed.
                if (card.activity != null && !card.activity.isFinishing() && !card.activity.destroyed) {
                    card.finishAnimation();
                }
            }
        };
        // scaleView starts transparent at zero scale so that CardFadeScaleUpdater can bring it in.
        card.scaleView.setScaleX(0f);
        card.scaleView.setScaleY(0f);
        card.scaleView.setAlpha(0f);
        card.scaleView.setVisibility(View.VISIBLE);
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeAnimator.setDuration(360);
        fadeAnimator.setInterpolator(card.interpolator);
        fadeAnimator.addUpdateListener(new CardFadeScaleUpdater(card));
        // startY and distance are read before the set starts; e.g. a 500 px tall chart gives a
        // distance of 300 px.
        float startY = card.chartView.getTranslationY();
        float distance = 0.6f * (float) card.chartView.getHeight();
        ValueAnimator trackAnimator = ValueAnimator.ofFloat(0f, 1f);
        trackAnimator.setDuration(card.maxAnimationDuration).setInterpolator(new LinearInterpolator());
        trackAnimator.addUpdateListener(new CardTranslateYUpdater(card, distance, startY));
        trackAnimator.addListener(showAdListener);
        AnimatorSet set = new AnimatorSet();
        // The track waits for the 360 ms fade, so finishAnimation comes about 360 + 1280 = 1640 ms
        // after the set starts.
        set.playSequentially(fadeAnimator, trackAnimator);
        set.start();
    }

    CpuCoolerStarter(CpuCoolerCard card) {
        this.card = card;
    }
}
