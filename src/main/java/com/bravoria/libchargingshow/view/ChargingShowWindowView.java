/*
 * A layout that follows horizontal drags to the right through translationX. On release it either
 * slides fully off screen or springs back to zero. The static values shared by all instances are
 * the 100 dp close threshold, the screen width, and a milliseconds-per-pixel ratio set so that
 * crossing the whole width takes 400 ms. The action-up runnable runs on every release before the
 * settle decision. The close runnable is run here only when no slide-out animation is needed; the
 * animated path hands this view to ChargingShowWindowEndAction instead.
 */
package com.bravoria.libchargingshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.drarerix.emoticon.love.screen.AppContext;
import com.drarerix.emoticon.love.screen.ChargingShowWindowEndAction;
import com.drarerix.emoticon.love.screen.DensityUtil;

public class ChargingShowWindowView extends RelativeLayout {
    private static final int closeThresholdPx = DensityUtil.dpToPx(100f);
    private static final int screenWidth = DensityUtil.getScreenWidth(AppContext.getAppContext());
    /**
     * Example: on a 1080 px wide screen the ratio is about 0.37 ms per pixel.
     */
    private static final float scaleRatio = 400f / (float) screenWidth;
    private float lastX;
    public Runnable closeRunnable;
    private Runnable actionUpRunnable;

    public ChargingShowWindowView(Context context) {
        super(context);
    }

    public ChargingShowWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChargingShowWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCloseRunnable(Runnable runnable) {
        this.closeRunnable = runnable;
    }

    public void setActionUpRunnable(Runnable runnable) {
        this.actionUpRunnable = runnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so moving the view itself does not shift the
                // reference point between events.
                lastX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float turnX = event.getRawX();
                float setX = (turnX - lastX) + getTranslationX();
                // A move is applied only if the result stays at or right of the resting position.
                // A leftward move past zero is dropped, but lastX still advances.
                if (setX >= 0) {
                    setTranslationX(setX);
                }
                lastX = turnX;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (actionUpRunnable != null) {
                    actionUpRunnable.run();
                }
                float translation = getTranslationX();
                // Example: on a 1080 px screen, released at 600 px and past the threshold, the
                // duration is 400/1080 × 480 ≈ 177 ms to slide off.
                if (translation > closeThresholdPx) {
                        long duration = (long) (scaleRatio * (screenWidth - translation));
                        // Zero happens when the view is already at or beyond the screen width, or
                        // when the cast truncates a value below 1.
                        if (duration <= 0) {
                            setTranslationX(screenWidth);
                            if (closeRunnable != null) {
                                closeRunnable.run();
                            }
                        } else {
                            animate().translationX(screenWidth).setDuration(duration).withEndAction(new ChargingShowWindowEndAction(this)).start();
                        }
                } else {
                    // Example: released at 200 px on a 1080 px screen, it springs back over about
                    // 74 ms.
                    long duration = (long) (scaleRatio * Math.abs(translation));
                    if (duration <= 0) {
                        setTranslationX(0);
                    } else {
                        animate().translationX(0).setDuration(duration).start();
                    }
                }
                break;
            default:
                 break;
        }
        // Returning true for every action keeps the whole gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }
}
