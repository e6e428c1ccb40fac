package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * Asks before a folder, with the apps in it, is taken off the desktop; confirm runs the removal.
 */
public final class RemoveFolderDialog extends DismissCallbackDialog {

    public RemoveFolderDialog(Context context, Runnable remove, Runnable cancel) {
        super(context, remove, cancel);
    }

    @Override
    protected final CharSequence getTitle() {
        return getContext().getString(R.string.fw5_remove_folder_title);
    }

    @Override
    protected final CharSequence getMessage() {
        return getContext().getString(R.string.fw5_remove_folder_message);
    }

    @Override
    protected final int getPositiveButtonText() {
        return R.string.launcher_remove;
    }
}
