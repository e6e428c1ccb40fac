/*
 * Holds the state for moving a point along a Path: the measured path and its length, position and
 * tangent buffers, timing, repeat progress and design-to-screen scale. Other code fills these
 * fields and builds the ValueAnimator, and stop cancels it while it runs.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;

public final class PathAnimator {
    OnPositionListener listener;
    Path path;
    PathMeasure pathMeasure;
    float pathLength;

    float[] position = new float[2];

    float[] tangent = new float[2];

    int duration = 150;
    int repeatCount = 1;

    int iteration;
    float progress;

    float scaleX = 1f;
    float scaleY = 1f;
    ValueAnimator animator;

    static int designWidth = 360;
    static int designHeight = 640;

    public interface OnPositionListener {
        void onPositionChanged(float x, float y);
    }

    public final void stop() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }
}
