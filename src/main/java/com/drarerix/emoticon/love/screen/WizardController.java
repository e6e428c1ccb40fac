/*
 * Moves a wizard dialog through a list of steps. Each advance slides the current step's views out,
 * slides the next step in and updates the indicator. Once the iterator is exhausted, advance
 * dismisses the dialog after one second. The caller must set dialog, steps, stepIterator,
 * currentStep and stepIndicator before calling advance, with the iterator yielding the steps that
 * follow currentStep.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.drarerix.emoticon.love.screen.zmoji.wizard.StepIndicator;

import java.util.Iterator;
import java.util.List;

public class WizardController {

    public WizardController(String sourceName, String sourceId) {
        this.sourceName = sourceName;
        this.sourceId = sourceId;
    }

    final void advance() {
        if (stepIterator.hasNext()) {
            // Advance to the next step.
            WizardStep nextStep = stepIterator.next();
            // animateOut must see the old step, so currentStep is reassigned only afterwards;
            // indexOf needs steps to hold the same instances the iterator yields.
            animateOut(currentStep);
            nextStep.animateIn();
            currentStep = nextStep;
            stepIndicator.setStep(steps.indexOf(currentStep));
        } else {
            // Or dismiss the wizard after a delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Dismissal is skipped if the dialog's activity is no longer valid when the
                    // delay ends.
                    if (ActivityUtils.isActivityValid(ActivityUtils.getActivity(dialog.getContext()))) {
                        dialog.dismiss();
                    }
                }
            }, 1000);
        }
    }

    private void animateOut(WizardStep step) {
        // Sliding left by the image's own width moves it fully out of its slot, and each view is
        // hidden when its animation ends.
        float translationX = step.imageView.getWidth();
        for (final View view : new View[]{step.imageView, step.overlayView}) {
            view.setTranslationX(0f);
            view.animate()
                    .translationX(-translationX)
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.INVISIBLE);
                        }
                    })
                    .start();
        }
    }

    public Dialog dialog;
    public String sourceName;
    public String sourceId;
    public Iterator<WizardStep> stepIterator;
    public List<WizardStep> steps;
    public WizardStep currentStep;
    public StepIndicator stepIndicator;

    private static final String TAG = WizardController.class.getSimpleName();
}
