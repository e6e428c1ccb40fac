/*
 * Runnable that carries one activity-started share request and, when run, hands the activity,
 * sticker and callback to EmojiShareHelper.processAndShareFromActivity;
 * EmojiShareHelper.shareStickerFromActivity builds it and posts it through UiHandler.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;

final class ActivityShareTask implements Runnable
{
    private final Activity activity;
    private final EmojiShareHelper.ShareCallback callback;
    private final EmojiItem2 sticker;
    private final long startTime;
    
    ActivityShareTask(final Activity activity, final EmojiItem2 sticker, final long startTime, final EmojiShareHelper.ShareCallback callback) {
        this.activity = activity;
        this.sticker = sticker;
        this.startTime = startTime;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        EmojiShareHelper.processAndShareFromActivity(this.activity, this.sticker, this.callback);
    }
}
