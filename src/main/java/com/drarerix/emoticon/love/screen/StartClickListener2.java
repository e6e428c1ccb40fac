/*
 * Click handler that calls setRunning(true, true) on the StartStopButton, but only while the
 * button allows user actions and is not already running.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktoptips.content.game.StartStopButton;

public final class StartClickListener2 implements View.OnClickListener {
    private final StartStopButton button;

    public StartClickListener2(StartStopButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        if (button.allowUserAction && !button.running) {
            button.setRunning(true, true);
        }
    }
}
