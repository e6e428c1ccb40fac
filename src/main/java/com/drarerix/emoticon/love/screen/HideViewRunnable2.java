/*
 * Hides the given image view when run; show() posts it 300 ms after the charging video is
 * prepared, to reveal the video under its cover.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import android.widget.ImageView;

final class HideViewRunnable2 implements Runnable {
    private final ImageView view;

    HideViewRunnable2(ImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.GONE);
    }
}
