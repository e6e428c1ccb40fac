package com.tormerio.inputmethod.suggestions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box shown inside the keyboard's web search bar.
 */
public class CustomSearchEditText extends EditText {
    public CustomSearchEditText(Context context) {
        super(context);
    }

    public CustomSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
