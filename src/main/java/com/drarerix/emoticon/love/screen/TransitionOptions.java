package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;

/**
 * How a change is shown: for an activity start, the window animation (makeOptions, toBundle);
 * image requests take it as their transition.
 */
public class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType> {
    private ActivityOptions activityOptions;

    /** Fades the next activity in over this one. */
    public static TransitionOptions makeOptions(Activity activity) {
        TransitionOptions options = new TransitionOptions();
        options.activityOptions = ActivityOptions.makeCustomAnimation(activity,
                android.R.anim.fade_in, android.R.anim.fade_out);
        return options;
    }

    public Bundle toBundle() {
        return activityOptions == null ? null : activityOptions.toBundle();
    }
}
