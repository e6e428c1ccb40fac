package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The hide-apps grid's apps: the recommended apps first, then all the others.
 */
public class AppListModel extends AppsList {
    public final Context context;
    public final List<ItemInfo> recommended = new ArrayList<>();

    public AppListModel(Context context) {
        this.context = context;
    }

    public void setRecommended(List<ItemInfo> list) {
        recommended.clear();
        recommended.addAll(list);
    }

    @Override
    public void clear() {
        super.clear();
        recommended.clear();
    }

    @Override
    public int getCount() {
        return recommended.size() + items.size();
    }

    @Override
    public ItemInfo getItem(int position) {
        if (position < recommended.size()) {
            return position >= 0 ? recommended.get(position) : null;
        }
        return super.getItem(position - recommended.size());
    }
}
