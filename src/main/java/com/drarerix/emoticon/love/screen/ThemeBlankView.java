/*
 * Card that only inflates its static layout; render does nothing, so the card looks the same for
 * any tag data.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.LayoutInflater;

public final class ThemeBlankView extends BaseCardView {
    public ThemeBlankView(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.s8, this);
    }

    @Override
    public final void render() {
    }
}
