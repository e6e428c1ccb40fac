/*
 * Turns the navigator's stack-empty signals into its own show and hide events. These depend on an
 * enabled switch and run only when the welcome flow is finished or not required. onShow and onHide
 * from ScreenNavigator set shown, and updateState flips ready and calls dispatch only when the
 * combined state changes, so listeners never get the same event twice in a row.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ScreenVisibilityTracker implements ScreenNavigator.VisibilityListener {
    public boolean enabled;
    public List<VisibilityListener> listeners = new ArrayList<>();
    private boolean shown; // 屏幕是否可见
    /**
     * Starts true, so the first update with shown set or enabled off sends onHide.
     */
    private boolean ready = true;

    public ScreenVisibilityTracker(ScreenNavigator screenNavigator) {
        screenNavigator.listeners.add(this);
    }

    @Override
    public final void onHide() {
        shown = false;
        updateState(false);
    }

    @Override
    public final void onShow() {
        shown = true;
        updateState(false);
    }

    /**
     * Turns the tracker off; if the welcome check passes, listeners get onHide unless that was
     * already the last event sent.
     */
    public final void prepare() {
        enabled = false;
        updateState(true);
    }

    public final void updateState(boolean prepare) {
        if (!FeatureFlags3.isWelcomeRequired()
                || WelcomeStepBase.isWelcomeFinished()) {
            // Example: with enabled true, the stack empties (shown false, ready false), so ready
            // becomes true and onShow goes out; a screen then appears (shown true), so ready
            // becomes false and onHide goes out. If the welcome check fails, nothing changes.
            if ((shown || !enabled)
                    && ready) {
                ready = false;
                dispatch(ready, prepare);
            } else if (!shown
                    && enabled
                    && !ready) {
                ready = true;
                dispatch(ready, prepare);
            }
        }
    }

    private void dispatch(boolean flag, boolean flag1) {
        if (listeners.size() > 0) {
            if (flag1) {
                int i = Launcher.VisibilityReason.PREPARE;
            } else {
                int j = Launcher.VisibilityReason.UPDATE;
            }
            // A true flag sends onShow to every listener and a false flag sends onHide.
            if (flag) {
                Iterator<VisibilityListener> it = listeners.iterator();
                while (it.hasNext()) {
                    it.next().onShow();
                }
            } else {
                Iterator<VisibilityListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onHide();
                }
            }
        }
    }

    public interface VisibilityListener {
        void onShow();

        void onHide();
    }
}
