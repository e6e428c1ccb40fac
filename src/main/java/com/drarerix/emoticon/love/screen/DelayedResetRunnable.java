/*
 * When run, resets the collection view captured by the given CollectionView$4, then asks
 * AdRequestManager to preload one LUCKY_REWARD ad for later use.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.lucky.view.CollectionView;
import com.drarerix.emoticon.love.screen.lucky.view.CollectionView$4;

public final class DelayedResetRunnable implements Runnable {
    private final CollectionView$4 host;

    @Override
    public final void run() {
        CollectionView.resetCollection(this.host.val$capturedView);
        AdRequestManager.preload(1, AdPlacement.LUCKY_REWARD);
    }

    public DelayedResetRunnable(CollectionView$4 host) {
        this.host = host;
    }
}
