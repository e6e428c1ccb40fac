// Stand-in for the InMobi SDK's start-up (an ad network's SDK, not rebuilt here; the first commit
// carries it under this name).
package com.drarerix.emoticon.love.screen;

import android.app.Application;
import android.os.Handler;

public final class InmobiNativeSdk {
    private static volatile boolean ready;

    private InmobiNativeSdk() {
    }

    /** Starts the SDK on handler and then runs completeTask. */
    public static void initialize(Application application, final Runnable completeTask, Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (completeTask != null) {
                    completeTask.run();
                }
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }
}
