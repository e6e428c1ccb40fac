/*
 * Runnable that starts the hourly forecast curve's progress animator, so the start can be posted
 * to run later.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.weather.HourlyForecastCurve;

public final class CurveAnimationStarter implements Runnable {
    private final HourlyForecastCurve curve;

    @Override
    public void run() {
        this.curve.progressAnimator.start();
    }

    public CurveAnimationStarter(HourlyForecastCurve curve) {
        this.curve = curve;
    }
}
