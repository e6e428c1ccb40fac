/*
 * Runnable that sets the adapter's clickable flag back to true. MagicItemClickListener posts it
 * 200 ms after clearing that flag.
 */
package com.drarerix.emoticon.love.screen;

final class EnableClickRunnable
        implements Runnable
{
    private final MagicEmojiAdapter adapter;

    EnableClickRunnable(MagicEmojiAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void run()
    {
        adapter.clickable = true;
    }
}
