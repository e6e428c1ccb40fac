package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * Back on the desktop: the selling point alert that the install's ad set promotes is asked for.
 * The remote config's Application/SellingPointAlert/(selling_point_id)/SellingPoint names it by
 * its guide type without "SELLING_POINT_" (EMOJI, FLASH_SCREEN, THEME, 3D_THEME, 3D_WALLPAPER,
 * LIVE_WALLPAPER); the alert's rule decides whether it shows.
 */
public final class SellingPointOccasion implements Occasion {
    private final Context context;
    private GuideManager.GuideType type;

    public SellingPointOccasion(Context context) {
        this.context = context;
        String id = PrefsManager.getInstance(AppContext2.PREFS_SELLING_POINT).getString("selling_point_id", null);
        String name = "SELLING_POINT_" + RemoteConfig.getString("unknown", "Application", "SellingPointAlert", id, "SellingPoint");
        for (GuideManager.GuideType guideType : GuideManager.GuideType.values()) {
            if (guideType.name().equals(name)) {
                type = guideType;
            }
        }
    }

    @Override
    public boolean shouldTrigger() {
        return type != null;
    }

    @Override
    public boolean trigger() {
        return GuideManager.getInstance().show(context, type);
    }

    @Override
    public int getType() {
        return OccasionType.SELLING_POINT.code;
    }
}
