/*
 * Positive button of the intruder selfie delete dialog. It logs the click, switches the activity
 * to its empty state and deletes every listed image file through MediaManager. It then empties and
 * refreshes the list and clears the stored flag that intruder selfies exist.
 */
package com.drarerix.emoticon.love.screen;

import android.content.DialogInterface;

import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderSelfieActivity;
import com.drarerix.emoticon.love.screen.applock.intruderselfie.MediaManager;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final IntruderSelfieActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        IntruderSelfieActivity activity1 = this.activity;
        AnalyticsLogger.logEvent("AppLock_IntruderMugShot_Alert_Delete_Click");
        activity1.setState(IntruderSelfieActivity.ViewState.EMPTY);
        IntruderSelfieActivity.ImageListHolder localHolder = activity1.adapter;
        for (IntruderSelfieActivity.ImageListHolder.IntruderImageItem item : localHolder.items) {
            MediaManager.getInstance();
            MediaManager.deleteMedia(item.path);
        }
        // Cleared once, after the loop, so the for-each above never sees the list change while it
        // iterates.
        localHolder.items.clear();
        localHolder.notifyDataSetChanged();
        AppLockProvider.setHasIntruderSelfies(false);
        if (!ActivityUtils.isFinishingOrDestroyed(activity1)) {
            dialog.dismiss();
        }
    }

    DeleteConfirmListener(IntruderSelfieActivity activity) {
        this.activity = activity;
    }
}
