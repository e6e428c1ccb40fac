/*
 * Holds at most one PanelManager at a time. createPanel releases any earlier manager, builds a new
 * one with the theme background and the search history view, and opens the search panel in the
 * given content view. showSearchPanel must only run after createPanel, because it dereferences the
 * manager without a null check.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.view.View;

public class KeyboardThemeHolder {
    private PanelManager panelManager;

    public KeyboardThemeHolder() {
    }

    public View createPanel(View contentView) {
        release();

        panelManager = new PanelManager();
        // Lazily create the shared 4x4 transparent bitmap
        if (BitmapHolder.emptyBitmap == null) {
            BitmapHolder.emptyBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            BitmapHolder.emptyBitmap.eraseColor(0);
        }
        panelManager.setThemeBackgroundBitmap(ThemeManager.getBitmap("keyboard_bg.jpg", BitmapHolder.emptyBitmap));
        panelManager.setWebHistoryView(SearchHistoryManager.getInstance().getHistoryView());
        panelManager.showPanel(SearchPanelView.class, contentView);

        return panelManager;
    }

    public void release() {
        if (panelManager != null) {
            panelManager.release();
            // Clearing the field makes a second release, or the release at the start of
            // createPanel, do nothing.
            panelManager = null;
        }
    }

    public void onPause() {

    }

    public void showSearchPanel() {
        panelManager.showPanel(SearchPanelView.class);
    }

}
