package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.desktop.folder.FolderPromotionContentView;

import java.util.List;

/**
 * Gathers into views the icons of a promotion page's top row, where its ad goes; it picks none,
 * so CellLayout.findChild passes over every child.
 */
public final class ViewCollector implements Predicate<View> {
    private final List<View> views;

    public ViewCollector(FolderPromotionContentView page, List<View> views) {
        this.views = views;
    }

    @Override
    public boolean test(View view) {
        if (!FolderPromotionContentView.isAdView(view) && ((CellLayout.LayoutParams) view.getLayoutParams()).cellY == 0) {
            views.add(view);
        }
        return false;
    }
}
