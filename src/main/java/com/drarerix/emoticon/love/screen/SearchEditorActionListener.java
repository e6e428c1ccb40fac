/*
 * Handles the keyboard's search key on the search field by lowercasing, trimming and submitting
 * the field's text, then posting the finish-input-inside event.
 */
package com.drarerix.emoticon.love.screen;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchHistoryManager manager;
    public SearchEditorActionListener(SearchHistoryManager manager) {
        this.manager=manager;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean res = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            CharSequence text = manager.searchEditText.getText();
            String input = text.toString().toLowerCase().trim();
            SearchHistoryManager.getInstance().submitSearch(input);
            SearchHistoryManager.notifyFinishInputInside();
            // Returning true marks the search action as consumed. Any other action id returns
            // false, so the editor falls back to its own handling.
            res = true;
        }

        return res;
    }
}
