package com.drarerix.emoticon.love.screen;

import android.view.View;

/**
 * Opens more: the theme tab for a theme card (the shared instance), or, for the suggestions
 * header, which is visible only when `showFooter` is true, the adapter listener's more action.
 */
final class MoreClickListener implements View.OnClickListener {
    /**
     * The listener holds no state, so one shared instance serves every card.
     */
    final static View.OnClickListener instance = new MoreClickListener();

    final SearchAdapter adapter;

    private MoreClickListener() {
        this.adapter = null;
    }

    MoreClickListener(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        if (adapter == null) {
            ThemeMoreView.openThemeTab();
        } else if (adapter.listener != null) {
            adapter.listener.onMoreClicked();
        }
    }
}
