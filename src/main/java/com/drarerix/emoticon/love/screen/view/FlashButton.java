/*
 * A button that draws a moving light streak over itself. A white mask the size of the view is
 * composited onto the flash bitmap with a Porter-Duff mode. The listeners FlashButton$1 and
 * FlashButton$2 share the package fields offsetX, xfermode, running and pressed, and change them
 * from the animator. Nothing is drawn until onSizeChanged has built the mask.
 */
package com.drarerix.emoticon.love.screen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.drarerix.emoticon.love.screen.BitmapUtils;
import com.drarerix.emoticon.love.screen.R;

public class FlashButton extends AppCompatButton {
    PorterDuffXfermode xfermode;
    boolean pressed;
    public boolean running;
    float offsetX;
    Bitmap flashBitmap;
    float sweepDistance;
    private Paint paint;
    private Bitmap mask;
    public int repeatCount = 5;

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        flashBitmap = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.a5h));
        // Starting one bitmap width to the left keeps the flash hidden before any animation frame
        // runs.
        offsetX = -flashBitmap.getWidth();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            // Example: a 20-px-tall bitmap in a 300-px-tall view gives a scale of 15. The early
            // return then skips scaling and leaves the mask unchanged, null if no earlier size
            // built it.
            final float scale = (float) h / flashBitmap.getHeight();
            if (scale > 10f) {
                return;
            }
            // The current flashBitmap is rescaled, so a later size change starts from the previous
            // result.
            flashBitmap = BitmapUtils.scaleBitmap(flashBitmap,
                    (int) (scale * flashBitmap.getWidth()), h);
            // Example: w = 200 and a scaled width of 50 give 300. This is the distance
            // FlashButton$1 spreads over the sweep.
            sweepDistance = w + flashBitmap.getWidth() * 2;
            mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mask);
            canvas.drawRect(new RectF(0, 0, w, h), paint);
        }
    }

    @Override
    protected void dispatchSetPressed(final boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Kept for FlashButton$2, which reads it when choosing the mode for the next cycle.
        this.pressed = pressed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mask != null) {
            // An offscreen layer confines the blend to the flash and mask, leaving the button's
            // own text and background untouched.
            int saveCount = canvas.saveLayer(
                    0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(flashBitmap, offsetX, 0, paint);
            paint.setXfermode(xfermode);
            canvas.drawBitmap(mask, 0, 0, paint);
            // Cleared so the next frame draws the flash bitmap with normal blending.
            paint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        }
    }
}
