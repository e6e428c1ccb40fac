/*
 * A frame that paints a colored ripple behind its drop-target button and advances it on each draw
 * pass by the number of 60-per-second frames elapsed. ButtonDropTarget sets the color, speed,
 * maximum and state, then invalidates. dispatchDraw grows the circle in IDLE until it passes half
 * of maxRadius and then fills the whole frame in EXPANDING. In FILLED it shrinks the circle until
 * the radius reaches zero and then stops drawing in COLLAPSING.
 */
package com.drarerix.emoticon.love.screen.desktop.dragdrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ButtonDropTargetContainer extends FrameLayout {

    public ButtonDropTargetContainer(Context context) {
        this(context, null);
    }

    public ButtonDropTargetContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTargetContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    static final class AnimationState {
        public static final int IDLE = 1;
        public static final int EXPANDING = 2;
        public static final int FILLED = 3;
        public static final int COLLAPSING = 4;

        private static final int[] ALL_STATES =
                new int[] {IDLE, EXPANDING, FILLED, COLLAPSING};

        protected AnimationState() {}
    }

    /**
     * Starts in COLLAPSING, which draws nothing until a ripple is shown.
     */
    int state = AnimationState.COLLAPSING;
    private float currentRadius = 0;
    long lastFrameTime;
    private Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int rippleSpeed;
    int maxRadius;

    public void setRippleColor(int color) {
        ripplePaint.setColor(color);
        // An alpha of 204 out of 255 keeps the ripple partly see-through, whatever alpha the given
        // color had.
        ripplePaint.setAlpha(204);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Example: 50 ms since the last frame divided by 16.67 ms rounds to 3 frames, so a speed
        // of 18 px moves the radius by 54 px.
        int framesSinceLastDraw = Math.round((SystemClock.uptimeMillis() - lastFrameTime) / (1000f / 60f));
        lastFrameTime = SystemClock.uptimeMillis();

        if (state == AnimationState.IDLE) {
            currentRadius += rippleSpeed * framesSinceLastDraw;
            if (currentRadius * 2 > maxRadius) {
                state = AnimationState.EXPANDING;
            } else {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, currentRadius, ripplePaint);
                // Invalidating requests the next frame, so the circle keeps animating until the
                // state changes.
                invalidate();
            }
        }
        if (state == AnimationState.FILLED) {
            currentRadius -= framesSinceLastDraw * rippleSpeed;
            if (currentRadius <= 0) {
                state = AnimationState.COLLAPSING;
            } else {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, currentRadius, ripplePaint);
                invalidate();
            }
        }
        if (state == AnimationState.EXPANDING) {
            // The radius is pinned at half of maxRadius, so a later FILLED shrink starts from the
            // size that filled the frame.
            currentRadius = maxRadius / 2;
            canvas.drawRect(0, 0, getWidth(), getHeight(), ripplePaint);
        }
        if (state == AnimationState.COLLAPSING) {
            currentRadius = 0;
        }

        // Children are drawn after the ripple, so the button stays on top of it.
        super.dispatchDraw(canvas);
    }
}
