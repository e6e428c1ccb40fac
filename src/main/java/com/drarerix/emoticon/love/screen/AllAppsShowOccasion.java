package com.drarerix.emoticon.love.screen;

/**
 * The drawer was closed while the rating guide was up: back on the desktop, the rating guide is
 * offered again.
 */
public final class AllAppsShowOccasion implements Occasion {
    @Override
    public boolean shouldTrigger() {
        return !GuideHolder.isGuideVisible();
    }

    @Override
    public boolean trigger() {
        return GuideManager.getInstance().show(AppContext2.context, GuideManager.GuideType.FIVE_STAR_RATE);
    }

    @Override
    public int getType() {
        return OccasionType.FIVE_STAR.code;
    }
}
