/*
 * Click handler for the guide screen that opens SafeBoxAddPrivateActivity, finishes the guide, and
 * logs how long the guide was shown.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.safebox.SafeBoxAddPrivateActivity;
import com.drarerix.emoticon.love.screen.safebox.SafeBoxGuideActivity;

public final class SafeBoxGuideClickListener implements View.OnClickListener {
    private final SafeBoxGuideActivity activity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SafeBoxAddPrivateActivity.class);
        activity.startActivity(intent);
        activity.finish();

        // Seconds since startTime, rounded to nearest by adding 500 ms: 3600 ms gives 4, and
        // anything above 9 is capped, so 12 s logs 9.
        int showTime = (int) ((System.currentTimeMillis() - activity.startTime + 500) / 1000);
        showTime = showTime > 9 ? 9 : showTime;
        AnalyticsLogger.logEvent("HidePhotos_Guide_Click", true, new String[]{"ShowTime", String.valueOf(showTime)});
    }

    public SafeBoxGuideClickListener(SafeBoxGuideActivity activity) {
        this.activity = activity;
    }
}
