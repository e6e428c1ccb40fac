/*
 * Forwards a click on the first image of a grid row to the adapter. It passes the image number
 * fixed at bind time, not the adapter position.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class FirstColumnClickListener implements View.OnClickListener {
    private final ImageGridAdapter adapter;
    private final int position;

    FirstColumnClickListener(ImageGridAdapter imageGridAdapter, int i) {
        this.adapter = imageGridAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.dispatchItemClick(this.position);
    }
}
