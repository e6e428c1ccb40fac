package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.welrano.launcher.keyboard.guide.EmojiKeyboardGuide;

/**
 * The guide's first step: opens the input method settings to enable the keyboard.
 */
public final class StepOneClickListener implements View.OnClickListener {
    private final EmojiKeyboardGuide guide;

    public StepOneClickListener(EmojiKeyboardGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.logEvent("KeyboardAlertOne_Click", true);
        guide.step = EmojiKeyboardGuide.GuideStep.SHOW_SETTING;
        guide.runStep();
    }
}
