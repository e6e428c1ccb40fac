package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.folder.FolderPromotionContentView;

/** Passes over a grid's children to change their places (CellLayout.findChild); it picks none. */
public enum LayoutMode implements Predicate<View> {
    /** Moves every child up one row, once the row above them (a promotion page's ad) is gone. */
    REFRESH;

    @Override
    public boolean test(View view) {
        return FolderPromotionContentView.decrementRowSpan(view);
    }
}
