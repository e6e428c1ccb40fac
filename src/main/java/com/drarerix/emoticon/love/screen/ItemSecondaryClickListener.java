/*
 * Bound to the pinned view of a suggestion row (type 70); a click sends the item's summary as a
 * String to onTitleClick, skipped when the adapter has no listener.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class ItemSecondaryClickListener implements View.OnClickListener {

    final SearchAdapter adapter;
    final MessageItem item;

    ItemSecondaryClickListener(SearchAdapter adapter, MessageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onTitleClick(item.summary.toString());
        }
    }
}
