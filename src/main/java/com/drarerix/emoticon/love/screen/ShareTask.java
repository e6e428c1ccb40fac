/*
 * Runnable holding one keyboard share request; EmojiShareHelper.shareSticker posts it, and running
 * it passes the sticker and callback to EmojiShareHelper.processAndShare.
 */
package com.drarerix.emoticon.love.screen;

final class ShareTask implements Runnable
{
    private final EmojiShareHelper.ShareCallback callback;
    private final EmojiItem2 sticker;
    private final long startTime;
    
    ShareTask(final EmojiItem2 sticker, final long startTime, final EmojiShareHelper.ShareCallback callback) {
        this.sticker = sticker;
        this.startTime = startTime;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        EmojiShareHelper.processAndShare(this.sticker, this.callback);
    }
}
