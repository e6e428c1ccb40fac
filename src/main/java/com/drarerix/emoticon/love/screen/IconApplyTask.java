/*
 * Runs on the UI thread after IconDecodeTask has built the bitmap, wrapping it as the view's icon
 * and forcing a redraw.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

final class IconApplyTask implements Runnable {
    private final Launcher launcher;
    private final BubbleTextView view;
    private final Bitmap bitmap;

    IconApplyTask(Launcher launcher, BubbleTextView bubbleTextView, Bitmap bitmap) {
        this.launcher = launcher;
        this.view = bubbleTextView;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // Does nothing once the launcher is destroyed, so the icon is not set on a view whose
        // activity is gone.
        if (!launcher.isDestroyed()) {
            view.setIcon(new BitmapDrawable(launcher.getResources(), bitmap));
            view.invalidate();
        }
    }
}
