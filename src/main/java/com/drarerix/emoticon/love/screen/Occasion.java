package com.drarerix.emoticon.love.screen;

/**
 * Something that asks to be shown when the user comes back to the desktop (an alert, a guide).
 * OccasionManager picks, among those ready, the one with the lowest type and shows it; the
 * manager asks isReady and show, which are the rule's shouldTrigger and trigger.
 */
public interface Occasion {

    boolean shouldTrigger();

    boolean trigger();

    int getType();

    default boolean isReady() {
        return shouldTrigger();
    }

    default void show() {
        trigger();
    }
}
