/*
 * Removes a view from its parent, then fades the container's content view to full opacity over 80
 * ms with a decelerating curve. At the end it runs AllAppsResetAlphaRunnable.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsContainerView;

public final class AllAppsDetachRunnable implements Runnable {
    private final AllAppsContainerView container;
    private final View view;

    @Override
    public final void run() {
        AllAppsContainerView containerView = this.container;
        View view = this.view;
        ((ViewGroup) view.getParent()).removeView(view);
        containerView.contentView.animate().alpha(1.0f).setDuration(80).setInterpolator(Interpolators.decelerate).withEndAction(new AllAppsResetAlphaRunnable(containerView)).start();
    }

    public AllAppsDetachRunnable(AllAppsContainerView container, View view) {
        this.container = container;
        this.view = view;
    }
}
