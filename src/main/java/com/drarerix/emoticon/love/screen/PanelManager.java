package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The keyboard window's root: a bar on top (the customize bar) and below it the panel shown,
 * one at a time. Panels are created once per class and kept.
 */
public class PanelManager extends LinearLayout implements Panel.OnPanelActionListener {
    private final FrameLayout customizeBar;
    private final FrameLayout panelFrame;
    private final Map<Class<? extends Panel>, Panel> panels = new HashMap<>();
    private Panel currentPanel;
    private View keyboardView;
    private View webHistoryView;

    public PanelManager() {
        super(AppContext.getAppContext());
        setOrientation(VERTICAL);
        customizeBar = new FrameLayout(getContext());
        addView(customizeBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panelFrame = new FrameLayout(getContext());
        addView(panelFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setThemeBackgroundBitmap(Bitmap bitmap) {
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    public void setWebHistoryView(View view) {
        webHistoryView = view;
    }

    public ViewGroup getCustomizeBar() {
        return customizeBar;
    }

    public void setCustomizeBar(View bar) {
        customizeBar.removeAllViews();
        if (bar.getParent() != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        customizeBar.addView(bar);
    }

    public void setBarVisibility(int visibility) {
        customizeBar.setVisibility(visibility);
    }

    public Panel getCurrentPanel() {
        return currentPanel;
    }

    @Override
    public View getKeyboardView() {
        return keyboardView;
    }

    @Override
    public void switchPanel(Class<? extends Panel> panelClass) {
        showPanel(panelClass);
    }

    public void showPanel(Class<? extends Panel> panelClass, View contentView) {
        boolean viewChanged = keyboardView != contentView;
        keyboardView = contentView;
        if (viewChanged && currentPanel != null && currentPanel.getClass() == panelClass) {
            currentPanel.onHide(getHeight());
            currentPanel = null;
        }
        showPanel(panelClass);
    }

    /** Hides the current panel and shows the one of panelClass, made on first use. */
    public void showPanel(Class<? extends Panel> panelClass) {
        if (currentPanel != null && currentPanel.getClass() == panelClass) {
            return;
        }
        int height = getHeight();
        if (currentPanel != null) {
            currentPanel.onHide(height);
        }
        Panel panel = panels.get(panelClass);
        if (panel == null) {
            try {
                panel = panelClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create panel " + panelClass, e);
            }
            panels.put(panelClass, panel);
        }
        panel.attach(this, keyboardView);
        currentPanel = panel;
        View view = panel.getView();
        if (view == null) {
            view = panel.getContentView();
        }
        panelFrame.removeAllViews();
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            panelFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        panel.onShow(height);
    }

    public void release() {
        if (currentPanel != null) {
            currentPanel.onHide(getHeight());
            currentPanel = null;
        }
        for (Panel panel : panels.values()) {
            panel.onReset();
        }
        panels.clear();
        panelFrame.removeAllViews();
        customizeBar.removeAllViews();
    }
}
