package com.drarerix.emoticon.love.screen;

import android.view.View;

/** Lifts the folder's theme panel a little and lets it fall back, to show that it can be pulled up. */
public final class ThemeHintRunnable implements Runnable {
    private final FolderController controller;

    public ThemeHintRunnable(FolderController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        View panel = controller.panelView;
        if (panel == null || controller.panelState != 0) {
            return;
        }
        float rest = panel.getTranslationY();
        float lift = 24 * panel.getResources().getDisplayMetrics().density;
        panel.animate().translationY(rest - lift).setDuration(200)
                .withEndAction(() -> panel.animate().translationY(rest).setDuration(200).start()).start();
    }
}
