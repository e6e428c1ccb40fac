/*
 * Posted to the UI thread by LoadIconRunnable, it sets the bitmap that loader produced on the icon
 * view of the loader's MessageHolder.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;

final class ApplyIconRunnable implements Runnable {
    final LoadIconRunnable loader;
    final Bitmap bitmap;

    ApplyIconRunnable(LoadIconRunnable loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        ((MessageHolder)loader.viewHolder).iconView.setImageBitmap(bitmap);
    }
}
