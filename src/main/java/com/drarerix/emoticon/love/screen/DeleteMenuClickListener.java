/*
 * Menu action on the intruder selfie screen that asks before deleting. It builds an alert with a
 * title and message, wires the positive button to DeleteConfirmListener and the negative one to
 * DeleteCancelListener, and shows it through the activity. It also logs the show event and a
 * "Delete" operation. Nothing is deleted here; deletion happens only on the positive button.
 */
package com.drarerix.emoticon.love.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;

import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderSelfieActivity;

public final class DeleteMenuClickListener implements MenuItem.OnMenuItemClickListener {
    private final IntruderSelfieActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        IntruderSelfieActivity activity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog.Builder builder2 = builder.setTitle(activity.getString(R.string.i7)).setMessage(activity.getString(R.string.i8));
        String string = activity.getString(R.string.g7);
        DialogInterface.OnClickListener deleteConfirmListener = new DeleteConfirmListener(activity);
        builder2 = builder2.setPositiveButton(string, deleteConfirmListener);
        string = activity.getString(R.string.g5);
        // From here on, the same variable holds the cancel listener, not the confirm one.
        deleteConfirmListener = new DeleteCancelListener(activity);
        builder2 = builder2.setNegativeButton(string, deleteConfirmListener);
        AlertDialog dialog = builder2.create();
        activity.showAlertDialog(dialog);
        AnalyticsLogger.logEvent("AppLock_IntruderMugShot_Alert_Delete_Show");
        String[] event = new String[]{"type", "Delete"};
        AnalyticsLogger.logEvent("AppLock_IntruderMugShot_Parameter_Operation", event);
        // Returning true marks the click as handled.
        return true;
    }

    public DeleteMenuClickListener(IntruderSelfieActivity activity) {
        this.activity = activity;
    }
}
