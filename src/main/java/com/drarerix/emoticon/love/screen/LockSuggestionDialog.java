package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * Shown once after the first app was locked: tells how many apps are locked now.
 */
public final class LockSuggestionDialog extends AlertDialog {

    public LockSuggestionDialog(Activity activity, List<AppInfo> apps, int lockedCount) {
        super(activity);
        setTitle(R.string.lock_suggestion_title);
        setMessage(activity.getResources().getQuantityString(R.plurals.lock_suggestion_message,
                lockedCount, lockedCount));
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok),
                (dialog, which) -> dialog.dismiss());
    }
}
