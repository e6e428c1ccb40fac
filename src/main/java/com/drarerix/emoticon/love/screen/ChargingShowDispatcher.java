package com.drarerix.emoticon.love.screen;

/**
 * Keeps the lifecycle state of one host, moved on by the events dispatched to it.
 */
public class ChargingShowDispatcher extends ChargingShowCallbacks {
    final ChargingShowHost host;
    private State state = State.INITIALIZED;

    public ChargingShowDispatcher(ChargingShowHost host) {
        this.host = host;
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void dispatch(Callback callback) {
        dispatch(Event.valueOf(callback.name()));
    }

    public void dispatch(Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                state = State.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                state = State.STARTED;
                break;
            case ON_RESUME:
                state = State.RESUMED;
                break;
            case ON_DESTROY:
                state = State.DESTROYED;
                break;
            default:
                break;
        }
    }
}
