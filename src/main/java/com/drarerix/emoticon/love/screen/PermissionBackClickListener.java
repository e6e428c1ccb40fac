package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.bravoria.libchargingshow.activity.ChargingShowPermissionActivity;

/**
 * Sends the permission page's back button through the activity's own back handling.
 */
public final class PermissionBackClickListener implements View.OnClickListener {
    private final ChargingShowPermissionActivity activity;

    public PermissionBackClickListener(ChargingShowPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
