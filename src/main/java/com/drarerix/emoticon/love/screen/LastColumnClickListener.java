/*
 * Sends a click on a row's third image to the adapter, along with the image number captured when
 * the row was bound.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class LastColumnClickListener implements View.OnClickListener {
    private final ImageGridAdapter adapter;
    private final int position;

    @Override
    public final void onClick(View view) {
        this.adapter.dispatchItemClick(this.position);
    }

    LastColumnClickListener(ImageGridAdapter imageGridAdapter, int i) {
        this.adapter = imageGridAdapter;
        this.position = i;
    }
}
