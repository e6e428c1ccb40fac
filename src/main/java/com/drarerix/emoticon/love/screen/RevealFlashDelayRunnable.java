/*
 * Calls startRevealAnimation on the page's apply button; PreviewPageView posts it 4000 ms after
 * the page is selected.
 */
package com.drarerix.emoticon.love.screen;

final class RevealFlashDelayRunnable implements Runnable {
    private final PreviewPageView previewView;

    public void run() {
        this.previewView.applyButton.startRevealAnimation();
    }

    RevealFlashDelayRunnable(PreviewPageView previewView) {
        this.previewView = previewView;
    }
}
