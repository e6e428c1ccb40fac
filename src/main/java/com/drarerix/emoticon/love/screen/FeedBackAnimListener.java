package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.FeedBackOverlay;

/**
 * When the crying face of the feedback overlay is loaded, shows it and, once the reveal has
 * covered the screen, moves the face into place and brings the overlay's views in.
 */
public final class FeedBackAnimListener implements CompositionListener {
    private final FeedBackOverlay overlay;

    public FeedBackAnimListener(FeedBackOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onCompositionLoaded(Composition composition) {
        if (composition != null) {
            overlay.animationView.setComposition(composition);
        }
        overlay.pendingAnimation = FiveStarsAnimListener.afterReveal(overlay.timeStamp, () -> {
            overlay.animationView.animate().alpha(1.0f).translationX(0.0f).translationY(0.0f).setDuration(400L).start();
            overlay.animateIn();
        });
    }
}
