/*
 * Sends a broadcast with a fixed action string and no extras or target, through whatever context
 * the caller passes.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

public final class AwardBroadcaster {

    public static void sendAwardBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("launcher.customize.wallpaper.award");
        context.sendBroadcast(intent);
    }
}
