package com.bravoria.call.activity;

import android.app.Activity;

/**
 * The in-call theme guide. Only its guide callback and style types are used (the screen flash
 * provider hands out their defaults); neither has members that any caller uses.
 */
public class InCallThemeGuideActivity extends Activity {
    /** Told of the guide's steps. */
    public interface GuideCallback {
    }

    /** The default guide callback. */
    public static class DefaultGuideCallback implements GuideCallback {
    }

    /** How the guide looks. */
    public interface GuideStyle {
    }

    /** The default guide style. */
    public static class DefaultGuideStyle implements GuideStyle {
    }
}
