/*
 * Shared by a recommend card's row and its action view (type 5); each click logs
 * Search_RecommendAds_Click, then launches the item config's clickUrl through ActivityLauncher.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class RecommendAdClickListener implements View.OnClickListener {

    final SearchAdapter adapter;
    final ToggleItem item;

    RecommendAdClickListener(SearchAdapter adapter, ToggleItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsLogger.logEvent("Search_RecommendAds_Click");
        ActivityLauncher.launch(adapter.context, item.config.clickUrl);
    }
}
