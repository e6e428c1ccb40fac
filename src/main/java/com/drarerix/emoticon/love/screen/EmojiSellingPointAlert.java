/*
 * Selling-point alert for the emoji feature: a click logs through the base class and opens
 * EmojiActivity with the configured content text as the tab to select, and the alert stays hidden
 * once the stored emoji feature-click flag is true.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;

public final class EmojiSellingPointAlert extends SellingPointAlert {

    @Override
    protected void onClick(final Activity activity) {
        super.onClick(activity);

        final Intent mainIntent = new Intent(activity, EmojiActivity.class);
        mainIntent.putExtra("selected_tab_name", contentText);
        activity.startActivity(mainIntent);
    }

    @Override
    protected boolean isFeatureClicked() {
        return PrefsManager.getInstance(AppContext2.PREFS_MAIN).getBoolean("clicked_featureemoji", false);
    }

    @Override
    public GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.SELLING_POINT_EMOJI;
    }

}
