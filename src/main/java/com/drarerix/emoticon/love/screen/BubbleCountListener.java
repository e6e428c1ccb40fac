/*
 * Listens for the end of each flash of the call-to-action button and schedules the renderer's
 * refresh task again after the configured interval, until the configured count is reached.
 */
package com.drarerix.emoticon.love.screen;

import net.vallara.ads.expressad.UI.FlashBubbleTextView;

public final class BubbleCountListener implements FlashBubbleTextView.OnFlashEndListener {
    final NativeAdRenderer renderer;
    final AdViewFactory.FlashButtonConfig flashButtonConfig;

    public BubbleCountListener(NativeAdRenderer renderer, AdViewFactory.FlashButtonConfig flashButtonConfig) {
        this.renderer = renderer;
        this.flashButtonConfig = flashButtonConfig;
    }

    @Override
    public final void onFlashEnd() {
        // A negative animation count repeats without limit
        if (this.flashButtonConfig.animationCount < 0 || ++this.renderer.showCount < this.flashButtonConfig.animationCount) {
            // After release the handler is null, so no further flash is queued.
            if (this.renderer.handler != null) {
                this.renderer.handler.postDelayed(this.renderer.refreshTask, (long) this.flashButtonConfig.animationInterval);
            }

        }
    }
}
