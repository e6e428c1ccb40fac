/*
 * On tap, submits the text currently selected in the keyboard's input as a web search. A null or
 * whitespace-only selection does nothing, and any other selection is submitted untrimmed.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

public final class SearchIconClickListener implements View.OnClickListener {
    final SearchHistoryManager manager;
    public SearchIconClickListener(SearchHistoryManager manager) {
        this.manager=manager;
    }

    @Override
    public void onClick(View v) {
        CharSequence keyword = EmoticonKeyboardService.getInstance().inputLogic.textInput.getSelectedText();
        if(keyword!=null && (!keyword.toString().trim().isEmpty())) {
            SearchHistoryManager.getInstance().submitSearch(keyword.toString());
        }
    }
}
