package com.drarerix.emoticon.love.screen;

/**
 * The lifecycle moments that a charging show host passes on (see ChargingShow, the annotation that
 * names one of them on a method).
 */
public abstract class ShowCallbacks {
    public enum Callback {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
    }
}
