/*
 * Card whose each render logs a Theme_Page_Bottom event. A tap goes to the shared
 * MoreClickListener, which calls openThemeTab to post a theme_tab_change event asking for tab
 * index 2.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.LayoutInflater;

public final class ThemeMoreView extends BaseCardView {
    public ThemeMoreView(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sc, this);
        setBackground(getResources().getDrawable(R.drawable.le));
        setOnClickListener(MoreClickListener.instance);
    }

    final static void openThemeTab() {
        final ScreenResult result = new ScreenResult();
        result.put("theme_tab", 2);
        EventBus.post("theme_tab_change", result);
    }

    @Override
    public final void render() {
        AnalyticsLogger.logEvent("Theme_Page_Bottom", new String[]{"type", "Hot"});
    }
}
