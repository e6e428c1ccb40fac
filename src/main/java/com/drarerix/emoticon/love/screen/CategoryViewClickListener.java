/*
 * Click handler for the whole category card that delegates to openCategory(), just as the
 * child-view listener does.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class CategoryViewClickListener implements View.OnClickListener {
    private final CategoryItemView owner;

    CategoryViewClickListener(CategoryItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.openCategory();
    }
}
