/*
 * Guide rule for the weather hint that stays hidden until the show count reaches 4, and whenever
 * FeatureFlags3 is enabled, weather is refreshing or the weather detail was visited. Otherwise it
 * returns SHOW when params.isCurrent() is false and SHOW_AFTER_CURRENT when it is true.
 */
package com.drarerix.emoticon.love.screen;

public final class WeatherGuideSellingPoint extends BaseTipRule {

    @Override
    public GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.WEATHER_GUIDE;
    }

    @Override
    public GuideManager.ShowResult getShowState(GuideManager.GuideData params) {
        if (params.showCount < 4) {
            return GuideManager.ShowResult.NOT_SHOW;
        }

        if (FeatureFlags3.isEnabled() ||
                WeatherManager.getInstance().isRefreshing() ||
                PrefsManager.getInstance(AppContext2.PREFS_WEATHER).getBoolean("weather.detail.visited", false)) {
            return GuideManager.ShowResult.NOT_SHOW;
        }

        if (!params.isCurrent()) {
            return GuideManager.ShowResult.SHOW;
        }

        return GuideManager.ShowResult.SHOW_AFTER_CURRENT;
    }

    @Override
    public void onShow(GuideManager.GuideData params) {
        // Showing only posts the hint-animation command and then hands over to the next guide at
        // once.
        EventBus.post("command_start_hint_animation");

        GuideManager.getInstance().showNext();
    }

}
