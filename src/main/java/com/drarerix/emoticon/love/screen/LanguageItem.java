package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the language list: the language's name, its subtype and the divider shown with it.
 * Subclasses add the name view where their row has it, beside their own controls.
 */
public abstract class LanguageItem extends LinearLayout {
    protected final TextView titleView;
    protected final int pad;
    private InputMethodSubtypeItem subtypeItem;
    private View segmentView;

    protected LanguageItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        titleView = new TextView(context);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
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
