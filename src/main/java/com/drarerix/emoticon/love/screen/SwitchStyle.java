/*
 * Maps a configured switch style to its strategy, slide or instant, and forwards view switches to
 * it. fromValue turns a config value into a style and falls back to the slide style for anything
 * it cannot match.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

public enum SwitchStyle {
    SwitchStyle1(new SlideSwitchStyle()), SwitchStyle2(new InstantSwitchStyle());

    private static final SwitchStyle defaultStyle = SwitchStyle.SwitchStyle1;
    /**
     * Cached copy of values(), used for index lookups in fromValue.
     */
    private static SwitchStyle[] allStyles = values();
    private SwitchStrategy strategy;

    SwitchStyle(SwitchStrategy strategy) {
        this.strategy = strategy;
    }

    // Accepts a style name or its index given as a string
    public static SwitchStyle fromValue(Object style) {
        SwitchStyle switchStyle;
        if (style == null) {
            switchStyle = defaultStyle;
        } else if (style instanceof String) {
            String lowerStyle = ((String) style);
            SwitchStyle[] styles = values();
            int count = styles.length;

            int i;
            SwitchStyle s;
            for (i = 0; i < count; ++i) {
                s = styles[i];
                // Names match without regard to case, e.g. "switchstyle2" gives SwitchStyle2.
                if (lowerStyle.equalsIgnoreCase(s.name())) {
                    return s;
                }
            }

            try {
                // Otherwise the string is read as an index, so "1" gives SwitchStyle2; a
                // non-number or an index out of range such as "5" is caught, logged and replaced
                // by the default.
                i = Integer.parseInt(lowerStyle);
                switchStyle = allStyles[i];
            } catch (Exception e) {
                try {
                    // A failure while logging is swallowed so that the default is still returned.
                    LogManager2.getInstance().recordException(e);
                } catch (Throwable ignored) {
                }

                switchStyle = defaultStyle;
            }
        } else {
            // Any value that is neither null nor a string gets the default style.
            switchStyle = defaultStyle;
        }

        return switchStyle;
    }

    public final void switchView(ExpressAdView adView, View current, View next, Runnable onEnd) {
        this.strategy.switchView(adView, current, next, onEnd);
    }

}
