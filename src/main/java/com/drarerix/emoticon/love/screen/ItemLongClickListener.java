/*
 * Bound to the more view of a suggestion row (type 70) as a plain click listener; a click passes
 * the item's summary, as a String, to onItemLongClicked when a listener is set.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class ItemLongClickListener implements View.OnClickListener {

    final SearchAdapter adapter;
    final MessageItem item;

    ItemLongClickListener(SearchAdapter adapter, MessageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemLongClicked(item.summary.toString());
        }
    }
}
