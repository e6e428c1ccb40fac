/*
 * Moves the search layout's content view sideways by the screen's short side; posted as a Runnable
 * so it runs after layout.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.search.SearchLayout;

public final class SearchLayoutTranslator implements Runnable {
    private final SearchLayout layout;

    @Override
    public final void run() {
        layout.contentView.setTranslationX(DisplayUtils2.getScreenShortSide(layout.getContext()));
    }

    public SearchLayoutTranslator(SearchLayout layout) {
        this.layout = layout;
    }
}
