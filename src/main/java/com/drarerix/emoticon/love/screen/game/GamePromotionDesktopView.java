/*
 * Counts how often and for how long a promotion overlay has been shown, and hides the view after
 * each showing. Once the showings add up to more than 30 seconds, or reach three, it tears down
 * its children, runs any pending task, unregisters its broadcast callback, and records one
 * promotion for the current type with PromotionTracker. The counters and startTime are shared by
 * stopTracking and reset, and reset clears all of them together.
 */
package com.drarerix.emoticon.love.screen.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.emoticon.love.screen.LegacyTask;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.ReceiverRegistry;
import com.drarerix.emoticon.love.screen.BroadcastCallback;
import com.drarerix.emoticon.love.screen.PromotionTracker;

public class GamePromotionDesktopView extends FrameLayout {
    public LottieAnimationView animationView;
    /**
     * Pending callback that resetViews runs once and then drops, so a later reset cannot run it
     * again.
     */
    private LegacyTask task;
    public boolean shown;
    /**
     * Zero means no showing is being timed, and stopTracking ignores calls while it is zero.
     */
    private long startTime;
    private String showingType;
    private long showCount;
    private long totalDuration;
    private boolean finished;
    private BroadcastCallback listener;

    public GamePromotionDesktopView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.shown = false;
        this.finished = false;
    }

    public GamePromotionDesktopView(Context context) {
        this(context, null);
    }

    public GamePromotionDesktopView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void resetViews() {
        removeAllViews();
        this.animationView = null;
        this.finished = false;
        if (this.task != null) {
            this.task.run();
            this.task = null;
        }
    }

    /**
     * Each timed showing adds to the totals. For example, showings of 12 s, 10 s and 9 s reach a
     * total of 31000 ms and a count of 3 on the third call, which triggers reset; two showings of
     * 20 s trigger it on the second call because 40000 exceeds 30000.
     */
    public final void stopTracking() {
        if (this.startTime != 0) {
            setVisibility(GONE);
            this.showCount++;
            this.totalDuration += System.currentTimeMillis() - this.startTime;
            this.startTime = 0;
            if (this.totalDuration > 30000 || this.showCount >= 3) {
                reset();
                // showingType is read after reset because reset does not clear it.
                PromotionTracker.incrementPromoteTimes(showingType);
            }
        }
    }

    /**
     * Returns the view to its unshown state and drops the listener registered with the application
     * context.
     */
    private void reset() {
        setVisibility(GONE);
        this.shown = false;
        this.showCount = 0;
        this.totalDuration = 0;
        resetViews();
        unregisterListener();
    }

    private void unregisterListener() {
        // The null check makes repeated resets unregister only once.
        if (this.listener != null) {
            ReceiverRegistry.unregister(MainApplication.getAppContext(), this.listener);
            this.listener = null;
        }
    }

    private String getShowingTypeString() {
        switch (showingType) {
            case "1":
                return "Basketball";
            case "41":
                return "RushDunk";
            case "42":
                return "SharpDunk";
            case "49":
                return "LegendStone";
            case "50":
                return "DriftRacing";
            case "lucky":
                return "Lucky";
            default:
                return "";
        }
    }

}
