/*
 * Runnable that makes sure the app context exists, initializes the rewarded ad manager singleton,
 * and then passes a non-empty placement list to that manager's store and saves it under
 * CONFIG_PLACEMENTS.
 */
package com.drarerix.emoticon.love.screen;

public final class ActivatePlacementsTask implements Runnable {
    final AdRequestManager manager;
    final String[] placements;

    public ActivatePlacementsTask(AdRequestManager manager, String[] placements) {
        this.manager = manager;
        this.placements = placements;
    }

    public final void run() {
        AdLog.info("AcbAdsInit", "AcbRewardAdManager  activePlacementInProcess ");
        AdRequestManager manager = AdRequestManager.getInstance();
        AppContext3.ensureInit();
        manager.init();
        // A null or empty array skips both activation and persistence, so only the initialization
        // runs.
        if (this.placements != null && this.placements.length > 0) {
            this.manager.mInterstitialAdCache.activatePlacements(this.placements);
            ConfigUtils.put("CONFIG_PLACEMENTS", (Object) this.placements);
        }
        AdLog.info("AcbAdsInit", "AcbRewardAdManager  activePlacementInProcess  end");
    }
}
