package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Frame clock of the spinner: message 1 runs one frame of the SpinController and asks for the next
 * one 16 ms later, until the handler's messages are removed (FingerGyroView.stopSpin).
 */
public final class SpinHandler extends Handler {
    private final SpinController controller;

    public SpinHandler(SpinController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            controller.step();
            sendEmptyMessageDelayed(1, 16L);
        }
    }
}
