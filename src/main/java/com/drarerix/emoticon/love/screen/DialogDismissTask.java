/*
 * Runnable that closes the dialog if it is still showing. It then shows the activity's store guide
 * when the stored guide count is zero.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Dialog;

import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;

public final class DialogDismissTask
        implements Runnable
{
    private final Dialog          dialog;
    private final EmojiActivity activity;

    public DialogDismissTask(EmojiActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        if (dialog.isShowing())
        {
            dialog.dismiss();
        }
        // A missing "store_guide_count" key reads as 0, so the guide also shows when no count has
        // ever been stored.
        if (EmojiActivity.prefs.getInt("store_guide_count", 0) == 0)
        {
            activity.showStoreGuide();
        }
    }
}
