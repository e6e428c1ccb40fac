package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.ThemeRateLayout;

/** The theme rating popup's "rate" button: opens the app's store page to rate it. */
public final class RateSubmitListener implements View.OnClickListener {
    private final ThemeRateLayout layout;

    public RateSubmitListener(ThemeRateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.logEvent("Alert_Theme_Click", "type", "Rate");
        AppRating.rate();
        layout.dismiss();
    }
}
