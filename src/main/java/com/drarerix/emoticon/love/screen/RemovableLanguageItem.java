package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.widget.TextView;

/**
 * A row of a language that can be added; tapping it adds it to the enabled languages.
 */
public class RemovableLanguageItem extends LanguageItem {
    public interface OnRemoveListener {
        void onItemClick(RemovableLanguageItem item);
    }

    private OnRemoveListener listener;

    public RemovableLanguageItem(Context context, byte unused) {
        super(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView addView = new TextView(context);
        addView.setText("+");
        addView(addView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(this);
            }
        });
    }

    public void setListener(OnRemoveListener listener) {
        this.listener = listener;
    }
}
