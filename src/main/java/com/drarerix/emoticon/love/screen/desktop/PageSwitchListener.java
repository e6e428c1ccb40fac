package com.drarerix.emoticon.love.screen.desktop;

/**
 * Told when the user swipes a menu content to the page before (forward) or after (backward). A
 * content sets the pending flag of a direction while it waits for that swipe; ignoreEvents is set
 * while the content moves its pages itself.
 */
public abstract class PageSwitchListener {
    public boolean ignoreEvents;
    public boolean forwardPending;
    public boolean backwardPending;

    public abstract void onForward();

    public abstract void onBackward();
}
