package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.folder.FolderPromotionContentView;

/** Picks views out of a grid's children (CellLayout.findChild). */
public final class ViewKeys {
    /** A promotion page's ad row. */
    public static final Predicate<View> AD_ROW = FolderPromotionContentView::isAdView;

    private ViewKeys() {
    }
}
