/*
 * Root frame of the launcher that dims itself under a side panel and reports navigation bar show
 * and hide transitions from incoming window insets. It also feeds raw touch positions to a
 * finger-trail effect before normal dispatch. The effect object is created lazily on the first
 * qualifying touch and is held by the MagicFingerHelper built from the owning launcher.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.CoverageFactory;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.LauncherApplication;
import com.drarerix.emoticon.love.screen.MagicFingerHelper;
import com.drarerix.emoticon.love.screen.view.InsettableFrameLayout;

public class LauncherRootView extends InsettableFrameLayout {
    private NavigationBarListener navigationListener;
    /**
     * Stays at -1 until the first insets arrive, then holds 0 for navigation bar shown and 1 for
     * hidden. The listener is called only when this value changes.
     */
    private int navigationState = -1;
    public MagicFingerHelper magicFingerHelper;

    public LauncherRootView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.magicFingerHelper = new MagicFingerHelper(Launcher.getLauncher(context));
    }

    /** Dims the launcher behind a side panel swiped in by progress percent (0: not at all). */
    public void setProgress(int progress) {
        // Alpha grows linearly up to 128 of 255: progress 50 gives 50 * 128 / 100 = 64, and
        // anything above 100 is clamped to 128.
        setForeground(progress <= 0 ? null
                : new android.graphics.drawable.ColorDrawable(android.graphics.Color.argb(Math.min(progress, 100) * 128 / 100, 0, 0, 0)));
    }

    public void setOnNavigationStatusListener(NavigationBarListener listener) {
        this.navigationListener = listener;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        int navigationBarHeight = DisplayUtils2.getNavigationBarHeight(getContext());

        // A bottom inset exactly equal to the navigation bar height counts as shown, and a zero
        // bottom inset on a device with a nonzero bar height counts as hidden. Any other inset
        // leaves the state unchanged.
        if (this.navigationState != 0 && insets.bottom > 0 && insets.bottom == navigationBarHeight) {
            this.navigationState = 0;
            if (this.navigationListener != null) {
                this.navigationListener.onNavigationBarShown();
            }
        } else if (this.navigationState != 1 && navigationBarHeight > 0 && insets.bottom == 0) {
            this.navigationState = 1;
            if (this.navigationListener != null) {
                this.navigationListener.onNavigationBarHidden();
            }
        }

        // The top inset is replaced by the status bar height, and returning true marks the insets
        // as consumed by this view.
        insets = new Rect(insets.left, DisplayUtils2.getStatusBarHeight(getContext()),
                insets.right, insets.bottom);
        setInsets(insets);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MagicFingerHelper helper = magicFingerHelper;
        // No finger effect for touches below the boundary while the bottom panel is shown
        if (LauncherApplication.isMagicFingerEnabled() && (!helper.launcher.getBottomPanel().attached
                || !helper.launcher.getBottomPanel().isShowing() || !(ev.getRawY() > helper.bottomBoundary))) {
            // If the factory returns null, creation is tried again on the next qualifying touch.
            if (helper.coverage == null) {
                helper.coverage = CoverageFactory.create(Launcher.getLauncher(helper.launcher),
                        CoverageFactory.getCurrentEffect());
            }
            if (helper.coverage != null) {
                switch (ev.getAction()) {
                    // Down and up pass 2 as the last argument and move passes 1. In each case the
                    // raw y is reduced by the helper's offsetY.
                    case MotionEvent.ACTION_DOWN:
                        AnalyticsLogger.logEvent("MagicFinger_CoverageUser",
                                new String[]{"type", CoverageFactory.getCurrentEffect()});
                        helper.coverage.onTouchPoint((int) ev.getRawX(), (int) ev.getRawY() - helper.offsetY, 2);
                        break;
                    case MotionEvent.ACTION_UP:
                        helper.coverage.onTouchPoint((int) ev.getRawX(), (int) ev.getRawY() - helper.offsetY, 2);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        helper.coverage.onTouchPoint((int) ev.getRawX(), (int) ev.getRawY() - helper.offsetY, 1);
                        break;
                    default:
                        break;
                }
            }
        }

        // The event always continues to normal dispatch, so the finger effect never consumes
        // touches.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Registered through setOnNavigationStatusListener. Each method fires once per transition, not
     * on every insets pass.
     */
    public interface NavigationBarListener {
        void onNavigationBarShown();

        void onNavigationBarHidden();
    }
}
