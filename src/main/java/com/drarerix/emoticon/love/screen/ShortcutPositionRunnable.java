/*
 * Finds the launcher's item view for id 41 and shows a PositionDialog anchored on it; does nothing
 * when no such view exists.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

final class ShortcutPositionRunnable implements Runnable {
    private final Launcher launcher;

    @Override
    public final void run() {
        Launcher launcher = this.launcher;
        BubbleTextView shortCutView = (BubbleTextView) launcher.findItemView(41, -1, null);
        if (shortCutView != null) {
            int[] location = new int[2];
            shortCutView.getLocationOnScreen(location);
            shortCutView.getMeasuredWidth();
            shortCutView.getMeasuredHeight();
            // The anchor is a third of the width in from the left edge and 90 percent of the
            // height down. A view at (100, 500) measuring 90 by 120 gives (130, 608).
            int offsetX = location[0] + shortCutView.getMeasuredWidth() / 3;
            int offsetY = (int) (location[1] + shortCutView.getMeasuredHeight() * 0.9f);
            launcher.showPositionDialog(PositionDialog.newInstance(offsetX, offsetY));
        }
    }

    ShortcutPositionRunnable(Launcher launcher) {
        this.launcher = launcher;
    }
}
