// Stand-in for the Criteo SDK's start (an ad network's SDK, not rebuilt here): it keeps the
// options it was started with.
package com.drarerix.emoticon.love.screen;

import android.content.Context;

public final class CriteoStarter {
    public static volatile CriteoStartOptions started;

    private CriteoStarter() {
    }

    public static void start(Context context, CriteoStartOptions options) {
        started = options;
    }
}
