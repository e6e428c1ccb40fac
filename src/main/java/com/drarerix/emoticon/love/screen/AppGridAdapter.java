package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The icons of the hide-apps grid. While apps are being picked (HideAppsPrefs.enabled) a tap
 * marks or unmarks an app to hide, and the marked ones show in full; else a tap opens the app and
 * a long press picks it up.
 */
public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.IconHolder> {
    private final Launcher launcher;
    private final AppListModel model;
    private final View.OnTouchListener touchListener;
    private final View.OnLongClickListener longClickListener;
    public final GridLayoutManager layoutManager;
    /** How far each item is moved from its cell, by adapter position. */
    public final SparseArray<Float> offsetX = new SparseArray<>();
    public final SparseArray<Float> offsetY = new SparseArray<>();
    private final List<ItemInfo> pinnedItems = new ArrayList<>();

    public AppGridAdapter(Launcher launcher, AppListModel model, View.OnTouchListener touchListener,
                          View.OnLongClickListener longClickListener) {
        this.launcher = launcher;
        this.model = model;
        this.touchListener = touchListener;
        this.longClickListener = longClickListener;
        layoutManager = new GridLayoutManager(launcher, AppConfig2.getInstance().grid.columns);
    }

    /** The apps that were hidden before: they stand first and start marked. */
    public void setPinnedItems(List<ItemInfo> items) {
        pinnedItems.clear();
        pinnedItems.addAll(items);
        notifyDataSetChanged();
    }

    public float getOffsetX(int position) {
        return offsetX.get(position, 0f);
    }

    public float getOffsetY(int position) {
        return offsetY.get(position, 0f);
    }

    @Override
    public int getItemCount() {
        return model.getCount();
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BubbleTextView icon = new BubbleTextView(launcher);
        icon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new IconHolder(icon);
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        final ItemInfo item = model.getItem(position);
        final BubbleTextView icon = (BubbleTextView) holder.itemView;
        icon.applyFromItemInfo(item);
        icon.setTranslationX(getOffsetX(position));
        icon.setTranslationY(getOffsetY(position));
        icon.setOnTouchListener(touchListener);
        if (HideAppsPrefs.enabled) {
            final String component = item.getComponentName().flattenToShortString();
            icon.setAlpha(launcher.hideAppsView.pendingApps.contains(component) ? 1f : 0.5f);
            icon.setOnLongClickListener(null);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launcher.hideAppsView.togglePending(component);
                    v.setAlpha(launcher.hideAppsView.pendingApps.contains(component) ? 1f : 0.5f);
                }
            });
        } else {
            icon.setAlpha(1f);
            icon.setOnClickListener(launcher);
            icon.setOnLongClickListener(longClickListener);
        }
    }

    static final class IconHolder extends RecyclerView.ViewHolder {
        IconHolder(View itemView) {
            super(itemView);
        }
    }
}
