package com.drarerix.emoticon.love.screen;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/** Shared easing curves of the launcher's animations. */
public final class Interpolators {
    /** Starts slowly and speeds up: for views that leave. */
    public static final Interpolator EASE_IN = new AccelerateInterpolator();
    /** A fade that speeds up towards its end. */
    public static final Interpolator FADE_OUT = new AccelerateInterpolator(1.5f);
    /** Starts fast and slows down: for views that arrive. */
    public static final Interpolator decelerate = new DecelerateInterpolator();

    private Interpolators() {
    }

    /** Easing curves: cubic bezier curves and the alpha curves of particles. */

    /** The curve through (0,0), (x1,y1), (x2,y2), (1,1), as in CSS. */
    public static Interpolator cubicBezier(float x1, float y1, float x2, float y2) {
        return new CubicBezier(x1, y1, x2, y2);
    }

    /** Fully opaque for the first nine tenths of the lifespan, then fades out. */
    public static Interpolator fadeOut() {
        return new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                return input >= 0.9f ? Math.max(0f, 1f - (input - 0.9f) * 10f) : 1f;
            }
        };
    }

    /** Fades out evenly over the whole lifespan. */
    public static Interpolator quickFadeOut() {
        return new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                return Math.max(0f, 1f - input);
            }
        };
    }

    private static final class CubicBezier implements Interpolator {
        private final float x1, y1, x2, y2;

        CubicBezier(float x1, float y1, float x2, float y2) {
            this.x1 = Math.max(0, Math.min(1, x1));
            this.y1 = y1;
            this.x2 = Math.max(0, Math.min(1, x2));
            this.y2 = y2;
        }

        private static float bezier(float t, float p1, float p2) {
            float u = 1 - t;
            return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
        }

        @Override
        public float getInterpolation(float x) {
            float lo = 0, hi = 1, t = x;
            for (int i = 0; i < 24; i++) {
                t = (lo + hi) / 2;
                if (bezier(t, x1, x2) < x) {
                    lo = t;
                } else {
                    hi = t;
                }
            }
            return bezier(t, y1, y2);
        }
    }
}
