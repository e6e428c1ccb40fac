/*
 * Bound to the tag header's icon; when a listener exists it stamps lastClickTime, letting binds
 * within 500 ms animate, then calls onVoiceSearch.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final SearchAdapter adapter;

    RefreshClickListener(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.lastClickTime = System.currentTimeMillis();
            adapter.listener.onVoiceSearch();
        }
    }

}
