/*
 * Handles the settings button on the charging-show home page. It opens ChargingShowSettingActivity
 * from the held activity and then logs the click as a page event through the manager singleton.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.view.View;

import com.bravoria.libchargingshow.activity.ChargingShowActivity;
import com.bravoria.libchargingshow.activity.ChargingShowSettingActivity;

public final class HomeSettingsClickListener implements View.OnClickListener {
    private final ChargingShowActivity activity;

    public HomeSettingsClickListener(ChargingShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ChargingShowSettingActivity.class));
        ChargingShowManager.getInstance().logPage("ChargingShow_HomePage_Settings_Click");
    }
}
