/*
 * Runs in the background: it passes the icon's bitmap through the shared bitmap processor and then
 * FeatureFlags3.decorate. It then hands the result to IconApplyTask on the UI handler.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

final class IconDecodeTask implements Runnable {
    private final Drawable icon;
    private final Launcher launcher;
    private final BubbleTextView view;

    IconDecodeTask(Drawable drawable, Launcher launcher, BubbleTextView bubbleTextView) {
        this.icon = drawable;
        this.launcher = launcher;
        this.view = bubbleTextView;
    }

    @Override
    public final void run() {
        // The cast throws ClassCastException unless the icon is a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
        bitmap = AppConfig2.getInstance().bitmapProcessor.process(bitmap);
        bitmap = FeatureFlags3.decorate(bitmap, launcher);
        // The view is only updated from the posted task, never from this background thread.
        UiHandler.post(new IconApplyTask(launcher, view, bitmap));
    }
}
