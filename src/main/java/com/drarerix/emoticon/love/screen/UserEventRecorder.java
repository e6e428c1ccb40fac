package com.drarerix.emoticon.love.screen;

/**
 * Records a user action as an event that the screens observe (EventBus).
 */
public final class UserEventRecorder {
    private UserEventRecorder() {
    }

    public static void record(String event) {
        EventBus.post(event);
    }
}
