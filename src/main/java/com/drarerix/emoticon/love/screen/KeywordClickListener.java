/*
 * Bound to each keyword card (type 15); a click converts the item's text to a String and passes it
 * to onKeywordClicked when the adapter has a listener.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class KeywordClickListener implements View.OnClickListener {

    final SearchAdapter adapter;
    final TextItem item;

    KeywordClickListener(SearchAdapter adapter, TextItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onKeywordClicked(item.text.toString());
        }
    }
}
