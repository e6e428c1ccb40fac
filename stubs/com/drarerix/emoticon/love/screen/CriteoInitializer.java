// Stand-in for the Criteo SDK's initialisation (an ad network's SDK, not rebuilt here).
package com.drarerix.emoticon.love.screen;

import android.app.Application;
import android.os.Handler;

public final class CriteoInitializer {
    private static volatile boolean initialized;

    private CriteoInitializer() {
    }

    public static void initialize(Application app, final Runnable done, Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
