/*
 * Sends a tap on a recommend card's container to ThemeRecommendView.openDetail, which opens that
 * theme's online page.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class RecommendClickListener2 implements View.OnClickListener {
    private final ThemeRecommendView owner;

    RecommendClickListener2(final ThemeRecommendView o) {
        owner = o;
    }

    @Override
    public final void onClick(final View view) {
        owner.openDetail();
    }
}
