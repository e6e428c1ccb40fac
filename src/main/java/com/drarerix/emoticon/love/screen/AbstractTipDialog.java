package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * The tip dialogs' base under the name their subclasses use; GuideCardBuilder builds and shows
 * them.
 */
public abstract class AbstractTipDialog extends GuideCardBuilder {

    public AbstractTipDialog(Context context) {
        super(context);
    }

    public void show() {
        showDialog();
    }
}
