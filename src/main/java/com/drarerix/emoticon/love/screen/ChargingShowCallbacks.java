package com.drarerix.emoticon.love.screen;

/**
 * The lifecycle of a charging show host: the events that LifecycleReportFragment reports from the
 * host activity, and the state they lead to.
 */
public abstract class ChargingShowCallbacks extends ShowCallbacks {
    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
    }

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
    }

    public abstract State getCurrentState();
}
