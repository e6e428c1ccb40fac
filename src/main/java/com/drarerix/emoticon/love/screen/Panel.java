package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

/**
 * One screen of the keyboard window, shown by PanelManager above or around the keyboard view.
 * Subclasses build their view in getView and may hand it to setContentView.
 */
public abstract class Panel {
    /** What a panel may ask of the keyboard window. */
    public interface OnPanelActionListener {
        View getKeyboardView();

        void switchPanel(Class<? extends Panel> panelClass);
    }

    protected final Context context = AppContext.getAppContext();
    /** The manager showing this panel; its bar sits above the panel. */
    protected PanelManager barView;
    protected OnPanelActionListener listener;
    private View keyboardView;
    private View contentView;

    final void attach(PanelManager manager, View keyboardView) {
        this.barView = manager;
        this.listener = manager;
        this.keyboardView = keyboardView;
    }

    /** Builds (or returns) the panel's view. */
    public abstract View getView();

    /** The keyboard view this panel was shown with. */
    public final View getPanelView() {
        return keyboardView;
    }

    protected final void setContentView(View view) {
        contentView = view;
    }

    final View getContentView() {
        return contentView;
    }

    public void onReset() {
    }

    public boolean onShow(int height) {
        return true;
    }

    public boolean onHide(int height) {
        return true;
    }
}
