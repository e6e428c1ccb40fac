package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.ThemeRateLayout;
import com.drarerix.emoticon.love.screen.desktop.ThemeRateLayout$1;

/** Slides the theme rating panel up from below the screen, once the popup is laid out. */
public final class ThemeRateShowRunnable implements Runnable {
    private final ThemeRateLayout layout;

    public ThemeRateShowRunnable(ThemeRateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.panel.setTranslationY(layout.panel.getHeight());
        layout.panel.animate().setDuration(200L).translationY(0f)
                .setListener(new ThemeRateLayout$1(layout)).start();
    }
}
