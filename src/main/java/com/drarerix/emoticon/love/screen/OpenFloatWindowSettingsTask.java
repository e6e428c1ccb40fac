/*
 * Runnable that starts the FloatWindowPermissionGuide activity from a held Activity with
 * transition options; ScreenFlashSettings posts it 800 ms after a delayed permission request.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Intent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.permission.FloatWindowPermissionGuide;

final class OpenFloatWindowSettingsTask implements Runnable {
    private final Activity activity;

    OpenFloatWindowSettingsTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Activity activity = this.activity;
        Intent intent = new Intent(activity, FloatWindowPermissionGuide.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TransitionOptions options = TransitionOptions.makeOptions(activity);
        try {
            // Any exception from starting the activity is printed through ThrowableExtension and
            // swallowed, so the posted task does not propagate it.
            activity.startActivity(intent, options.toBundle());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
