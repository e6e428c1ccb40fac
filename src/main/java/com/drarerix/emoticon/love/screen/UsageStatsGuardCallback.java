package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

/**
 * When the user leaves the usage access page by the home or recents key, stops the guard's
 * watch.
 */
public final class UsageStatsGuardCallback implements BroadcastCallback {
    private final UsageStatsGuard guard;

    public UsageStatsGuardCallback(UsageStatsGuard guard) {
        this.guard = guard;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) && guard.monitor != null) {
            guard.monitor.stop();
            guard.monitor = null;
        }
    }
}
