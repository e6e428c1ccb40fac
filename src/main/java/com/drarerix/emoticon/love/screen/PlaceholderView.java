/*
 * Card that inflates a fixed layout and nothing more; render() is empty, so tag data never changes
 * what it shows.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.LayoutInflater;

public final class PlaceholderView extends BaseCardView {
    public PlaceholderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.g6, this);
    }

    @Override
    public final void render() {
    }
}
