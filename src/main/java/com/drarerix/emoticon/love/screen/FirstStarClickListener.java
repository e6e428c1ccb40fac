package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.welcome.FiveStarsOverlay;

/** The five-star overlay's "rate" choice: opens this app's store page and closes the overlay. */
public final class FirstStarClickListener implements View.OnClickListener {
    private final FiveStarsOverlay overlay;

    public FirstStarClickListener(FiveStarsOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.logEvent("Opening_FiveStars_Clicked", true, "type", "Rate");
        AppRating.rate();
        overlay.dismiss(true);
    }
}
