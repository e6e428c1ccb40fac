package com.drarerix.emoticon.love.screen;

/**
 * Tells the listener that the clean of this app's caches has started.
 */
public final class AppInternalCleanSession$3 implements Runnable {
    private final AppInternalCleanSession session;

    public AppInternalCleanSession$3(AppInternalCleanSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        try {
            if (session.running.get() && session.listener != null) {
                session.listener.onStarted();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
