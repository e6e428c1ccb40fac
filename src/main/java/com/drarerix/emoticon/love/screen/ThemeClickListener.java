/*
 * Click handler for the promote view's right-hand icon; it opens the themes screen, and that path
 * removes the popup without animation.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class ThemeClickListener implements View.OnClickListener {
    private final UninstallPromoteView view;

    @Override
    public final void onClick(View v) {
        view.onThemesClick();
    }

    ThemeClickListener(UninstallPromoteView view) {
        this.view = view;
    }
}
