package com.drarerix.emoticon.love.screen;

import java.util.Calendar;
import java.util.Locale;

/**
 * Periodic check run for UsageCheckManager. It passes a chain of early exits, then prunes invalid
 * entries and persists the list. After that it dispatches message 10001 and, when enough time has
 * passed and the entry cap allows, starts an app-usage scan.
 */
final class PeriodicCheckTask implements Runnable {

    private final UsageCheckManager owner;

    PeriodicCheckTask(UsageCheckManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The checking flag is cleared first, so it is reset even when one of the early returns
        // below fires.
        UsageCheckManager.setChecking(false);

        // Exits when the owner is not enabled while FeatureFlags3.isEnabled(context, true) returns
        // true.
        if (!owner.enabled && FeatureFlags3.isEnabled(owner.context, true)) {
            return;
        }

        if (FeatureFlags3.isBlocked()) {
            return;
        }

        // 凌晨 (0:00 - 5:59) 不检查
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) <= 5) {
            return;
        }

        // 距上次时间戳不足 3 秒或时间戳未变化时跳过
        long now = System.currentTimeMillis();
        long lastRefresh = FeatureGate.getTimestamp();
        // Example: now 10000 and stored timestamp 8000 differ by 2000, at most 3000, so the run is
        // skipped. A timestamp equal to lastRefreshTime is skipped too, so one timestamp is
        // processed once.
        if (now - lastRefresh <= 3000 || owner.lastRefreshTime == lastRefresh) {
            return;
        }
        owner.lastRefreshTime = lastRefresh;

        int size = owner.entries.size();
        if (size > 0) {
            // 从末尾向前移除失效项，第 0 项不检查
            for (int i = size - 1; i > 0; i--) {
                UsageCheckManager.Entry entry = owner.entries.get(i);
                if (!entry.isValid()) {
                    owner.entries.remove(entry);
                }
            }

            owner.persist();
        }

        size = owner.entries.size();

        owner.dispatch(10001);

        if (owner.lastEntry == null || now - owner.lastEntry.timestamp > UsageCheckManager.INTERVAL_MILLIS) {
            if (owner.entries.size() >= UsageCheckManager.MAX_ENTRIES) {
                String.format(Locale.getDefault(), "24 小时，超过 %d 个", UsageCheckManager.MAX_ENTRIES);
            } else {
                // A scan starts only from state -2; state moves to -1 before update() runs, so a
                // later pass does not start a second scan while this one is pending.
                if (owner.state == -2) {
                    owner.pendingState = -1;
                    AppUsageScanner.AppUsageTrackerHolder.getInstance().scan(new UsageCheckManager$2(owner));
                    owner.state = -1;
                    owner.update();
                }
            }
        }
    }
}
