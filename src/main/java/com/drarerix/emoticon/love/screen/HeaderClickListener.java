/*
 * Forwards a click on the header card to the adapter's GridActionListener. The listener is read at
 * click time, and nothing happens if it is null.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {
    private final ImageGridAdapter adapter;

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onHeaderClick();
        }
    }

    HeaderClickListener(ImageGridAdapter imageGridAdapter) {
        this.adapter = imageGridAdapter;
    }
}
