/*
 * Binds the wrapped MemoryDumpActivity to the MemoryTracker service when run, creating the service
 * if needed, and gives the connection object a runnable that finishes that activity.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.testing.MemoryDumpActivity;
import com.drarerix.emoticon.love.screen.testing.MemoryDumpActivity$1;
import com.drarerix.emoticon.love.screen.testing.MemoryTracker;

public final class BindTrackerRunnable implements Runnable {
    private final MemoryDumpActivity activity;

    @Override
    public final void run() {
        MemoryDumpActivity activity = this.activity;
        // Handed to MemoryDumpActivity$1; when or whether it runs depends on that connection.
        Runnable runnable = () -> activity.finish();
        activity.bindService(
                new Intent(activity, MemoryTracker.class),
                new MemoryDumpActivity$1(activity, runnable),
                Context.BIND_AUTO_CREATE);
    }

    public BindTrackerRunnable(MemoryDumpActivity memoryDumpActivity) {
        this.activity = memoryDumpActivity;
    }
}
