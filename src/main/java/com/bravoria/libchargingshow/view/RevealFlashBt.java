/*
 * A button that first appears by growing horizontally, then sweeps a light bitmap across its face.
 * The constructor reads both durations and the styled attributes, decodes the blade bitmap and
 * hides the button outside edit mode. startScaleAnimation makes it visible and drives a 0.1 to 1
 * animation. startRevealAnimation sizes the blade from the current height and drives a 0 to 1
 * animation through RevealFlashUpdateListener. onDraw paints the blade while progress is not
 * negative, and the end listener puts progress back to -1. startRevealAnimation reads getWidth and
 * getHeight, so it needs the view laid out first.
 */
package com.bravoria.libchargingshow.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.drarerix.emoticon.love.screen.BezierInterpolators;
import com.drarerix.emoticon.love.screen.BitmapUtils;
import com.drarerix.emoticon.love.screen.ChargeAnimUpdateListener;
import com.drarerix.emoticon.love.screen.FontManager;
import com.drarerix.emoticon.love.screen.RevealFlashUpdateListener;
import com.drarerix.emoticon.love.screen.Res;

public class RevealFlashBt extends AppCompatButton {
    /**
     * Negative means no sweep; onDraw draws the blade only for values of 0 and above.
     */
    public float progress = -1;
    private final long revealDuration;
    private final long flashDuration;
    /**
     * The running flash animator, cleared when it ends or is cancelled.
     */
    private Animator animator;
    private Bitmap bitmap;
    private Paint paint;
    /**
     * Both widths are set by startRevealAnimation and read by onDraw, so they are zero before the
     * first sweep.
     */
    private int bladeWidth;
    private int totalWidth;
    private Rect clipRect = new Rect();
    private boolean clipRoundCorner = false;

    public void setClipRoundCorner(boolean clipRoundCorner) {
        this.clipRoundCorner = clipRoundCorner;
    }

    public RevealFlashBt(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        revealDuration = resources.getInteger(Res.integer.config_charging_show_apply_ButtonRevealDuration);
        flashDuration = resources.getInteger(Res.integer.config_charging_show_apply_ButtonFlashDuration);

        // Hidden at inflation so the button can first appear through startScaleAnimation; edit
        // mode skips this so layout previews still show it.
        if (!isInEditMode() && getVisibility() == VISIBLE) {
            setVisibility(INVISIBLE);
        }
        setTypeface(FontManager.getTypeface(FontManager.FontType.CUSTOM_FONT_SEMIBOLD));
        // A software layer gives the view its own off-screen buffer, so the paint's transfer mode
        // blends the blade with the button's own pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Res.styleable.RevealFlashBt);
        float revealAlpha = typedArray.getFloat(Res.styleable.RevealFlashBt_flashLightAlpha, 1f);
        int revealDrawable = typedArray.getResourceId(Res.styleable.RevealFlashBt_bladeFlash,
                Res.drawable.acb_charing_show_reveal_flash_light);
        boolean buttonTransparent = typedArray.getBoolean(Res.styleable.RevealFlashBt_buttonTransparent, false);
        typedArray.recycle();

        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Maps the 0 to 1 attribute onto the paint's 0 to 255 alpha; the default of 1 gives 255,
        // fully opaque.
        paint.setAlpha((int) (revealAlpha * 255));
        // SRC_ATOP draws the blade only where the button already has pixels. SRC_OVER draws it
        // over transparent areas too, for buttons marked transparent.
        if (buttonTransparent) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        }
        bitmap = BitmapUtils.decodeBitmap(resources, revealDrawable);
    }

    public final void startScaleAnimation()  {
        // Scale is set to the animator's start value before the button becomes visible, so the
        // first visible frame is not full width.
        setScaleX(0.1f);
        setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0.1F, 1F);
        animator.addUpdateListener(new ChargeAnimUpdateListener(this));
        animator.setDuration(revealDuration);
        animator.setInterpolator(new DecelerateInterpolator(2.5f));
        animator.start();
    }

    public final void startRevealAnimation()  {
        // Example: a 200×100 bitmap has ratio 2; on a 300×60 button the blade is 120 px wide and
        // totalWidth is 420.
        float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        bladeWidth = (int) (getHeight() * ratio);
        totalWidth = getWidth() + bladeWidth;

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new RevealFlashUpdateListener(this));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting progress and invalidating redraws once without the blade, so the last
                // frame does not stay on screen.
                progress = -1;
                RevealFlashBt.this.animator = null;
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancellation goes through the same cleanup as a normal end.
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(flashDuration);
        animator.setInterpolator(BezierInterpolators.create(0.45f, 0.87f, 0.76f, 0.88f));
        animator.start();
        this.animator = animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the flash light sweeping across the button while the flash animation runs
        if (!isInEditMode() && progress >= 0) {
            // With a 120 px blade and totalWidth 420: progress 0 gives -120..0, off the left edge;
            // 0.5 gives 90..210; 1 gives 300..420, off the right edge. So the blade enters and
            // leaves completely.
            int currentWidth = (int) (progress * totalWidth);
            clipRect.set(currentWidth - bladeWidth, 0, currentWidth, getHeight());
            // Clips to a circle centered in the view with radius half the width, for round
            // buttons.
            if (clipRoundCorner) {
                Path path = new Path();
                path.addCircle((float)getWidth() / 2, (float)getHeight() / 2, (float)getWidth() / 2, Path.Direction.CCW);
                canvas.clipPath(path);
            }
            // A null source rectangle scales the whole bitmap into clipRect.
            canvas.drawBitmap(bitmap, null, clipRect, paint);
        }
    }
}
