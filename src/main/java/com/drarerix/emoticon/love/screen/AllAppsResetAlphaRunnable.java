/*
 * Sets the container's content view to full opacity. AllAppsDetachRunnable runs it as the end
 * action of its fade.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsContainerView;

final class AllAppsResetAlphaRunnable implements Runnable {
    private final AllAppsContainerView container;

    @Override
    public final void run() {
        this.container.contentView.setAlpha(1.0f);
    }

    AllAppsResetAlphaRunnable(AllAppsContainerView container) {
        this.container = container;
    }
}
