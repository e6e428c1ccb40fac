/*
 * Shows the page's progress overlay and apply button. The button slides back to zero translation
 * over 400 ms when the page is selected, and is placed there at once otherwise.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class MenuShowRunnable implements Runnable {
    private final MenuState state;

    MenuShowRunnable(MenuState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        final MenuState menu = this.state;
        menu.pageView.progressOverlay.show();
        menu.pageView.applyButton.setVisibility(View.VISIBLE);
        if (!menu.pageView.isSelected) {
            menu.pageView.applyButton.setTranslationY(0f);
        } else {
            menu.pageView.applyButton.animate().translationY(0f).setDuration(400).
                    setInterpolator(menu.pageView.interpolator).start();
        }
    }
}
