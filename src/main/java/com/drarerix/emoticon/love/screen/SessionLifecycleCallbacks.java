/*
 * Turns activity start and stop events into sessions by counting started activities in
 * SessionManager. The first start from zero begins a session, and the stop that brings the count
 * back to zero ends it. For example, A starts (1, session begins), B starts (2), A stops (1), and
 * B stops (0, session ends).
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public final class SessionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final SessionManager manager;

    public SessionLifecycleCallbacks(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onActivityCreated(Activity a, Bundle b) {
    }

    @Override
    public final void onActivityStarted(Activity a) {
        ServiceLog.log(AppContext3.getContext(), Log.DEBUG, "onActivityStart()-start thread id = "
                + Thread.currentThread().getId());
        // The session starts before the count is incremented, so this check sees zero only for the
        // first started activity.
        if (manager.activityCount == 0) {
            manager.startSession();
        }
        manager.activityCount++;
        ServiceLog.log(AppContext3.getContext(), Log.DEBUG, "onActivityStart()-end, activityCounter = " + manager
                .activityCount + ", thread id = " + Thread.currentThread().getId());
    }

    @Override
    public final void onActivityResumed(Activity a) {
    }

    @Override
    public final void onActivityPaused(Activity a) {
    }

    @Override
    public final void onActivityStopped(Activity a) {
        manager.activityCount--;
        // An unmatched stop would drive the count negative; it is clamped to zero with an error
        // log, and then the session ends below.
        if (manager.activityCount < 0) {
            manager.activityCount = 0;
            ServiceLog.log(AppContext3.getContext(), Log.ERROR, "ERROR: activity count < 0 !!!");
        }

        if (manager.activityCount == 0) {
            manager.endSession();
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity a, Bundle b) {
    }

    @Override
    public final void onActivityDestroyed(Activity a) {
    }
}
