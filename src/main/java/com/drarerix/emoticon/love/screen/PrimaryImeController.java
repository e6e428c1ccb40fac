package com.drarerix.emoticon.love.screen;

import android.inputmethodservice.InputMethodService;
import android.os.Build;

/** Shows and hides the input method through the service's own requests (Android 9 and later). */
final class PrimaryImeController implements ImeController {
    private final InputMethodService service;

    PrimaryImeController(InputMethodService service) {
        this.service = service;
    }

    static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    @Override
    public void show() {
        service.requestShowSelf(0);
    }

    @Override
    public void hide() {
        service.requestHideSelf(0);
    }
}
