package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the input method through the InputMethodManager and the window's token. */
final class SecondaryImeController implements ImeController {
    private final InputMethodService service;

    SecondaryImeController(InputMethodService service) {
        this.service = service;
    }

    static boolean isAvailable(InputMethodService service) {
        return manager(service) != null;
    }

    private static InputMethodManager manager(InputMethodService service) {
        return (InputMethodManager) service.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private IBinder token() {
        return service.getWindow().getWindow().getAttributes().token;
    }

    @Override
    public void show() {
        manager(service).showSoftInputFromInputMethod(token(), 0);
    }

    @Override
    public void hide() {
        manager(service).hideSoftInputFromInputMethod(token(), 0);
    }
}
