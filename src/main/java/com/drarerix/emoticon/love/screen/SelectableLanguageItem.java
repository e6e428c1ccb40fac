package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of an enabled language: its name, its keyboard layout (tap to change it), a tick when it
 * is the current language, and a delete button. Tapping the row selects the language.
 */
public class SelectableLanguageItem extends LinearLayout {
    public interface OnSelectListener {
        void onSelect(SelectableLanguageItem item);

        void onDeleteClick(SelectableLanguageItem item);

        void onLayoutClick(SelectableLanguageItem item);
    }

    private final TextView titleView;
    private final TextView layoutView;
    private final TextView tickView;
    private OnSelectListener listener;
    private InputMethodSubtypeItem subtypeItem;
    private View segmentView;
    private String kbdLayout = "";

    public SelectableLanguageItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        tickView = new TextView(context);
        tickView.setText("\u2713");
        tickView.setVisibility(INVISIBLE);
        addView(tickView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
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

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setListener(OnSelectListener listener) {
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

    public void setSegmentView(View view) {
        segmentView = view;
    }

    public View getSegmentView() {
        return segmentView;
    }
}
