/*
 * Process-wide session state driven by SessionLifecycleCallbacks. startSession marks a session
 * active and rejects a second start with a warning; endSession clears the flag and resets the
 * started-activity count to zero. Each call copies its listener list before walking it.
 */
package com.drarerix.emoticon.love.screen;

import android.util.Log;

import java.util.ArrayList;

public final class SessionManager {

    public static SessionManager getInstance() {
        return instance;
    }

    private SessionManager() {
    }



    private static SessionManager instance = new SessionManager();

    /**
     * True between startSession and endSession, and guards against a second start.
     */
    private boolean sessionActive = false;

    /**
     * Number of currently started activities.
     */
    int activityCount;

    private ArrayList<Object> startListeners = new ArrayList<>();
    private ArrayList<Object> endListeners = new ArrayList<>();

    public final void startSession() {
        // A repeated start while a session is active only logs a warning, so start listeners are
        // notified once per session.
        if (sessionActive) {
            ServiceLog.log(AppContext3.getContext(), Log.WARN, "startSession(), duplicated " +
                    "session START!, thread id = " + Thread.currentThread().getId());
            return;
        }
        sessionActive = true;
        ServiceLog.log(AppContext3.getContext(), Log.DEBUG, "startSession(), notify session start");
        ArrayList<Object> listeners = new ArrayList<>(startListeners);
        for (Object listener : listeners) {
        }
    }

    public final synchronized void endSession() {
        // Resetting the count here keeps a direct endSession call consistent with the next
        // onActivityStarted, which starts a session only from zero.
        activityCount = 0;
        sessionActive = false;
        ServiceLog.log(AppContext3.getContext(), Log.DEBUG, "endSession(), notify session end");
        ArrayList<Object> listeners = new ArrayList<>(endListeners);
        for (Object listener : listeners) {
        }
    }
}
