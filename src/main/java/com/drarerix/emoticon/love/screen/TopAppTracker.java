package com.drarerix.emoticon.love.screen;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds the app in the foreground from the usage events and tells listeners when it changes; and the
 * app that the user left last (lastAppLeft).
 */
public final class TopAppTracker {

    public interface TopAppChangeListener {
        void onTopAppChanged(String packageName);
    }

    /**
     * Polls while at least one caller has started it; each caller stops it by the same name.
     */
    public static final class TopAppMonitor {
        private static final TopAppMonitor INSTANCE = new TopAppMonitor();
        private final List<TopAppChangeListener> listeners = new CopyOnWriteArrayList<>();
        private final Set<String> callers = new HashSet<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int interval = 300;
        private long lastCheck;
        private String topApp;
        private final Runnable poll = new Runnable() {
            @Override
            public void run() {
                check();
                handler.postDelayed(this, interval);
            }
        };

        public static TopAppMonitor getInstance() {
            return INSTANCE;
        }

        public void addListener(TopAppChangeListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeListener(TopAppChangeListener listener) {
            listeners.remove(listener);
        }

        public synchronized void start(int intervalMillis, String caller) {
            interval = Math.max(intervalMillis, 100);
            boolean wasRunning = !callers.isEmpty();
            callers.add(caller);
            if (!wasRunning) {
                lastCheck = System.currentTimeMillis() - 10000L;
                handler.post(poll);
            }
        }

        public synchronized void stop(String caller) {
            callers.remove(caller);
            if (callers.isEmpty()) {
                handler.removeCallbacks(poll);
            }
        }

        private void check() {
            long now = System.currentTimeMillis();
            String latest = latestForeground(lastCheck, now, null);
            lastCheck = now;
            if (latest != null && !latest.equals(topApp)) {
                topApp = latest;
                for (TopAppChangeListener listener : listeners) {
                    listener.onTopAppChanged(latest);
                }
            }
        }
    }

    private static long lastReturn;

    /** The app other than this one that came last to the foreground since the previous call, or null. */
    public static String lastAppLeft() {
        long now = System.currentTimeMillis();
        String app = latestForeground(lastReturn, now, AppContext.getAppContext().getPackageName());
        lastReturn = now;
        return app;
    }

    /** The last package to come to the foreground between from and to, skip aside, from the usage events. */
    static String latestForeground(long from, long to, String skip) {
        UsageStatsManager manager = (UsageStatsManager) AppContext.getAppContext()
                .getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents events = manager == null ? null : manager.queryEvents(from, to);
        String latest = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND && !event.getPackageName().equals(skip)) {
                latest = event.getPackageName();
            }
        }
        return latest;
    }

    private TopAppTracker() {
    }
}
