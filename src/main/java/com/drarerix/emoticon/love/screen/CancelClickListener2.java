package com.drarerix.emoticon.love.screen;

import android.view.View;

/**
 * Cancels: the progress dialog it was made for, or, as the wizard's No button, the current step.
 * Cancelling the wizard still advances, so the wizard moves on whichever answer is given.
 */
public final class CancelClickListener2 implements View.OnClickListener {
    private final PercentageProgressDialog dialog;
    private final WizardController controller;

    CancelClickListener2(PercentageProgressDialog dialog) {
        this.dialog = dialog;
        this.controller = null;
    }

    public CancelClickListener2(WizardController controller) {
        this.dialog = null;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        if (dialog != null) {
            // cancel runs any cancel listener before dismissing the dialog.
            this.dialog.cancel();
            return;
        }
        // Perform "no" actions based on current step, then
        // advance to the next step.
        controller.currentStep.onCancel();
        controller.advance();
    }
}
