/*
 * Card that only inflates a fixed spacer layout; render is empty, so the card never changes with
 * its data.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.LayoutInflater;

public final class ThemeSpacerView extends BaseCardView {
    public ThemeSpacerView(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sa, this);
    }

    @Override
    public final void render() {
    }
}
