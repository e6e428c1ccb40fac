package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.welcome.FiveStarsOverlay;

/** The five-star overlay's other choice: closes the overlay without rating. */
public final class SecondStarClickListener implements View.OnClickListener {
    private final FiveStarsOverlay overlay;

    public SecondStarClickListener(FiveStarsOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.logEvent("Opening_FiveStars_Clicked", true, "type", "Later");
        overlay.dismiss(true);
    }
}
