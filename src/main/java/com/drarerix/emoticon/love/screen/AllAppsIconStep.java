/*
 * A wizard step that previews an image as the all-apps icon and, when confirmed, broadcasts a
 * request to apply it. bindViews composes the preview from a drawable looked up by name plus the
 * image file. onConfirm sends the broadcast with that same path. onCancel and animateIn only log
 * events and set the texts.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public final class AllAppsIconStep extends WizardStep {

    public AllAppsIconStep(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        this.imageView = (ImageView) view.findViewById(R.id.bfb);
        this.overlayView = view.findViewById(R.id.bfl);

        Resources resources = view.getResources();
        int iconId = resources.getIdentifier("zmoji_wizard_step_2", "drawable", view.getContext().getPackageName());
        // The image is drawn 40% as wide as the background and centred at 75% across and 36% down;
        // if the file can't be decoded, the bare background is shown.
        Bitmap bitmap = WizardStep.composeIcon(resources, iconId, imagePath, .40f, .75f, .36f);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onConfirm() {
        AnalyticsLogger.logEvent("Zmoji_AllAppsIconAlert_OK_Clicked");
        Intent intent = new Intent("com.futurebits.zmoji.lib.intent.action.SET_AS_ALL_APPS_ICON");
        intent.putExtra("start_launcher_when_done", false);
        intent.putExtra("com.futurebits.zmoji.lib.extra.SET_AS_ALL_APPS_ICON", imagePath);
        MainApplication.getAppContext().sendBroadcast(intent);
    }

    @Override
    public void onCancel() {
        AnalyticsLogger.logEvent("Zmoji_AllAppsIconAlert_NO_Clicked");
    }

    @Override
    void animateIn() {
        super.animateIn();
        AnalyticsLogger.logEvent("Zmoji_AllAppsIconAlert_Showed");

        titleView.setText(R.string.afz);
        subtitleView.setText(R.string.afy);
    }

    private String imagePath;
}
