/*
 * Click handler for the promote view's right-hand text; it opens the themes screen through the
 * same path as the right-hand icon, which also dismisses the popup.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class RecommendClickListener implements View.OnClickListener {
    private final UninstallPromoteView view;

    @Override
    public final void onClick(View v) {
        view.onThemesRequested();
    }

    RecommendClickListener(UninstallPromoteView view) {
        this.view = view;
    }
}
