/*
 * Gives an ImageView press feedback by darkening it while a finger is down and undoing that on
 * release or cancel. Mode 0 applies a translucent black colour filter. Mode 1 swaps the image for
 * a solid translucent black drawable and puts the saved image back afterwards. Other modes change
 * nothing.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class PressDimTouchListener implements View.OnTouchListener {
    /**
     * Black at alpha 33 of 255, about 13% opacity.
     */
    private static final int DIM_COLOR = Color.argb(33, 0, 0, 0);
    private ImageView imageView;
    private int mode;
    private Drawable originalDrawable;

    public PressDimTouchListener(ImageView imageView) {
        this(imageView, 0);
    }

    public PressDimTouchListener(ImageView imageView, int mode) {
        this.imageView = imageView;
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Every path returns false, so the touch still reaches the view's own click handling.
        if (this.imageView == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (this.mode) {
                    case 0:
                        this.imageView.setColorFilter(DIM_COLOR);
                        return false;
                    case 1:
                        // Kept so the release branch can restore it.
                        this.originalDrawable = this.imageView.getDrawable();
                        this.imageView.setImageDrawable(new ColorDrawable(DIM_COLOR));
                        return false;
                    default:
                        return false;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                switch (this.mode) {
                    case 0:
                        // A fully transparent filter colour leaves the image unchanged.
                        this.imageView.setColorFilter(0);
                        return false;
                    case 1:
                        this.imageView.setImageDrawable(this.originalDrawable);
                        this.originalDrawable = null;
                        return false;
                    default:
                        return false;
                }
            default:
                return false;
        }
    }
}
