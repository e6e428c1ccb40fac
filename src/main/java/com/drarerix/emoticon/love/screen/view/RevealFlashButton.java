package com.drarerix.emoticon.love.screen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

/**
 * A call-to-action button that can appear with a reveal, pulse, and send a light sweep across
 * itself (flash) to draw the eye.
 */
public class RevealFlashButton extends TextView {
    private final Paint flashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Position of the light sweep, 0 to 1 across the button; negative when none runs. */
    private float flashProgress = -1f;

    public RevealFlashButton(Context context) {
        this(context, null);
    }

    public RevealFlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevealFlashButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Clips the button to rounded corners of half its height. */
    public void setClipRoundCorner(boolean clip) {
        setClipToOutline(clip);
        setOutlineProvider(clip ? new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getHeight() / 2f);
            }
        } : ViewOutlineProvider.BACKGROUND);
    }

    /** Sends one light sweep from left to right. */
    public void flash() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
        animator.addUpdateListener(a -> {
            flashProgress = (Float) a.getAnimatedValue();
            if (flashProgress >= 1f) {
                flashProgress = -1f;
            }
            invalidate();
        });
        animator.start();
    }

    /** Grows the button in from nothing, then flashes it. */
    public void startReveal() {
        setVisibility(VISIBLE);
        setScaleX(0f);
        setScaleY(0f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction(this::flash).start();
    }

    /** A short pulse: the button swells a little and settles back. */
    public void startScaleAnimation() {
        animate().scaleX(1.08f).scaleY(1.08f).setDuration(150)
                .withEndAction(() -> animate().scaleX(1f).scaleY(1f).setDuration(150).start()).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flashProgress >= 0f) {
            float width = getWidth() / 3f;
            float x = -width + flashProgress * (getWidth() + width);
            flashPaint.setShader(new LinearGradient(x, 0, x + width, 0,
                    new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(x, 0, x + width, getHeight(), flashPaint);
        }
    }
}
