package com.drarerix.emoticon.love.screen;

/**
 * Posted 2500 ms after the page is selected. It starts the apply button reveal animation.
 */
final class MenuTextClickRunnable implements Runnable {
    private final PreviewPageView host;

    MenuTextClickRunnable(PreviewPageView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.applyButton.startRevealAnimation();
    }
}
