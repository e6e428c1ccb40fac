package com.drarerix.emoticon.love.screen;

import android.view.View;

/**
 * Yes button. onConfirm runs before advance, so it acts on the step being shown rather than the
 * next one.
 */
public final class NextClickListener2 implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Perform "yes" actions based on current step, then
        // advance to the next step.
        controller.currentStep.onConfirm();
        controller.advance();
    }

    public NextClickListener2(WizardController controller) {
        this.controller = controller;
    }

    private final WizardController controller;
}
