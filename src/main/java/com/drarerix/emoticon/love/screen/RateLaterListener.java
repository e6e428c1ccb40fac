package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.ThemeRateLayout;

/** The theme rating popup's "later" button. */
public final class RateLaterListener implements View.OnClickListener {
    private final ThemeRateLayout layout;

    public RateLaterListener(ThemeRateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.logEvent("Alert_Theme_Click", "type", "Later");
        layout.dismiss();
    }
}
