/*
 * Bound by SearchAdapter to each history row (type 10); a click passes the row's title to
 * onHotWordClicked, and does nothing when the adapter has no listener.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class HotWordClickListener implements View.OnClickListener {

    final SearchAdapter adapter;
    final TitleItem item;

    HotWordClickListener(SearchAdapter adapter, TitleItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onHotWordClicked(item.title);
        }
    }
}
