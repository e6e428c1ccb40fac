package com.drarerix.emoticon.love.screen;

/**
 * Posted 1000 ms after the page is selected. It starts the apply button reveal animation.
 */
final class ActionUpRunnable implements Runnable {
    private final PreviewPageView host;

    ActionUpRunnable(PreviewPageView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.applyButton.startRevealAnimation();
    }
}
