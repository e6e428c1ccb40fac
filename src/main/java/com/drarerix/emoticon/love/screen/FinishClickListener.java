/*
 * Closes the guide activity it was built with when the view is clicked.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.wizard.OptimizeSetAsDefaultGuideActivity;

public final class FinishClickListener implements View.OnClickListener {
    private final OptimizeSetAsDefaultGuideActivity activity;

    public FinishClickListener(OptimizeSetAsDefaultGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
