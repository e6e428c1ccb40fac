/*
 * Draws a loading-placeholder shimmer: a rounded rectangle filled with a horizontal LinearGradient
 * between startX and endX. An external sweep animator moves the band through
 * GradientUpdateListener into updateGradient. SweepAnimatorListener switches between the
 * dark-light-dark gradientColors during the sweep and the solid light colors afterwards, then may
 * call fadeOut. fadeOut drives alpha from 255 to 0 through AlphaUpdateListener4. While running,
 * drawing uses that alpha; otherwise the band is drawn fully opaque once both ends have been set.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

public final class ShimmerView extends View
{
    private final int shimmerWidth = DisplayUtils2.dpToPx(30);
    private final int duration = 700;
    
    /**
     * currentColors points at one of the other two arrays; setColors replaces those arrays but not
     * currentColors, so new colors show only after the sweep listener next reassigns it.
     */
    int[] gradientColors;
    int[] solidColors;
    int[] currentColors;
    
    private Paint paint;
    private int cornerRadius;
    
    /**
     * running selects the alpha-controlled draw path; repeat lets a finished sweep go on to
     * fadeOut.
     */
    public boolean running = false;
    public boolean repeat = true;
    int alpha = 255;
    
    private boolean canRunUpAnim = true;
    
    /**
     * -1 means the band has never been placed; the non-running draw path skips drawing until both
     * ends are set.
     */
    private float startX = -1;
    private float endX = -1;
    
    public ValueAnimator fadeAnimator;
    public ValueAnimator sweepAnimator;
    
    public ShimmerView(Context context)
    {
        super(context, null, 0);
        
        int lightColor = context.getResources().getColor(R.color.hq);
        int darkColor = context.getResources().getColor(R.color.hp);
        gradientColors = new int[]{darkColor, lightColor, darkColor};
        solidColors = new int[]{lightColor, lightColor};
        
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerRadius = DisplayUtils2.dpToPx(7);
        currentColors = gradientColors;
    }
    
    public void setCouldRunUpAnim(boolean couldRunUpAnim)
    {
        canRunUpAnim = couldRunUpAnim;
    }
    
    public void start()
    {
        running = true;
        // Alpha 0 keeps the running draw invisible until an animator raises it.
        alpha = 0;
        invalidate();
    }
    
    public void setColors(int light, int dark)
    {
        Resources res = getContext().getResources();
        int lc = res.getColor(light);
        int dc = res.getColor(dark);
        gradientColors = new int[]{dc, lc, dc};
        solidColors = new int[]{lc, lc};
    }
    
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas)
    {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        
        // Only the drawn rectangle is clamped to the view; the gradient keeps the unclamped ends,
        // so it can extend past both edges and show just its middle.
        float rectStartX = startX;
        float rectEndX = endX;
        if (rectStartX < 0)
        {
            rectStartX = 0;
        }
        if (rectEndX > width)
        {
            rectEndX = width;
        }
        
        if (running)
        {
            paint.setAlpha(alpha);
            
            LinearGradient gradient = new LinearGradient(
                    startX,
                    0,
                    endX,
                    0,
                    currentColors,
                    null,
                    Shader.TileMode.CLAMP
            );
            paint.setShader(gradient);
            canvas.drawRoundRect(new RectF(rectStartX, 0, rectEndX, height), cornerRadius, cornerRadius, paint);
        } else if (startX != -1 && endX != -1)
        {
            paint.setAlpha(255);
            
            LinearGradient gradient = new LinearGradient(
                    startX,
                    0,
                    endX,
                    0,
                    currentColors,
                    null,
                    Shader.TileMode.CLAMP
            );
            paint.setShader(gradient);
            
            RectF rectF = new RectF(rectStartX, 0, rectEndX, height);
            int rx = 0;
            // Outside the running mode, corners are rounded only when the band reaches within
            // cornerRadius/2 (integer division) of either edge, so a band in mid-view has square
            // ends.
            if (rectStartX < cornerRadius / 2 || rectEndX > width - cornerRadius / 2)
            {
                rx = cornerRadius;
            }
            
            canvas.drawRoundRect(rectF, rx, rx, paint);
        }
        
        super.onDraw(canvas);
    }
    
    // Spreads the highlight band outwards from baseWidth as animationValue moves away from it.
    final void updateGradient(float baseWidth, float animationValue, int totalWidth)
    {
        // percent is 0 when animationValue equals baseWidth and grows as the value drops. With
        // baseWidth 100 and shimmerWidth 60, a value of 100 gives 70..130; a value of 50 with
        // totalWidth 300 gives -330..580, widened by the 700 held in duration.
        float percent = (baseWidth - animationValue) / baseWidth;
        startX = baseWidth - shimmerWidth / 2f - ((baseWidth + duration) * percent);
        endX = percent * (totalWidth - baseWidth + duration) + (shimmerWidth / 2f + baseWidth);
        invalidate();
    }
    
    public void fadeOut()
    {
        if (canRunUpAnim)
        {
            running = true;
            
            // Cancelling an earlier fade runs its end listener, which zeroes alpha before the new
            // fade restarts at 255.
            if (fadeAnimator != null && fadeAnimator.isRunning())
            {
                fadeAnimator.cancel();
            }
            
            fadeAnimator = ValueAnimator.ofInt(255, 0);
            fadeAnimator.addUpdateListener(new AlphaUpdateListener4(this));
            // Pins alpha at exactly 0 when the 200 ms fade ends.
            fadeAnimator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    alpha = 0;
                    invalidate();
                }
            });
            fadeAnimator.setDuration(200);
            fadeAnimator.start();
        }
    }
}
