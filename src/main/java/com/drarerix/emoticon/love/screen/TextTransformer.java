package com.drarerix.emoticon.love.screen;

import android.inputmethodservice.InputMethodService;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

/**
 * Puts composing text in the case the editor asks for (all capitals for a caps-characters
 * field); any other text stays as it is.
 */
public final class TextTransformer {
    private TextTransformer() {
    }

    public static CharSequence transform(InputMethodService service, String text) {
        EditorInfo info = service.getCurrentInputEditorInfo();
        if (info != null && (info.inputType & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) != 0) {
            return text.toUpperCase();
        }
        return text;
    }
}
