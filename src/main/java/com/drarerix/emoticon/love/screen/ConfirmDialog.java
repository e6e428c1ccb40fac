package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Asks the user to confirm turning data usage off. The screen that shows it sets what the two
 * buttons do.
 */
public class ConfirmDialog extends AlertDialog {
    public DialogInterface.OnClickListener acceptListener;
    public DialogInterface.OnClickListener cancelListener;

    public ConfirmDialog(Activity activity) {
        super(activity);
        setTitle(R.string.data_usage_off_title);
        setMessage(activity.getText(R.string.data_usage_off_message));
        setButton(BUTTON_POSITIVE, activity.getText(R.string.data_usage_off_confirm), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (acceptListener != null) {
                    acceptListener.onClick(dialog, which);
                }
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getText(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, which);
                }
            }
        });
    }
}
