/*
 * Queues an all-apps show occasion only when the container has a pending close and the guide is
 * visible; otherwise it does nothing.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsContainerView;

public final class AllAppsShowEventRunnable implements Runnable {
    private final AllAppsContainerView container;

    @Override
    public final void run() {
        if (this.container.pendingClose && GuideHolder.isGuideVisible()) {
            OccasionManager.getInstance().enqueue(new AllAppsShowOccasion());
        }
    }

    public AllAppsShowEventRunnable(AllAppsContainerView container) {
        this.container = container;
    }
}
