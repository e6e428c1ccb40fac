/*
 * Touch handler that, while user actions are allowed, stops a running StartStopButton on
 * finger-down and returns true to consume that event; in every other case it returns false, so the
 * view handles the touch normally.
 */
package com.drarerix.emoticon.love.screen;

import android.view.MotionEvent;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktoptips.content.game.StartStopButton;

public final class StartTouchListener implements View.OnTouchListener {
    private final StartStopButton button;

    public StartTouchListener(StartStopButton button) {
        this.button = button;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (button.allowUserAction && event.getAction() == MotionEvent.ACTION_DOWN && button.running) {
            button.setRunning(false, true);
            return true;
        }
        return false;
    }
}
