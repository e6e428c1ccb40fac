package com.drarerix.emoticon.love.screen;

/**
 * Told when a welcome page leaves: onCancel when the user leaves it without going on (its choice
 * is recorded), onDismiss when it goes and the next page may come, onDismissComplete when its
 * exit animation has ended.
 */
public interface DismissListener {

    void onCancel();

    void onDismiss();

    default void onDismissComplete() {
    }
}
