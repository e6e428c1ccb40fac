/*
 * Draws a reflection bitmap twice, at two alphas, the second copy shifted down. alignToIcon places
 * this view behind a BubbleTextView's icon, taking into account the parent's position and
 * translation, the icon's compound padding, and scaling about the view's centre. setBitmap redraws
 * only when the bitmap reference changes.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.FastBitmapDrawable;

public final class ReflectionView extends View
{
    /**
     * Margin around the icon: the view is shifted up and left by it, and getExtraSize is three
     * times it.
     */
    private final float gapSize;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap reflectionBitmap;
    private final float reflectionOffset;

    public ReflectionView(Context paramContext)
    {
        super(paramContext);
        this.paint.setColor(-16777216);
        this.gapSize = getResources().getDimension(R.dimen.fl);
        this.reflectionOffset = getResources().getDimension(R.dimen.go);
    }

    public final void alignToIcon(BubbleTextView paramBubbleTextView, ViewGroup paramViewGroup)
    {
        // Offset of the icon's view from this view's layout position, going through the parent's
        // position.
        float f1 = paramBubbleTextView.getLeft() + paramViewGroup.getLeft() - getLeft();
        float f2 = paramBubbleTextView.getTop() + paramViewGroup.getTop() - getTop();
        int i = paramBubbleTextView.getRight() - paramBubbleTextView.getLeft();
        // j is the width inside the compound padding; f3 is the drawn icon's width, used to centre
        // the icon within j.
        int j = i - paramBubbleTextView.getCompoundPaddingRight() - paramBubbleTextView.getCompoundPaddingLeft();
        float f3 = paramBubbleTextView.getIcon().getBounds().width();
        // Adds the scaled left padding, the scaled centring of the icon, and the shift caused by
        // scaling about the centre: width 100 at scale 0.9 moves 5px.
        setTranslationX(f1 + paramViewGroup.getTranslationX() + paramBubbleTextView.getCompoundPaddingLeft() * paramBubbleTextView.getScaleX() + (j - f3) * paramBubbleTextView.getScaleX() / 2.0F + i * (1.0F - paramBubbleTextView.getScaleX()) / 2.0F - this.gapSize);
        setTranslationY(paramViewGroup.getTranslationY() + f2 + paramBubbleTextView.getPaddingTop() * paramBubbleTextView.getScaleY() + paramBubbleTextView.getHeight() * (1.0F - paramBubbleTextView.getScaleY()) / 2.0F - this.gapSize);
    }

    public final void fadeIn()
    {
        setAlpha(0.0F);
        // Starts transparent and fades in over 2 seconds.
        animate().alpha(1.0F).setDuration(2000L).setInterpolator(FastBitmapDrawable.FADE_INTERPOLATOR).start();
    }

    public final int getExtraSize()
    {
        return (int)(3.0F * this.gapSize);
    }

    @Override
    protected final void onDraw(Canvas paramCanvas)
    {
        if (this.reflectionBitmap != null)
        {
            // One shared paint, so the alpha is set before each draw: 30 at the origin, 60 at
            // reflectionOffset below.
            this.paint.setAlpha(30);
            paramCanvas.drawBitmap(this.reflectionBitmap, 0.0F, 0.0F, this.paint);
            this.paint.setAlpha(60);
            paramCanvas.drawBitmap(this.reflectionBitmap, 0.0F, this.reflectionOffset, this.paint);
        }
    }

    public final boolean setBitmap(Bitmap paramBitmap)
    {
        // Compares references; the same bitmap returns false with no redraw.
        if (paramBitmap != this.reflectionBitmap)
        {
            this.reflectionBitmap = paramBitmap;
            invalidate();
            return true;
        }
        return false;
    }
}
