package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

/**
 * Receives the broadcasts it was registered for with ReceiverRegistry.
 */
public interface BroadcastCallback {
    void onReceive(Context context, Intent intent);
}
