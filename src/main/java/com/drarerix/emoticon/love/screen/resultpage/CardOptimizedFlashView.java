/*
 * Draws one drawable resource at its natural pixel size, shifted up and left by fixed dp offsets,
 * so only the part overlapping the view is visible. The offsets are converted to pixels once, in
 * the constructor.
 */
package com.drarerix.emoticon.love.screen.resultpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.R;

public class CardOptimizedFlashView extends View {

    private Bitmap bitmap;
    private int leftOffset;
    /**
     * The field initializer runs after the super constructor and before the constructor body, so
     * metrics is ready when the offsets are computed.
     */
    public DisplayMetrics metrics = getResources().getDisplayMetrics();
    private Paint paint;
    private RectF bounds = new RectF();
    public int topOffset;

    public CardOptimizedFlashView(Context context) {
        this(context,null);
    }

    public CardOptimizedFlashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardOptimizedFlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both offsets are negative, which places the bitmap's top-left corner above and to the
        // left of the view's origin.
        leftOffset = -FeatureFlags3.dpToPx(25.0F, metrics);
        topOffset = -FeatureFlags3.dpToPx(267.0F, metrics);
        bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ajj);
        // FILTER_BITMAP_FLAG smooths the bitmap when it is drawn.
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same RectF is reused on every draw, and it matches the bitmap's own size, so the
        // full bitmap is drawn unscaled. A changed topOffset shows on the next draw.
        bounds.set(leftOffset, topOffset, leftOffset + bitmap.getWidth(), topOffset + bitmap.getHeight());
        canvas.drawBitmap(bitmap, null, bounds, paint);
    }
}
