package com.drarerix.emoticon.love.screen;

/**
 * Tells the listener that the system cache clean has started.
 */
public final class AppSysCacheCleanSession$2 implements Runnable {
    private final AppSysCacheCleanSession session;

    public AppSysCacheCleanSession$2(AppSysCacheCleanSession session) {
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
