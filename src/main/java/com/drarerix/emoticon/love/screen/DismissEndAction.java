package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.FeedBackOverlay;

/**
 * Ends the overlay's fade-out: its home-key watcher is released and its listener is told that it
 * went (onDismiss, then onCancel, as the other welcome pages do).
 */
public final class DismissEndAction implements Runnable {
    private final FeedBackOverlay overlay;

    public DismissEndAction(FeedBackOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        if (overlay.overlayController != null) {
            overlay.overlayController.release();
            overlay.overlayController = null;
        }
        if (overlay.dismissListener != null) {
            overlay.dismissListener.onDismiss();
            overlay.dismissListener.onCancel();
        }
    }
}
