/*
 * Rating prompt view that the launcher's screen stack shows and removes through the Screen
 * interface. enter() logs the display and defers showing to ThemeRateShowRunnable. The dismiss,
 * later and submit listeners are attached in onFinishInflate. dismiss() slides the panel down and,
 * when the slide ends or is cancelled, asks the launcher's screenManager to pop this screen.
 * exit() detaches the view from its parent.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RateDismissListener;
import com.drarerix.emoticon.love.screen.RateLaterListener;
import com.drarerix.emoticon.love.screen.RateSubmitListener;
import com.drarerix.emoticon.love.screen.Screen;
import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;
import com.drarerix.emoticon.love.screen.ThemeInfo3;
import com.drarerix.emoticon.love.screen.ThemeRateShowRunnable;

import java.util.Map;

public class ThemeRateLayout extends LinearLayout implements Screen {
    public ImageView iconView;
    public RelativeLayout panel;
    public ThemeInfo3 rateDialog;

    public ThemeRateLayout(Context paramContext) {
        this(paramContext, null);
    }

    public ThemeRateLayout(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public ThemeRateLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public final void dismiss() {
        Context localContext = getContext();
        // Slide distance is the panel height plus the navigation bar height when the context is a
        // Launcher with a bar. Example: a 600 px panel over a 126 px bar moves down 726 px.
        int i = this.panel.getHeight();
        if ((localContext instanceof Launcher)) {
            if (DisplayUtils2.getNavigationBarHeight(localContext) > 0) {
                i += DisplayUtils2.getNavigationBarHeight(localContext);
            }
        }
        // End and cancel both pop the screen, so an interrupted slide still takes the prompt off
        // the stack.
        this.panel.animate().setDuration(200L).translationY(i).setListener(new SimpleAnimatorListener() {
            public final void onAnimationCancel(Animator paramAnimator) {
                ((Launcher) getContext()).screenManager.popIfCurrent(true, ThemeRateLayout.this);
            }

            public final void onAnimationEnd(Animator paramAnimator) {
                ((Launcher) getContext()).screenManager.popIfCurrent(true, ThemeRateLayout.this);
            }
        }).setInterpolator(new LinearInterpolator()).start();
    }

    /**
     * Consumes every touch, so touches that miss the buttons don't reach the views underneath.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return true;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.iconView = ((ImageView) findViewById(R.id.acz));
        this.panel = ((RelativeLayout) findViewById(R.id.bax));
        findViewById(R.id.m6).setOnClickListener(new RateDismissListener(this));
        findViewById(R.id.baz).setOnClickListener(new RateLaterListener(this));
        findViewById(R.id.bb0).setOnClickListener(new RateSubmitListener(this));
    }

    public final void configure(Map<String, Object> paramMap) {
    }

    public final void enter(boolean paramBoolean) {
        AnalyticsLogger.logEvent("Alert_Theme_Display");
        // Showing is posted instead of done inline, so it runs on a later pass of the UI thread
        // after enter returns.
        post(new ThemeRateShowRunnable(this));
    }

    public String getDescription() {
        return null;
    }

    public final boolean canCover(Screen paramScreen) {
        return true;
    }

    public final void prepare() {
    }

    public final void setPaused(boolean paramBoolean) {
    }

    /**
     * Handled like a Back press: it logs a Back click, starts the dismiss slide and returns true
     * to report the event handled.
     */
    public final boolean isBlocking() {
        AnalyticsLogger.logEvent("Alert_Theme_Click", new String[]{"type", "Back"});
        dismiss();
        return true;
    }

    public final void exit(boolean paramBoolean) {
        // Detaches only while still attached, so a second call does nothing.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public final void reset() {
    }
}
