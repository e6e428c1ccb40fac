package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.view.View;

/**
 * The alert's positive button: opens the app's settings page, then dismisses and finishes like
 * PermissionDismissClickListener. The only constructor sets finishActivity to true, so every
 * click also closes the activity.
 */
public final class PermissionDialogClickListener implements View.OnClickListener {

    final PermissionRequester.CacheListener cacheListener;

    final Activity activity;

    final boolean finishActivity;

    public PermissionDialogClickListener(PermissionRequester.CacheListener cacheListenerParam, Activity activityParam) {
        cacheListener = cacheListenerParam;
        activity = activityParam;
        finishActivity = true;
    }

    @Override
    public final void onClick(View view) {
        if (PermissionUtils.dialog != null) {
            DialogUtils.dismiss(PermissionUtils.dialog);
            PermissionUtils.dialog = null;
        }
        if (finishActivity && activity != null) {
            AccessSettings.openAppSettings(activity, false);
            activity.finish();
        }
    }

}
