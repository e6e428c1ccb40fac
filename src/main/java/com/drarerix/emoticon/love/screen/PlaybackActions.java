package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * The torch flash of an incoming call: blinks the flashlight until it is stopped, and meanwhile
 * holds the shared media player's playback (SUSPEND), which goes on again after (RESUME).
 */
public final class PlaybackActions {
    public static final String SUSPEND = "com.drarerix.emoticon.love.screen.action.PLAYBACK_SUSPEND";
    public static final String RESUME = "com.drarerix.emoticon.love.screen.action.PLAYBACK_RESUME";
    /** How long the torch stays on, and then off, in one blink. */
    static final long BLINK_MILLIS = 300L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean stopped = true;
    private final Context context;
    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            FlashlightManager flashlight = FlashlightManager.getInstance();
            if (flashlight.on) {
                flashlight.turnOff();
            } else {
                flashlight.turnOn();
            }
            handler.postDelayed(this, BLINK_MILLIS);
        }
    };

    public PlaybackActions(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts the flash for the call from the given number. */
    public void play(String number) {
        stopped = false;
        context.sendBroadcast(new Intent(SUSPEND).setPackage(context.getPackageName()));
        handler.removeCallbacks(blink);
        handler.post(blink);
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacks(blink);
        FlashlightManager.getInstance().turnOff();
    }

    /** The flash is over: the media player may go on. */
    void resume() {
        context.sendBroadcast(new Intent(RESUME).setPackage(context.getPackageName()));
    }
}
