/*
 * Bound to the whole row of each suggestion (type 70); a click hands the item's time to
 * onDurationUpdated, and is dropped when the adapter has no listener.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    final SearchAdapter adapter;
    final MessageItem item;

    ItemClickListener(SearchAdapter adapter, MessageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onDurationUpdated(item.time);
        }
    }
}
