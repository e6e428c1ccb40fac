/*
 * Forwards a click to the guide activity as the "image" choice through onChoiceSelected.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.wizard.OptimizeSetAsDefaultGuideActivity;

public final class ImageClickListener implements View.OnClickListener {
    private final OptimizeSetAsDefaultGuideActivity activity;

    public ImageClickListener(OptimizeSetAsDefaultGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onChoiceSelected("image");
    }
}
