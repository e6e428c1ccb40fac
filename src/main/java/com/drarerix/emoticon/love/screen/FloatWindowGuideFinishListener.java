package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.drarerix.emoticon.love.screen.permission.FloatWindowPermissionGuide;

/**
 * The guide's button: opens the system page where the app may be allowed to draw over other
 * apps, and closes the guide.
 */
public final class FloatWindowGuideFinishListener implements View.OnClickListener {
    private final FloatWindowPermissionGuide activity;

    public FloatWindowGuideFinishListener(FloatWindowPermissionGuide activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        } catch (Exception e) {
            // no settings app answers: nothing to open
        }
        activity.finish();
    }
}
