/*
 * Time curve that passes t through a ReverseInterpolator, then feeds that result into a decelerate
 * interpolator with factor 3. Order matters, since the deceleration shapes the remapped value.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

final class DecelerateCompositeInterpolator implements TimeInterpolator {
    private final ReverseInterpolator pathInterpolator = new ReverseInterpolator();
    private final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(3.0f);

    @Override
    public final float getInterpolation(float t) {
        return this.decelerateInterpolator.getInterpolation(this.pathInterpolator.getInterpolation(t));
    }
}
