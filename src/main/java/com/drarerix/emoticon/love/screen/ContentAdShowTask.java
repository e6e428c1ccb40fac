/*
 * Runnable that TipView.loadCardContent hands to a card as its content-ready task; when run, it
 * logs a content-ad show event tagged with the category, but only if the listener allows ads.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.TipTypes.TipCategory;

/**
 * 内容页广告展示打点
 */
final class ContentAdShowTask implements Runnable {
    private final TipView tipView;
    private final TipCategory type;

    @Override
    public final void run() {
        TipView tipView = this.tipView;
        TipCategory type = this.type;
        if (tipView.listener.canShowAd()) {
            AnalyticsLogger.logEvent("DesktopTips_ContentAd_Show", "Type", type.name());
        }
    }

    ContentAdShowTask(TipView tipView, TipCategory type) {
        this.tipView = tipView;
        this.type = type;
    }
}
