/*
 * On the first run in a calendar day, judged by the saved last play time, adds a guide view 225 dp
 * tall at the bottom of the activity's root layout. Every run then saves the current time and
 * clears the first-play flag.
 */
package com.drarerix.emoticon.love.screen;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.lucky.LuckyActivity;
import com.drarerix.emoticon.love.screen.lucky.view.GoButtonGuideView;

public final class LastPlayGuideTask implements Runnable {
    private final LuckyActivity activity;

    @Override
    public final void run() {
        if (!CalendarUtils.isSameDay(activity.prefs.getLong("last_play_time", 0L), System.currentTimeMillis())) {
            GoButtonGuideView goButtonGuideView = (GoButtonGuideView) activity.findViewById(R.id.ayq);
            // With attachToRoot false, the found view serves only as the parent for layout params;
            // the guide goes into rootLayout.
            activity.guideView = (GoButtonGuideView) LayoutInflater.from(activity).inflate(R.layout.mz, goButtonGuideView, false);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(225.0f));
            layoutParams.gravity = Gravity.BOTTOM;
            activity.rootLayout.addView(activity.guideView, layoutParams);
        }
        activity.prefs.putLong("last_play_time", System.currentTimeMillis());
        activity.prefs.putBoolean("is_first_play", false);
    }

    public LastPlayGuideTask(LuckyActivity activity) {
        this.activity = activity;
    }
}
