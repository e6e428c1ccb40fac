package com.drarerix.emoticon.love.screen;

import java.lang.ref.WeakReference;

/**
 * The theme list's listener for changed flash files: runs the list's refresh, held weakly so that
 * the manager does not keep the screen.
 */
public final class FlashManager$2 implements FlashReceiverHelper.Listener {
    private final FlashManager manager;
    private final WeakReference<Runnable> refresh;

    public FlashManager$2(FlashManager manager, WeakReference<Runnable> refresh) {
        this.manager = manager;
        this.refresh = refresh;
    }

    @Override
    public void onFlashChanged(String key) {
        Runnable runnable = refresh.get();
        if (runnable != null) {
            runnable.run();
        } else {
            FlashReceiverHelper.removeListener(this);
            manager.refreshListener = null;
        }
    }
}
