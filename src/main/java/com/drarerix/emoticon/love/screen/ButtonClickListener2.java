/*
 * Forwards a click to the guide activity as the "button" choice through onChoiceSelected.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.wizard.OptimizeSetAsDefaultGuideActivity;

public final class ButtonClickListener2 implements View.OnClickListener {
    private final OptimizeSetAsDefaultGuideActivity activity;

    public ButtonClickListener2(OptimizeSetAsDefaultGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onChoiceSelected("button");
    }
}
