/*
 * Click handler that tells the all-apps container it was built with to switch to its vertical
 * layout, whatever view was clicked.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsContainerView;

public final class AllAppsAltClickListener implements View.OnClickListener {
    private final AllAppsContainerView container;

    @Override
    public final void onClick(View v) {
        this.container.switchToVertical();
    }

    public AllAppsAltClickListener(AllAppsContainerView container) {
        this.container = container;
    }
}
