/*
 * Logs a slide-up through the theme pager adapter's static logSlideUp, always with position 1, the
 * only value its constructor sets.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.customize.view.OnlineThemePage;

public final class ThemePageRefreshTask implements Runnable {
    private final int position;

    public ThemePageRefreshTask() {
        this.position = 1;
    }

    @Override
    public final void run() {
        OnlineThemePage.ThemePagerAdapter.logSlideUp(this.position);
    }
}
