/*
 * A single shared click listener, used by the list footer, that posts a "theme_tab_change" event
 * carrying theme_tab = 2.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class ThemeTabClickListener implements View.OnClickListener {
    static final View.OnClickListener instance = new ThemeTabClickListener();

    private ThemeTabClickListener() {
    }

    @Override
    public final void onClick(View v) {
        ScreenResult result = new ScreenResult();
        result.put("theme_tab", 2);
        EventBus.post("theme_tab_change", result);
    }
}
