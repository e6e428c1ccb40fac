/*
 * A wizard step that shows a fixed image and, when confirmed, opens the smart folder feature;
 * cancelling and showing the step only log analytics events and set the texts.
 */
package com.drarerix.emoticon.love.screen;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

public final class SmartFolderStep extends WizardStep {

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        this.imageView = (ImageView) view.findViewById(R.id.bfc);
        // These two views are the ones WizardStep.animateIn and the controller slide in and out.
        this.overlayView = view.findViewById(R.id.bfm);

        Resources resources = view.getResources();
        int iconId = resources.getIdentifier("zmoji_wizard_step_3", "drawable", view.getContext().getPackageName());
        // No user image is composed for this step, so the drawable is set directly.
        imageView.setImageResource(iconId);
    }

    @Override
    public void onConfirm() {
        AnalyticsLogger.logEvent("Zmoji_SmartFolderAlert_Now_Clicked", true);
        FeatureFlags2.openSmartFolder(MainApplication.getAppContext());
    }

    @Override
    public void onCancel() {
        AnalyticsLogger.logEvent("Zmoji_SmartFolderAlert_Later_Clicked", true);
    }

    @Override
    void animateIn() {
        super.animateIn();
        AnalyticsLogger.logEvent("Zmoji_SmartFolderAlert_Showed");

        titleView.setText(R.string.ag1);
        subtitleView.setText(R.string.ag0);
    }
}
