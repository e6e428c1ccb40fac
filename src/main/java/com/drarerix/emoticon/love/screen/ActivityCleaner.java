/*
 * Forwards the end of an activity's life to four ad and push managers, but only for activities
 * this class has recorded. Creation records into one list that destruction drains, and start
 * records into a second list that stop drains. Both lists are static, so every caller shares them,
 * and each forward removes one copy of the activity from its list.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;

import java.util.ArrayList;

public final class ActivityCleaner {

    private static ArrayList<Activity> activeActivities ;
    private static ArrayList<Activity> stoppedActivities ;

    static {
        activeActivities = new ArrayList<>();
        stoppedActivities = new ArrayList<>();
    }

    public static void onActivityCreated(Activity activity) {
        activeActivities.add(activity);
    }

    /**
     * Started activities go in the list that onActivityStopped checks; two starts leave two
     * copies, so two later stops both forward.
     */
    public static void onActivityStarted(Activity activity) {
        stoppedActivities.add(activity);
    }

    public static void onActivityDestroyed(Activity activity) {
        if (activeActivities.contains(activity)) {
            AdPreloader2.getInstance().onActivityDestroyed(activity);
            PushTopicManager.getInstance().onActivityDestroyed(activity);
            InterstitialAdManager2.getInstance().onActivityDestroyed(activity);
            AdRequestManager.getInstance().onActivityDestroyed(activity);
            activeActivities.remove(activity);
        }
    }

    public static void onActivityStopped(Activity activity) {
        if (stoppedActivities.contains(activity)) {
            AdPreloader2.getInstance().onActivityDestroyed(activity);
            PushTopicManager.getInstance().onActivityDestroyed(activity);
            AdRequestManager.getInstance().onActivityDestroyed(activity);
            InterstitialAdManager2.getInstance().onActivityDestroyed(activity);
            stoppedActivities.remove(activity);
        }
    }
}
