package com.drarerix.emoticon.love.screen;

/**
 * The ad shown on a wallpaper or theme preview; the screen hears of its clicks.
 */
public final class AdController {

    private AdController() {
    }

    /** Told when the user taps the ad. */
    public interface OnAdClickListener {
        void onAdClicked();
    }
}
