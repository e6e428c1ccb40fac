/*
 * Card listing one theme category by name and by its number of packages. Tapping the card or one
 * of its child views opens ThemeCategoryActivity for that category. render() stores the category
 * from the card's tag, and openCategory(), reached from either click listener, uses that stored
 * value.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.customize.activity.ThemeCategoryActivity;

public final class CategoryItemView extends BaseCardView {
    private TypefacedTextView countView;
    private ThemeCategory category;
    private TypefacedTextView titleView;

    public CategoryItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.g8, this);
        this.titleView = (TypefacedTextView) findViewById(R.id.ad0);
        this.countView = (TypefacedTextView) findViewById(R.id.ad2);
        findViewById(R.id.ad1).setOnClickListener(new CategoryClickListener(this));
        setOnClickListener(new CategoryViewClickListener(this));
    }

    @Override
    public final void render() {
        if (!(this.tag == null || this.tag.data == null)) {
            this.category = (ThemeCategory) this.tag.data;
            this.titleView.setText(this.category.name);
            // Requires a non-null packages list; the shown count is its size.
            this.countView.setText(String.valueOf(this.category.packages.size()));
        }
    }

    /**
     * Logs the click with the category identifier, then passes the category's name and identifier
     * as extras; render() must already have set the category.
     */
    final void openCategory() {
        AnalyticsLogger.logEvent("Theme_Category_Clicked", "Categories", this.category.identifier);
        Intent intent = new Intent(getContext(), ThemeCategoryActivity.class);
        intent.putExtra("extra_category_name", this.category.name);
        intent.putExtra("extra_category_identifier", this.category.identifier);
        getContext().startActivity(intent);
    }
}
