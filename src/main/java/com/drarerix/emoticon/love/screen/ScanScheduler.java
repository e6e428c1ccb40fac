package com.drarerix.emoticon.love.screen;

import android.annotation.TargetApi;

public class ScanScheduler {
    private static final String TAG = ScanScheduler.class.getSimpleName();

    /**
     * TargetApi only tells lint which API level this method targets.
     */
    @TargetApi(19)
    public static void scheduleScanJobs() {
        try {
            // Two jobs with different delays. If the first call throws a SecurityException, the
            // second is skipped.
            WorkScheduler.getInstance().scheduleGdprNotification(7200000L);
            WorkScheduler.getInstance().scheduleGdprNotification(18000000L);
        } catch (SecurityException e) {
             e.printStackTrace();
        }
    }
}
