/*
 * Click handler that tells the all-apps container it was built with to switch to its horizontal
 * layout. The clicked view is ignored.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsContainerView;

public final class AllAppsBackClickListener implements View.OnClickListener {
    private final AllAppsContainerView container;

    @Override
    public final void onClick(View v) {
        this.container.switchToHorizontal();
    }

    public AllAppsBackClickListener(AllAppsContainerView container) {
        this.container = container;
    }
}
