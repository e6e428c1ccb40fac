package com.drarerix.emoticon.love.screen;

import android.view.View;

/**
 * Handles the action on the suggestions header, which is visible only when `showFooter` is true.
 */
final class MoreClickListener implements View.OnClickListener {

    final SearchAdapter adapter;

    MoreClickListener(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onMoreClicked();
        }
    }
}
