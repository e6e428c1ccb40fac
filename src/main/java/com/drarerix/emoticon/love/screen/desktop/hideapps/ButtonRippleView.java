/*
 * Draws one expanding, fading circle around centerX, centerY. Each onDraw works out the time since
 * startTime and calls invalidate to draw again until 700 ms have passed, then hides the view.
 */
package com.drarerix.emoticon.love.screen.desktop.hideapps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

public class ButtonRippleView extends View {
    private Paint paint;
    int centerX;
    int centerY;

    private int radius;
    Interpolator interpolator;

    /**
     * Wall-clock start of the ripple; onDraw also calls interpolator, so it must be assigned
     * before the first draw.
     */
    long startTime;

    public ButtonRippleView(Context context) {
        super(context);
        initPaint();
    }

    public ButtonRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ButtonRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(0xff7c4dff);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long currentTime = System.currentTimeMillis() - startTime;
        float percent = currentTime * 1.0f / 700;
        float interpolation = interpolator.getInterpolation(percent);
        // Example: if the interpolator returns 0.5, radius is 1000 px and alpha is 0xcc*0.5+0x33 =
        // 153; at 0 the alpha is 255 and at 1 it is 51.
        radius = (int) (2000 * interpolation);
        paint.setAlpha((int) (0xcc * (1 - interpolation) + 0x33));
        boolean needMore = true;
        // Past 700 ms nothing is drawn and no further frame is requested.
        if (currentTime > 700) {
            needMore = false;
            setVisibility(View.INVISIBLE);
        } else {
            invalidate();
        }
        if (needMore) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}
