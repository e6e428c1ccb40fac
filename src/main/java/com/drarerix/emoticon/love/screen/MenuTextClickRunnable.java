package com.drarerix.emoticon.love.screen;

/**
 * Resets the page's apply button; same effect as ActionUpRunnable.
 */
final class MenuTextClickRunnable implements Runnable {
    private final PreviewPageView host;

    MenuTextClickRunnable(PreviewPageView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.applyButton.reset();
    }
}
