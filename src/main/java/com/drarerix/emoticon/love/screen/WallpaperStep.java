/*
 * A wizard step that previews an image as the wallpaper and, when confirmed, broadcasts a request
 * to set it. It works like the all-apps icon step except for its drawable, placement and broadcast
 * action, and it logs no event when shown.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public final class WallpaperStep extends WizardStep {

    public WallpaperStep(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        this.imageView = (ImageView) view.findViewById(R.id.bfa);
        this.overlayView = view.findViewById(R.id.bfk);

        Resources resources = view.getResources();
        int iconId = resources.getIdentifier("zmoji_wizard_step_1", "drawable", view.getContext().getPackageName());
        // Here the image takes 32% of the background's width, centred horizontally and placed 55%
        // down.
        Bitmap bitmap = WizardStep.composeIcon(resources, iconId, imagePath, .32f, .50f, .55f);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onConfirm() {
        AnalyticsLogger.logEvent("Zmoji_WallpaperAlert_OK_Clicked");
        Intent intent = new Intent("com.futurebits.zmoji.lib.intent.action.SET_AS_WALLPAPER");
        // The extra key repeats the action name, and its value is the same path used for the
        // preview.
        intent.putExtra("start_launcher_when_done", false);
        intent.putExtra("com.futurebits.zmoji.lib.extra.SET_AS_WALLPAPER", imagePath);
        MainApplication.getAppContext().sendBroadcast(intent);
    }

    @Override
    public void onCancel() {
        AnalyticsLogger.logEvent("Zmoji_WallpaperAlert_NO_Clicked");
    }

    @Override
    void animateIn() {
        super.animateIn();
        titleView.setText(R.string.afz);
        subtitleView.setText(R.string.afy);
    }

    private String imagePath;
}
