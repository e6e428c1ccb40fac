/*
 * Forwards text changes from a TextWatcher to a replaceable listener. It passes the text, start
 * and before count when text changes, and the edited text afterwards; before-change events are
 * dropped.
 */
package com.drarerix.emoticon.love.screen;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextWatcherAdapter implements TextWatcher {
    public TextChangeListener listener;

    public TextWatcherAdapter(TextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null listener drops the event. The count argument is not passed on.
        if (this.listener != null) {
            this.listener.onTextChanged(s, start, before);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (this.listener != null) {
            this.listener.afterTextChanged(s);
        }
    }
}
