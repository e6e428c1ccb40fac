package com.drarerix.emoticon.love.screen;

import android.view.accessibility.AccessibilityEvent;

/**
 * Posted to a listener's Handler so each listener gets the event on its own thread. The same event
 * object goes to every listener.
 */
public final class AccessibilityEventNotifier implements Runnable {
    final AccessibilityHub hub;
    final AccessibilityHub.AccessibilityListener listener;
    final AccessibilityEvent event;

    public AccessibilityEventNotifier(AccessibilityHub hub, AccessibilityHub.AccessibilityListener listener, AccessibilityEvent event) {
        this.hub = hub;
        this.listener = listener;
        this.event = event;
    }

    @Override
    public final void run() {
        this.listener.onAccessibilityEvent(this.event);
    }
}
