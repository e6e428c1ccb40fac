package com.drarerix.emoticon.love.screen;

public final class WeatherGuideSellingPoint extends BaseTipRule {

    @Override
    public TipManager.TipType getGuideType() {
        return TipManager.TipType.WEATHER_GUIDE;
    }

    @Override
    public TipManager.ShowState getShowState(TipManager.TipParams params) {
        // Shown counts 0 to 3 never show this tip.
        if (params.shownCount < 4) {
            return TipManager.ShowState.NOT_SHOW;
        }

        // Suppressed while the flag is on, while weather is refreshing, or once the weather detail
        // has been visited.
        if (FeatureFlags3.isEnabled() ||
                WeatherManager.getInstance().isRefreshing() ||
                PrefsManager.of(AppContext2.PREFS_WEATHER).getBoolean("weather.detail.visited", false)) {
            return TipManager.ShowState.NOT_SHOW;
        }

        // Shows at once when another tip is not current; otherwise it is queued after the current
        // tip.
        if (!params.isCurrent()) {
            return TipManager.ShowState.SHOW;
        }

        return TipManager.ShowState.SHOW_AFTER_CURRENT;
    }

    @Override
    public void onShow(TipManager.TipParams params) {
        EventBus.post("command_start_hint_animation");

        TipManager.getInstance().showNext();
    }

}
