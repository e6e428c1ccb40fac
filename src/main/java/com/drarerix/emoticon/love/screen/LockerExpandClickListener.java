/*
 * Fades the locker's menu text in over 300 ms with the given interpolator when clicked, and logs
 * the expand event first.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

final class LockerExpandClickListener implements View.OnClickListener {
    private final ChargingShowManager manager;
    private final AccelerateDecelerateInterpolator interpolator;

    LockerExpandClickListener(ChargingShowManager manager, AccelerateDecelerateInterpolator interpolator) {
        this.manager = manager;
        this.interpolator = interpolator;
    }

    @Override
    public void onClick(View v) {
        manager.logEvent("ChargingShow_Locker_Settings_Expand");
        // Fade the menu in
        manager.menuText.setAlpha(0.0F);
        manager.menuText.setVisibility(View.VISIBLE);
        manager.menuText.animate().alpha(1.0F).setDuration(300L).setInterpolator(interpolator).start();
    }
}
