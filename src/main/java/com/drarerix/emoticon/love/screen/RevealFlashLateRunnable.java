/*
 * Calls startRevealAnimation on the page's apply button; PreviewPageView posts it 4000 ms after
 * the page attaches.
 */
package com.drarerix.emoticon.love.screen;

final class RevealFlashLateRunnable implements Runnable {
    private final PreviewPageView previewView;

    public void run() {
        this.previewView.applyButton.startRevealAnimation();
    }

    RevealFlashLateRunnable(PreviewPageView previewView) {
        this.previewView = previewView;
    }
}
