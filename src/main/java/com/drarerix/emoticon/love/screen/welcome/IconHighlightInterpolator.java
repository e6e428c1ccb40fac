package com.drarerix.emoticon.love.screen.welcome;

import android.animation.TimeInterpolator;

/**
 * Eases the highlight circle in (fast, then slow) and grows the ring around it in step with the
 * circle, so that the ring is whole when the circle has closed on the icon.
 */
final class IconHighlightInterpolator implements TimeInterpolator {
    private final CommonIconHighlightOverlay overlay;

    IconHighlightInterpolator(CommonIconHighlightOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public float getInterpolation(float input) {
        float value = 1.0f - (1.0f - input) * (1.0f - input);
        overlay.ringProgress = value;
        return value;
    }
}
