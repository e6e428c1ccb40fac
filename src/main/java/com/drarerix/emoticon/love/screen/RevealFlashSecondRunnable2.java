/*
 * Calls startRevealAnimation on the page's apply button; PreviewPageView posts it 2500 ms after
 * the page attaches.
 */
package com.drarerix.emoticon.love.screen;

final class RevealFlashSecondRunnable2 implements Runnable {
    private final PreviewPageView previewView;

    public void run() {
        this.previewView.applyButton.startRevealAnimation();
    }

    RevealFlashSecondRunnable2(PreviewPageView previewView) {
        this.previewView = previewView;
    }
}
