package com.drarerix.emoticon.love.screen.view;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A choice card that tells its listener when it is pressed, released or the touch is cancelled,
 * and shows its pressed colour meanwhile. With the up animation on, a release bounces the card.
 */
public class RippleRelativeLayout extends RelativeLayout {
    /** The press, release and cancel of one touch on the card. */
    public interface RippleActionListener {
        void onPress();

        void onRelease();

        void onCancel();
    }

    /** A circle that spreads from a touch point over the card. */
    public final class Ripple {
        float x;
        float y;
        float radius;
        private ValueAnimator animator;

        void start(float x, float y) {
            reset();
            this.x = x;
            this.y = y;
            animator = ValueAnimator.ofFloat(0f, (float) Math.hypot(getWidth(), getHeight()));
            animator.setDuration(320L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    radius = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    radius = 0f;
                    invalidate();
                }
            });
            animator.start();
        }

        /** Takes the circle off the card. */
        public void reset() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            radius = 0f;
            invalidate();
        }
    }

    /** The ripple of the press and the one of the release. */
    public final Ripple primaryRipple = new Ripple();
    public final Ripple secondaryRipple = new Ripple();
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RippleActionListener actionListener;
    private int normalColor;
    private int pressedColor;
    private boolean couldRunUpAnim;

    public RippleRelativeLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        ripplePaint.setColor(0x33FFFFFF);
    }

    public RippleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        ripplePaint.setColor(0x33FFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Ripple ripple : new Ripple[]{primaryRipple, secondaryRipple}) {
            if (ripple.radius > 0f) {
                canvas.drawCircle(ripple.x, ripple.y, ripple.radius, ripplePaint);
            }
        }
    }

    public void setActionListener(RippleActionListener listener) {
        this.actionListener = listener;
        setClickable(true);
    }

    /** The colours (resource ids) of the card at rest and while pressed. */
    public void setColors(int normalColorRes, int pressedColorRes) {
        this.normalColor = getResources().getColor(normalColorRes);
        this.pressedColor = getResources().getColor(pressedColorRes);
        setBackgroundColor(normalColor);
    }

    public void setCouldRunUpAnim(boolean couldRunUpAnim) {
        this.couldRunUpAnim = couldRunUpAnim;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(pressedColor);
                primaryRipple.start(event.getX(), event.getY());
                if (actionListener != null) {
                    actionListener.onPress();
                }
                return true;
            case MotionEvent.ACTION_UP:
                setBackgroundColor(normalColor);
                secondaryRipple.start(event.getX(), event.getY());
                if (couldRunUpAnim) {
                    setScaleX(1.05f);
                    setScaleY(1.05f);
                    animate().scaleX(1f).scaleY(1f).setDuration(160L).start();
                }
                if (actionListener != null) {
                    actionListener.onRelease();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(normalColor);
                if (actionListener != null) {
                    actionListener.onCancel();
                }
                return true;
            default:
                return true;
        }
    }
}
