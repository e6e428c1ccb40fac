package com.drarerix.emoticon.love.screen;

import android.view.View;

/**
 * An ad that renders its own view (banner or express): ExpressAdView puts getView() in its frame.
 * Shown and clicked are reported to the listener that ExpressAdView sets.
 */
public abstract class ExpressAd extends Ad {
    public interface Listener {
        void onShown(ExpressAd ad);

        void onClicked(ExpressAd ad);
    }

    protected Listener listener;

    public ExpressAd(AdConfig3 config) {
        super(config);
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract View getView();

    public final void notifyDisplayed() {
        if (listener != null) {
            listener.onShown(this);
        }
    }

    public final void notifyClicked() {
        if (listener != null) {
            listener.onClicked(this);
        }
    }

    @Override
    protected void release() {
        super.release();
        listener = null;
    }
}
