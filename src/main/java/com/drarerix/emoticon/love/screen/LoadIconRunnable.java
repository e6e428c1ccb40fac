/*
 * Queued by SearchAdapter through UiHandler.runInBackground when a suggestion has content: it
 * loads a bitmap from that content with ActionUtils.loadBitmap, then posts an ApplyIconRunnable to
 * set it on the holder's icon view.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

final class LoadIconRunnable implements Runnable {
    final SearchAdapter adapter;
    final MessageItem item;
    final RecyclerView.ViewHolder viewHolder;

    LoadIconRunnable(SearchAdapter adapter, MessageItem item, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void run() {
        Bitmap bitmap = ActionUtils.loadBitmap(adapter.context, item.content);
        UiHandler.runOnUiThread(new ApplyIconRunnable(this, bitmap));
    }
}
