/*
 * Click handler for one bound item. Non-animated items forward the click straight to the adapter's
 * listener. Animated items are throttled by the adapter's shared clickable flag and ignored until
 * their preview has loaded. After that, a tap either starts a download or, once the files are on
 * disk, forwards the click.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class MagicItemClickListener
        implements View.OnClickListener
{
    private final EmojiItem2                        item;
    private final MagicEmojiAdapter.MagicEmojiViewHolder   holder;
    private final MagicEmojiAdapter                   owner;

    MagicItemClickListener(MagicEmojiAdapter outer,
                           EmojiItem2 emojiItem2,
                           MagicEmojiAdapter.MagicEmojiViewHolder holder)
    {
        this.owner = outer;
        this.item = emojiItem2;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        if (item.animated)
        {
            if (owner.clickable)
            {
                // Clearing the flag blocks taps on every item of this adapter for 200 ms, until
                // EnableClickRunnable sets it back.
                owner.clickable = false;
                UiHandler.postDelayed(new EnableClickRunnable(owner), 200L);
                if (item.loaded)
                {
                    if (!item.downloaded)
                    {
                        EmojiDownloader downloader = EmojiDownloader.EmojiDownloaderHolder.getInstance();
                        // A url already in the downloader's requests map means a download was
                        // started for it, so the tap neither logs nor starts another.
                        if (downloader.requests.get(item.url) == null)
                        {
                            AnalyticsLogger.logEvent(
                                    "Emoji_Magic_Download_Click",
                                    true,
                                    "type", MagicEmojiAdapter.getExtension(item.url));

                            owner.downloadEmoji(false, item, holder);
                        }
                    }
                    else if (owner.listener != null)
                    {
                        owner.listener.onClick(v);
                    }
                }
            }
        }
        else
        {
            if (owner.listener != null)
            {
                owner.listener.onClick(v);
            }
        }
    }
}
