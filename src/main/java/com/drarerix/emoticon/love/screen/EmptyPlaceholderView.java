/*
 * Card that only inflates a fixed layout; render() is empty, so any tag data it is given is
 * ignored.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.LayoutInflater;

public final class EmptyPlaceholderView extends BaseCardView {
    public EmptyPlaceholderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.iy, this);
    }

    @Override
    public final void render() {
    }
}
