/*
 * Click listener that hides the captured view and then finishes the captured activity. Hiding runs
 * first, and the clicked view is ignored.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.view.View;

public final class JunkCleanerUtils$2 implements View.OnClickListener {
    final Activity activity;
    final View targetView;

    public JunkCleanerUtils$2(View view, Activity activity) {
        this.targetView = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        JunkCleanerUtils.hideView(this.targetView);
        this.activity.finish();
    }
}
