/*
 * Touch listener for the presentation panel that never consumes events, so the touched view
 * handles them as usual.
 */
package com.drarerix.emoticon.love.screen.applock.lockscreen;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener implements View.OnTouchListener {
    final PresentationPanelArea area;

    PanelTouchListener(PresentationPanelArea area) {
        this.area = area;
    }

    final public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
