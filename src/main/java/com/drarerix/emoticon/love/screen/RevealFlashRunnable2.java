/*
 * Calls startRevealAnimation on the page's apply button; PreviewPageView posts it 1000 ms after
 * the page attaches.
 */
package com.drarerix.emoticon.love.screen;

final class RevealFlashRunnable2 implements Runnable {
    private final PreviewPageView previewView;

    RevealFlashRunnable2(PreviewPageView previewView) {
        this.previewView = previewView;
    }

    public void run() {
        this.previewView.applyButton.startRevealAnimation();
    }
}
