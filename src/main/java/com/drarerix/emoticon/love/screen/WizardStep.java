/*
 * Base for wizard steps. bindViews sets the shared background and bottom images and binds the
 * title and subtitle, while subclasses also bind imageView and overlayView, which animateIn slides
 * in from the right. composeIcon builds a step's preview by drawing an image file over a drawable.
 * A step must be bound before animateIn runs, since animateIn reads both image views and
 * subclasses set the texts there.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class WizardStep {

    WizardStep() {
    }

    public void bindViews(View view) {
        Context context = view.getContext();
        Resources resources = context.getResources();
        String packageName = context.getPackageName();

        ImageView backgroundView = (ImageView) view.findViewById(R.id.bf_);
        backgroundView.setImageResource(resources.getIdentifier("zmoji_wizard_bg_top", "drawable", packageName));

        ImageView bottomOverlayView = (ImageView) view.findViewById(R.id.bfd);
        bottomOverlayView.setImageResource(resources.getIdentifier("zmoji_wizard_image_bottom_mask", "drawable", packageName));

        this.titleView = (TextView) view.findViewById(R.id.bfo);
        this.subtitleView = (TextView) view.findViewById(R.id.bfn);
    }

    void animateIn() {
        // The slide distance is the image view's width, so a view not yet laid out has width 0 and
        // appears without moving.
        float translationX = imageView.getWidth();
        for (View view : new View[]{imageView, overlayView}) {
            view.setVisibility(View.VISIBLE);
            view.setTranslationX(translationX);
            view.animate().translationX(0).start();
        }
    }

    abstract void onConfirm();

    abstract void onCancel();

    static Bitmap composeIcon(Resources resources, int backgroundResId, String overlayImagePath, float overlayScaleRatio, float overlayPositionX, float overlayPositionY) {
        Bitmap backgroundBitmap = BitmapUtils.decodeResource(resources, backgroundResId);
        // If the file can't be decoded, the background is returned as decoded, with nothing drawn
        // on it.
        Bitmap overlayBitmap = BitmapFactory.decodeFile(overlayImagePath);
        if (overlayBitmap != null) {
            // A Canvas needs a mutable bitmap, so the background is first copied into a mutable
            // ARGB_8888 one.
            backgroundBitmap = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas backgroundCanvas = new Canvas(backgroundBitmap);
            RectF overlayDestinationRect = new RectF();
            float overlayWidth = backgroundBitmap.getWidth() * overlayScaleRatio;
            // Height keeps the image's own aspect ratio. Example: a 500x400 background with scale
            // 0.40, position (0.75, 0.36) and a 200x100 image gives width 200, height 100, centre
            // (375, 144) and the rectangle (275, 94, 475, 194).
            float overlayHeight = (float) overlayBitmap.getHeight() / overlayBitmap.getWidth() * overlayWidth;
            float backgroundCenterX = backgroundBitmap.getWidth() * overlayPositionX;
            float backgroundCenterY = backgroundBitmap.getHeight() * overlayPositionY;
            overlayDestinationRect.set(
                    backgroundCenterX - overlayWidth / 2,
                    backgroundCenterY - overlayHeight / 2,
                    backgroundCenterX + overlayWidth / 2,
                    backgroundCenterY + overlayHeight / 2);
            backgroundCanvas.drawBitmap(overlayBitmap, null, overlayDestinationRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        }

        return backgroundBitmap;
    }

    TextView titleView;
    TextView subtitleView;
    ImageView imageView;
    View overlayView;
}
