package com.drarerix.emoticon.love.screen;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The launcher's side panel, as the launcher activity provides it: whether it is on, its view,
 * the apps it lists, closing it, and messages the launcher hands on to it.
 */
public interface PanelCallbacks {
    void onMessage(int message);

    boolean closePanel();

    boolean isEnabled();

    View createView(ViewGroup parent);

    List<AppEntry2> getApps();
}
