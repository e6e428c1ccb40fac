/*
 * Treats a trailing line break in the search field as a submit. The whole text, including the line
 * break and untrimmed, is searched, and then the finish-input-inside event is posted. Edits
 * without a trailing line break do nothing.
 */
package com.drarerix.emoticon.love.screen;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    final SearchHistoryManager manager;
    public SearchTextWatcher(SearchHistoryManager manager) {
        this.manager=manager;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(s.toString().endsWith("\n") || s.toString().endsWith("\r")) {
            SearchHistoryManager.getInstance().submitSearch(s.toString());
            SearchHistoryManager.notifyFinishInputInside();
        }
    }
}
