/*
 * Hides the manager's menu text when run. It does nothing while that view is null, and
 * LockerExpandClickListener fades the same view back in.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class HideViewRunnable implements Runnable {
    private final ChargingShowManager manager;

    HideViewRunnable(ChargingShowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.menuText != null) {
            manager.menuText.setVisibility(View.GONE);
        }
    }
}
