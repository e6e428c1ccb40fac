package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.view.View;

public final class ActivityFinishListener implements View.OnClickListener {
    private final Activity activity;

    public ActivityFinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
