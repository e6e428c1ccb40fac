/*
 * Click listener that forwards every tap on its view to the owning GuideCardBuilder's onActionTap.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class CardTapListener implements View.OnClickListener {
    private final GuideCardBuilder owner;

    CardTapListener(GuideCardBuilder builder) {
        owner = builder;
    }

    @Override
    public final void onClick(View view) {
        owner.onActionTap();
    }
}
