/*
 * Turns a drawable's bitmap into a processed icon, then switches to the UI thread to reload the
 * page at the stored position and put that icon on the item view created there. The boolean chosen
 * at construction decides whether the view redraws at once or plays its icon animation.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

final class FlashlightIconLoader implements Runnable {
    final Drawable drawable;
    final Launcher launcher;
    final int position;
    /**
     * Chooses what happens after the icon is set: true calls refreshIcon, false starts
     * iconAnimator.
     */
    final boolean flag;

    FlashlightIconLoader(Drawable drawable, Launcher launcher, int position, boolean flag) {
        this.drawable = drawable;
        this.launcher = launcher;
        this.position = position;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The cast throws ClassCastException unless the drawable is a BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable) this.drawable;
        Bitmap bitmap = drawable.getBitmap();
        final Bitmap processed = AppConfig2.getInstance().bitmapProcessor.process(bitmap);
        final BitmapDrawable bitmapDrawable = new BitmapDrawable(launcher.getResources(), processed);
        // View work is posted to the UI thread. isDestroyed is checked here and again inside the
        // page callback, because the activity can be destroyed while the page loads.
        launcher.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (!launcher.isDestroyed()) {
                    launcher.model.loadPage(FlashlightIconLoader.this.position, info -> {
                        if (!launcher.isDestroyed()) {
                            // createItemView may return null or a view of another type, so only a
                            // BubbleTextView receives the icon and its shortcut's iconBitmap.
                            View v = launcher.createItemView(FlashlightIconLoader.this.position, launcher.toItem(info, false), DesktopModel.getItemType(FlashlightIconLoader.this.position));
                            if (v != null && v instanceof BubbleTextView) {
                                ((BubbleTextView) v).setIcon(bitmapDrawable);
                                ((BubbleTextView) v).getShortcutInfo().iconBitmap = processed;
                                if (flag) {
                                    ((BubbleTextView) v).refreshIcon();
                                } else {
                                    ((BubbleTextView) v).iconAnimator.start();
                                }
                            }
                        }
                    });
                }
            }
        });

    }
}
