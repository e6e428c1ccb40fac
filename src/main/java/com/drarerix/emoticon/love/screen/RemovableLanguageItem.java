package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a language that can be added; tapping it adds it to the enabled languages.
 */
public class RemovableLanguageItem extends LinearLayout {
    public interface OnRemoveListener {
        void onItemClick(RemovableLanguageItem item);
    }

    private final TextView titleView;
    private OnRemoveListener listener;
    private InputMethodSubtypeItem subtypeItem;
    private View segmentView;

    public RemovableLanguageItem(Context context, byte unused) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        titleView = new TextView(context);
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

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setListener(OnRemoveListener listener) {
        this.listener = listener;
    }

    public void setImeSubtypeListItem(InputMethodSubtypeItem item) {
        this.subtypeItem = item;
    }

    public InputMethodSubtypeItem getImeSubtypeListItem() {
        return subtypeItem;
    }

    public String getLocale() {
        return subtypeItem.subtype.getLocale();
    }

    public void setSegmentView(View view) {
        segmentView = view;
    }

    public View getSegmentView() {
        return segmentView;
    }
}
