package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.FiveStarsOverlay;

/** Ends the five-star overlay's fade-out: the overlay is torn down and its listener told. */
public final class FadeOutEndAction implements Runnable {
    private final FiveStarsOverlay overlay;

    public FadeOutEndAction(FiveStarsOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.dismiss(false);
    }
}
