package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.bravoria.libchargingshow.activity.ChargingShowPermissionActivity;

/**
 * The apply button of a preview page: keeps its show as the charging show (name and cover) and
 * turns the charging show on; without the overlay permission it opens the permission guide first.
 */
final class ChargingShowApplyClickListener implements View.OnClickListener {
    private final PreviewPageView page;

    ChargingShowApplyClickListener(PreviewPageView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ChargingShowManager manager = ChargingShowManager.getInstance();
        manager.preferences.putString("pref_charging_show_name", page.imageBean.name);
        manager.preferences.putString("pref_charging_show_preview_image_url", page.imageBean.previewImage);
        manager.setEnabled(true);
        page.updateApplyButton(true);
        manager.logEventWithValues("ChargingShow_PreviewPage_Apply_Clicked", "style", page.imageBean.name);
        if (!ChargingShowManager.isSupported()) {
            ChargingShowPermissionActivity.start(page.getContext(), "preview");
        }
    }
}
