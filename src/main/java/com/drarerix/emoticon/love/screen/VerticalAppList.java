package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps the drawer lists, in the order it shows them.
 */
public class VerticalAppList {
    public final List<AppInfo> items = new ArrayList<>();
    public int columnCount = 4;
    public AllAppsGridAdapter adapter;

    public void setApps(List<AppInfo> apps) {
        items.clear();
        items.addAll(apps);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
