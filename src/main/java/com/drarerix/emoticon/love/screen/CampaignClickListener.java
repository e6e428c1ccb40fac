/*
 * Handles a tap on the campaign banner: logs an analytics event, then starts
 * ThemeDissertationActivity with the banner's current campaign as an intent extra.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.customize.activity.ThemeDissertationActivity;

final class CampaignClickListener implements View.OnClickListener {
    private final CampaignBannerView campaignView;

    CampaignClickListener(CampaignBannerView campaignView) {
        this.campaignView = campaignView;
    }

    @Override
    public final void onClick(View view) {
        CampaignBannerView campaignView = this.campaignView;
        AnalyticsLogger.logEvent("Theme_Campaign_Click", "type", "Categories");
        Intent intent = new Intent(campaignView.getContext(), ThemeDissertationActivity.class);
        // This is the campaign set by the banner's last render(), and it is null if render() never
        // found data.
        intent.putExtra("bundle_key_data_campaign", campaignView.campaign);
        campaignView.getContext().startActivity(intent);
    }
}
