package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps the drawer lists, in the order it shows them; apps hidden with the hide-apps settings
 * are left out.
 */
public class VerticalAppList {
    public final List<AppInfo> items = new ArrayList<>();
    public int columnCount = 4;
    public AllAppsGridAdapter adapter;

    /** The drawer's folders in the order it shows them; its list holds apps only, so none. */
    public List<FolderInfo> getFolderInfoInOrder() {
        return new ArrayList<>();
    }

    public void setApps(List<AppInfo> apps) {
        List<String> hiddenList = HideAppsPrefs.getHiddenComponents();
        items.clear();
        for (AppInfo app : apps) {
            if (!hiddenList.contains(app.component.flattenToShortString())) {
                items.add(app);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
