package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A guide hint drawn over a view: rings that pulse out of a point of it, three times, to show
 * where to touch. HintController holds the one that runs and draws it.
 */
public class GuideTips {
    /** What a hint points at. */
    public static final class HintType {
        public static final int GUIDE_DESKTOP = 1;
        public static final int GUIDE_APP_DRAWER = 2;
        public static final int GUIDE_SHORTCUT = 3;
        public static final int GUIDE_CENTER = 4;
        public static final int GUIDE_FOLDER = 5;
        /** The folder's single-hand gesture: pull the list down. */
        public static final int SINGLE_HAND = 6;
        /** A new desktop page was made. */
        public static final int PAGE_CREATE = 7;

        private HintType() {
        }
    }

    /** What the search bar shows while a guide runs. */
    public static final class Mode {
        public static final int NORMAL = 0;
        public static final int HIDE_APP_GUIDE = 1;

        private Mode() {
        }
    }

    public interface FinishListener {
        void onFinished(GuideTips tip);
    }

    public final ValueAnimator animator;
    public final Renderer renderer;
    /** The hint's type (HintType). */
    public final int mode;
    private final View host;
    private final int centerX;
    private final int centerY;
    private final float maxRadius;
    private FinishListener finishListener;

    /** A hint of type mode over host, centred on (centerX, centerY); its rings grow to a fifth of height. */
    public GuideTips(View host, int height, int centerX, int centerY, int mode) {
        this.host = host;
        this.centerX = centerX;
        this.centerY = centerY;
        this.mode = mode;
        this.maxRadius = Math.max(1, height) / 5f;
        renderer = new Renderer();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(900);
        animator.setRepeatCount(2);
        animator.addUpdateListener(a -> host.invalidate());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                host.invalidate();
                if (finishListener != null) {
                    finishListener.onFinished(GuideTips.this);
                }
            }
        });
    }

    public void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    /** Draws the ring of the animation's present moment. */
    public final class Renderer {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Renderer() {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4 * host.getResources().getDisplayMetrics().density);
            paint.setColor(0xFFFFFFFF);
        }

        public void drawAnimation(Canvas canvas) {
            float f = (float) animator.getAnimatedValue();
            paint.setAlpha(Math.round(255 * (1f - f)));
            canvas.drawCircle(centerX, centerY, maxRadius * f, paint);
        }
    }
}
