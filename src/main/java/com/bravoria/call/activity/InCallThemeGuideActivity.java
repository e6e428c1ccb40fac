package com.bravoria.call.activity;

import android.app.Activity;

/**
 * The in-call theme guide. Only its guide callback and style types are used (the screen flash
 * provider hands out their defaults); neither has members that any caller uses.
 */
public class InCallThemeGuideActivity extends Activity {
    /** Told of the guide's steps. */
    public interface u2bb {
    }

    /** The default guide callback. */
    public static class u2be implements u2bb {
    }

    /** How the guide looks. */
    public interface u2bc {
    }

    /** The default guide style. */
    public static class u2bd implements u2bc {
    }
}
