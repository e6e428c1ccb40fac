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
}
