/*
 * Selling-point alert for flash screen themes: a click maps the configured theme id to its index
 * in the theme list and opens the theme preview on top of the main color phone screen.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Intent;

import com.daltator.color.phone.activity.ColorPhoneActivity;
import com.daltator.color.phone.activity.ThemePreviewActivity;

import java.util.ArrayList;

/**
 * Flash Screen Selling Point Alert, a subclass of {@link SellingPointAlert},
 * shows up the alert for selling point of flash screen.
 */
public final class FlashScreenSellingPointAlert extends SellingPointAlert {

    @Override
    protected void onClick(final Activity activity) {
        super.onClick(activity);

        // Stays 0 when the content text is not a number or no theme has that id; for example with
        // ids [5, 12, 30] and content "12" the position becomes 1.
        int position = 0;

        try {
            ArrayList<ThemeItem4> themeInfoList = new ArrayList<>(ThemeItem4.getAll());
            int id = Integer.valueOf(contentText);
            for (int i = 0; i < themeInfoList.size(); i++) {
                if (themeInfoList.get(i).id == id) {
                    position = i;
                    break;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        final Intent mainIntent = new Intent(activity, ColorPhoneActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        final Intent themeIntent = new Intent(activity, ThemePreviewActivity.class);
        themeIntent.putExtra("position", position);
        themeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // startActivities puts the last intent on top, so backing out of the preview lands on
        // ColorPhoneActivity.
        activity.startActivities(new Intent[] { mainIntent, themeIntent });
    }

    @Override
    protected boolean isFeatureClicked() {
        return PrefsManager.getInstance(AppContext2.PREFS_MAIN).getBoolean("clicked_featurecall.theme", false);
    }

    @Override
    public GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.SELLING_POINT_FLASH_SCREEN;
    }

}
