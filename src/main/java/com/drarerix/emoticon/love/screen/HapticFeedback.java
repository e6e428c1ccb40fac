package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Vibrator;

/** A short buzz of the phone, for a touch that found something. */
public final class HapticFeedback {
    private HapticFeedback() {
    }

    public static void perform() {
        Vibrator vibrator = (Vibrator) AppContext2.context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(20);
        }
    }
}
