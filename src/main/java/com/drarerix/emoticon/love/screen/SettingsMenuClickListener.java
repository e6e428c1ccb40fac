/*
 * Menu action on the intruder selfie screen that logs a "Settings" operation and opens
 * IntruderSelfieSettingActivity.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.view.MenuItem;

import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderSelfieActivity;
import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderSelfieSettingActivity;

public final class SettingsMenuClickListener implements MenuItem.OnMenuItemClickListener {
    private final IntruderSelfieActivity activity;
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        IntruderSelfieActivity act = this.activity;
        AnalyticsLogger.logEvent("AppLock_IntruderMugShot_Parameter_Operation", new String[]{"type", "Settings"});
        Intent intent = new Intent(act, IntruderSelfieSettingActivity.class);
        act.startActivity(intent);
        // Returning false leaves the click unhandled, so Android continues its normal menu
        // handling for the item; the delete action returns true instead.
        return false;
    }

    public SettingsMenuClickListener(IntruderSelfieActivity activity) {
        this.activity = activity;
    }
}
