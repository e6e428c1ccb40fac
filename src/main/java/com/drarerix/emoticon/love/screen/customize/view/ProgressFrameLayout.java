/*
 * Plays a loading sequence: a spinning wheel, then a tick that draws itself once the wheel's
 * progress passes a threshold. startSpinning, which runs as soon as inflation is done, sets the
 * wheel speeds, shows the wheel and hides the tick. startWithCallback then resets the wheel and
 * listens to its progress reports. The first report at 0.63 or higher starts the tick animation
 * and runs the given action. The hasTriggered flag is shared between these methods, so one trigger
 * happens per cycle, and calling startSpinning again allows the next one.
 */
package com.drarerix.emoticon.love.screen.customize.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.R;

public class ProgressFrameLayout extends FrameLayout {
    private ProgressWheel progressWheel;
    private SuccessTickView tickView;
    private Runnable pendingAction;
    /**
     * Set on the first report at or past the threshold and cleared only by startSpinning.
     */
    private boolean hasTriggered = false;

    public ProgressFrameLayout(Context context) {
        super(context);
    }

    public ProgressFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ProgressFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.progressWheel = (ProgressWheel) findViewById(R.id.sp);
        this.tickView = (SuccessTickView) findViewById(R.id.b4p);
        // Spinning starts right after the children are found, so the layout must contain the
        // wheel, or this call fails.
        this.startSpinning();
    }

    public final void startSpinning() {
        this.hasTriggered = false;
        this.progressWheel.setFinishSpeed(1.3888888F);
        this.progressWheel.setSpinSpeed(0.3472222F);
        this.progressWheel.setBarSpinCycleTime(530.0);
        this.progressWheel.setVisibility(View.VISIBLE);
        this.progressWheel.spin();
        // The tick view is optional, and every use of it checks for null.
        if (this.tickView != null) {
            this.tickView.setVisibility(View.GONE);
        }
    }

    public final void startWithCallback(final Runnable action) {
        this.progressWheel.reset();
        this.progressWheel.setCallback(new ProgressWheel.ProgressCallback() {
            @Override
            public final void onProgress(float progress) {
                // Reports below 0.63, and all reports after the first trigger, do nothing.
                if (!hasTriggered && progress >= 0.63f) {
                    hasTriggered = true;
                    if (tickView != null) {
                        tickView.setVisibility(View.VISIBLE);
                        final SuccessTickView tick = tickView;
                        // Clears the tick's drawing state and redraws it, so the animation starts
                        // from an empty tick even when it is shown a second time.
                        tick.tickPosition = 0.0f;
                        tick.tickOffset = 0.0f;
                        tick.invalidate();
                        // ObjectAnimator finds the property by name, so SuccessTickView needs a
                        // setTickPosition setter, which it moves from 0 to 1 over 900 ms.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(tick, "tickPosition", 0.0f, 1.0f);
                        animator.addListener(tick.animatorListener);
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.setDuration(900L);
                        animator.start();
                    }
                    // Takes any earlier stored action off this view's message queue before it is
                    // replaced.
                    if (pendingAction != null) {
                        removeCallbacks(pendingAction);
                    }
                    if (action != null) {
                        pendingAction = action;
                        // The action runs right away inside the progress callback, on whatever
                        // thread the wheel reports progress.
                        action.run();
                    }
                }
            }
        });
    }

    /**
     * May return null when the layout has no tick view.
     */
    public SuccessTickView getSuccessTickView() {
        return this.tickView;
    }
}
