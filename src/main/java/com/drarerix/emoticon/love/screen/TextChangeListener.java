package com.drarerix.emoticon.love.screen;

import android.text.Editable;

public interface TextChangeListener {
    void afterTextChanged(Editable s);

    /**
     * Unlike TextWatcher, this takes only start and count.
     */
    void onTextChanged(CharSequence s, int start, int count);
}
