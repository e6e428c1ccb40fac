package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.MenuPanel;

/**
 * The finger effect of the launcher's root view: the effect player in use (made on the first
 * touch, dropped when another effect is chosen), and the line below which touches belong to the
 * menu panel.
 */
public final class MagicFingerHelper implements ResultListener {
    public final Launcher launcher;
    public EffectPlayer coverage;
    /** The top of the menu panel's sheet on the screen. */
    public final int bottomBoundary;
    /**
     * From screen to window coordinates; the launcher's window fills the screen, so this is 0.
     */
    public int offsetY;

    public MagicFingerHelper(Launcher launcher) {
        this.launcher = launcher;
        this.bottomBoundary = DisplayUtils2.getScreenHeight(launcher)
                - (int) (MenuPanel.SHEET_HEIGHT_DP * launcher.getResources().getDisplayMetrics().density);
        EventBus.addObserver("magic_finger.refresh", this);
    }

    @Override
    public void onResult(String event, ScreenResult result) {
        coverage = null;
    }
}
