package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.welrano.launcher.keyboard.guide.EmojiKeyboardGuide;

/**
 * The guide's second step: shows the input method picker to choose the keyboard.
 */
public final class StepTwoClickListener implements View.OnClickListener {
    private final EmojiKeyboardGuide guide;

    public StepTwoClickListener(EmojiKeyboardGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.logEvent("KeyboardAlertTwo_Click", true);
        guide.step = EmojiKeyboardGuide.GuideStep.SHOW_PICKER;
        guide.runStep();
    }
}
