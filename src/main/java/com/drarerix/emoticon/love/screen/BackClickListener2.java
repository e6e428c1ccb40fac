package com.drarerix.emoticon.love.screen;

import android.view.View;

/**
 * No button. onCancel runs before advance, so it acts on the step being shown rather than the
 * next one.
 */
public final class BackClickListener2 implements View.OnClickListener {
    private final WizardController controller;

    public BackClickListener2(WizardController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.currentStep.onCancel();
        controller.advance();
    }
}
