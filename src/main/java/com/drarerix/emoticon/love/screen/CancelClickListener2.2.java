package com.drarerix.emoticon.love.screen;

import android.view.View;

/**
 * No button. Cancelling still advances, so the wizard moves on whichever answer is given.
 */
public final class CancelClickListener2 implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Perform "no" actions based on current step, then
        // advance to the next step.
        controller.currentStep.onCancel();
        controller.advance();
    }

    public CancelClickListener2(WizardController controller) {
        this.controller = controller;
    }

    private final WizardController controller;
}
