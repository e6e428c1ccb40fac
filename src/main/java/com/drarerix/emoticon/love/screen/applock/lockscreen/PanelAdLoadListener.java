/*
 * Reacts to ad loads for the presentation panel's pager. It adds the first loaded ad as a page or
 * refreshes the existing ad pages, and it disables that ad placement when a load fails.
 */
package com.drarerix.emoticon.love.screen.applock.lockscreen;

import com.drarerix.emoticon.love.screen.AdConfig;
import com.drarerix.emoticon.love.screen.AdPagerAdapter;
import com.drarerix.emoticon.love.screen.AdPlacement;
import com.drarerix.emoticon.love.screen.ExpressAdView;

import java.util.Iterator;

public final class PanelAdLoadListener implements ExpressAdView.AdLoadListener {
    final PresentationPanelArea area;

    public PanelAdLoadListener(PresentationPanelArea area) {
        this.area = area;
    }

    final public void onAdLoaded(ExpressAdView ad) {
        AdPagerAdapter adapter = this.area.pagerAdapter;
        // With more than one page, the existing ad pages are reloaded and the newly delivered ad
        // is not added; otherwise the new ad is appended as a page.
        if (adapter.items.size() > 1) {
            Iterator iterator = adapter.items.iterator();

            while (iterator.hasNext()) {
                AdPagerAdapter.PagerItem item = (AdPagerAdapter.PagerItem) iterator.next();
                if (item != null && item instanceof AdPagerAdapter.AdItem) {
                    AdPagerAdapter.AdItem adItem = (AdPagerAdapter.AdItem) item;
                    adItem.ad.reload();
                }
            }
        } else {
            adapter.items.add(new AdPagerAdapter.AdItem(ad));
            adapter.notifyDataSetChanged();
        }

        // With a second page present, the pager scrolls smoothly to it. For example, one starting
        // page plus the new ad gives two pages, so page 1 is shown.
        if (this.area.pagerAdapter.getCount() > 1) {
            this.area.adsPager.setCurrentItem(1, true);
            this.area.pagerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onAdLoadFailed() {
        // A failed load turns the PRESENTATION_PANEL placement off in AdConfig.
        AdConfig.setEnabled(AdPlacement.PRESENTATION_PANEL, false);
    }
}
