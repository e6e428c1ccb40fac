package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.widget.TextView;

/**
 * A row of an enabled language: its name, its keyboard layout (tap to change it), a tick when it
 * is the current language, and a delete button. Tapping the row selects the language.
 */
public class SelectableLanguageItem extends LanguageItem {
    public interface OnSelectListener {
        void onSelect(SelectableLanguageItem item);

        void onDeleteClick(SelectableLanguageItem item);

        void onLayoutClick(SelectableLanguageItem item);
    }

    private final TextView layoutView;
    private final TextView tickView;
    private OnSelectListener listener;
    private String kbdLayout = "";

    public SelectableLanguageItem(Context context) {
        super(context);
        tickView = new TextView(context);
        tickView.setText("\u2713");
        tickView.setVisibility(INVISIBLE);
        addView(tickView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView.setPadding(pad / 2, 0, 0, 0);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        layoutView = new TextView(context);
        layoutView.setPadding(pad / 2, 0, pad / 2, 0);
        layoutView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLayoutClick(this);
            }
        });
        addView(layoutView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView deleteView = new TextView(context);
        deleteView.setText(R.string.language_delete);
        deleteView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClick(this);
            }
        });
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelect(this);
            }
        });
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setKBDLayout(String layout) {
        kbdLayout = layout == null ? "" : layout;
        layoutView.setText(kbdLayout.toUpperCase());
    }

    public String getKBDLayout() {
        return kbdLayout;
    }

    public void setTick(boolean ticked) {
        tickView.setVisibility(ticked ? VISIBLE : INVISIBLE);
    }
}
