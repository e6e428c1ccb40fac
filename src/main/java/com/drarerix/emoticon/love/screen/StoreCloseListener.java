/*
 * Click listener that finishes the EmojiStoreActivity it holds, closing the store screen; the
 * clicked view is ignored.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.emoji.EmojiStoreActivity;

public final class StoreCloseListener implements View.OnClickListener
{
    private final EmojiStoreActivity activity;
    
    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
    
    public StoreCloseListener(final EmojiStoreActivity activity) {
        this.activity = activity;
    }
}
