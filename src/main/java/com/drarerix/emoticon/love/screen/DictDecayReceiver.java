/*
 * Sets an inexact repeating wall-clock alarm that broadcasts a fixed action back to this receiver
 * about once an hour. On each matching broadcast, the receiver runs DictionaryMaintenance.decay
 * and then persist.
 */
package com.drarerix.emoticon.love.screen;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

public class DictDecayReceiver extends BroadcastReceiver {
    /**
     * One hour in milliseconds (60 × 60 000 = 3 600 000), used both as the delay before the first
     * alarm and as the repeat interval.
     */
    static final long DECAY_INTERVAL = TimeUnit.MINUTES.toMillis(60);

    public static void scheduleDecay(Context context) {
        // RTC: the alarm is set in wall-clock time, matching currentTimeMillis, and
        // does not wake the device.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        Intent intent = new Intent("com.tormerio.inputmethod.latin.personalization.DICT_DECAY");
        intent.setClass(context, DictDecayReceiver.class);
        long firstFire = System.currentTimeMillis() + DECAY_INTERVAL;
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the same intent, so the alarm
        // from a previous scheduleDecay call no longer fires.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // If the alarm service is unavailable, nothing is scheduled and no error is raised.
        if (alarmManager != null) {
            alarmManager.setInexactRepeating(AlarmManager.RTC, firstFire, DECAY_INTERVAL, pending);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; decay runs before persist so that the decayed state is what
        // gets saved.
        if (intent.getAction().equals("com.tormerio.inputmethod.latin.personalization.DICT_DECAY")) {
            DictionaryMaintenance.decay();
            DictionaryMaintenance.persist();
        }
    }
}
