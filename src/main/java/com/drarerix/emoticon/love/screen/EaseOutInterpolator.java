/*
 * Ease-out curve (1 − k/(k+t)) / (1 − k/(k+1)) with k = 0.35. It gives 0 at t=0, 1 at t=1 and
 * about 0.79 at t=0.5.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.TimeInterpolator;

final class EaseOutInterpolator implements TimeInterpolator {
    private float tension = 0.35f;

    public EaseOutInterpolator() {
    }

    @Override
    public final float getInterpolation(float t) {
        return (1.0f - (this.tension / (this.tension + t))) / (1.0f - (this.tension / (this.tension + 1.0f)));
    }
}
