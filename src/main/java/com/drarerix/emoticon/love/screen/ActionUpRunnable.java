package com.drarerix.emoticon.love.screen;

/**
 * Resets the page's apply button; same effect as MenuTextClickRunnable.
 */
final class ActionUpRunnable implements Runnable {
    private final PreviewPageView host;

    ActionUpRunnable(PreviewPageView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.applyButton.reset();
    }
}
