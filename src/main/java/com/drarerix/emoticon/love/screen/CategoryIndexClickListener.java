/*
 * Opens the online theme list for a tapped category index card, after logging the category name as
 * an analytics event.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.customize.activity.ThemeOnlineActivity;

final class CategoryIndexClickListener implements View.OnClickListener {
    private final CategoryIndexItemView itemView;

    CategoryIndexClickListener(CategoryIndexItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        // Both the name and the identifier come from the card's last render(), so that render must
        // have found data first.
        CategoryIndexItemView itemView = this.itemView;
        AnalyticsLogger.logEvent("Theme_CategoryIndexs_Clicked", "type", itemView.categoryItem.categoryName);
        itemView.getContext().startActivity(ThemeOnlineActivity.newIntent(itemView.getContext(), itemView.categoryItem.category.identifier, "CategoriesIndex"));
    }
}
