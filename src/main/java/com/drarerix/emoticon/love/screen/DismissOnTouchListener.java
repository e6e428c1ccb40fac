/*
 * Dismisses the given PositionDialog on any touch, allowing state loss, and returns false so the
 * touch is not consumed.
 */
package com.drarerix.emoticon.love.screen;

import android.view.MotionEvent;
import android.view.View;

final class DismissOnTouchListener implements View.OnTouchListener {
    private final PositionDialog dialog;

    DismissOnTouchListener(PositionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        dialog.dismissAllowingStateLoss();
        return false;
    }
}
