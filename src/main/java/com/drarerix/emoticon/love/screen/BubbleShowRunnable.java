/*
 * Runnable that makes the renderer's flash bubble button flash once.
 */
package com.drarerix.emoticon.love.screen;

public final class BubbleShowRunnable implements Runnable {
    final NativeAdRenderer renderer;

    public BubbleShowRunnable(NativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        this.renderer.flashBubbleView.flash();
    }
}
