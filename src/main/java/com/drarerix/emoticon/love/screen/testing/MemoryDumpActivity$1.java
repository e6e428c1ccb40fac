package com.drarerix.emoticon.love.screen.testing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** MemoryDumpActivity's connection to MemoryTracker: once bound (the dump is written), it unbinds and runs onDone. */
public final class MemoryDumpActivity$1 implements ServiceConnection {
    private final MemoryDumpActivity activity;
    private final Runnable onDone;

    public MemoryDumpActivity$1(MemoryDumpActivity activity, Runnable onDone) {
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.unbindService(this);
        onDone.run();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
