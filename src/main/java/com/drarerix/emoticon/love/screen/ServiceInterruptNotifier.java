package com.drarerix.emoticon.love.screen;

/**
 * Posted to a listener's Handler so onInterrupt runs on that Handler's thread.
 */
public final class ServiceInterruptNotifier implements Runnable {
    final AccessibilityHub hub;
    final AccessibilityHub.AccessibilityListener listener;

    public ServiceInterruptNotifier(AccessibilityHub hub, AccessibilityHub.AccessibilityListener listener) {
        this.hub = hub;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onInterrupt();
    }
}
