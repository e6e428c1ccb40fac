/*
 * Click handler that hands a tap on one child of a category card to the card's openCategory().
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {
    private final CategoryItemView owner;

    CategoryClickListener(CategoryItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.openCategory();
    }
}
