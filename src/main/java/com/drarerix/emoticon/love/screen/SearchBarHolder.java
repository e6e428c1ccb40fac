package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.search.theme.ThemePromotionsScrollView;

/**
 * Themes row of the search list (view type 45): a horizontal strip of promoted themes.
 */
final class SearchBarHolder extends RecyclerView.ViewHolder {
    final ThemePromotionsScrollView themeView;

    SearchBarHolder(View itemView) {
        super(itemView);
        themeView = (ThemePromotionsScrollView) itemView.findViewById(R.id.search_theme_strip);
    }
}
