/*
 * A list row for a message, with view type 70. It holds a timestamp, a formatted title and
 * summary, raw content text and a pinned flag, all set at construction.
 */
package com.drarerix.emoticon.love.screen;

import android.text.Spanned;

public final class MessageItem implements ListItem
{
    public long time;
    public Spanned title;
    public Spanned summary;
    public String content;
    public boolean pinned;

    public MessageItem(final long time, final Spanned title, final Spanned summary, final String content, final boolean pinned) {
        this.time = time;
        this.title = title;
        this.summary = summary;
        this.content = content;
        this.pinned = pinned;
    }

    @Override
    public final int getViewType() {
        return 70;
    }
}
