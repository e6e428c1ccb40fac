package com.drarerix.emoticon.love.screen.desktop.allapps;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppDrawerController;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

/**
 * DRAFT (session 3, folders): the drawer's list over AppDrawerController's ListItems (types: 0 spacer,
 * 1/2/5/8 apps, 3 empty, 4 top banner, 6 set-as-default, 7 bottom banner). Replaces the stand-in over
 * VerticalAppList at the drawer join; untested, AnalyticsLogger call unchecked.
 */
public class AllAppsGridAdapter extends RecyclerView.Adapter<AllAppsGridAdapter.ItemHolder> {
    /** The kinds of rows the drawer can show besides the apps. */
    public enum ViewType {
        PREDICTION, PROMOTION, GAME_PROMOTION, SET_AS_DEFAULT, TOP_AD_BANNER, BOTTOM_AD_BANNER
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View view) {
            super(view);
        }
    }

    private final Launcher launcher;
    private final AppDrawerController store;
    private final View.OnLongClickListener longClickListener;
    private final View.OnTouchListener touchListener;
    public int columnCount = 4;
    /** The span count; AllAppsGridController keeps it equal to columnCount. */
    public int cellHeight = 4;
    public final GridLayoutManager layoutManager;
    public final RecyclerView.ItemDecoration decoration;
    public final Rect contentRect = new Rect();
    public String filterText = "";
    /** The list this adapter is attached to, null before. */
    public View hostView;
    /** Logs how far the drawer was scrolled when it was left. */
    public final Runnable slideTracker;

    public AllAppsGridAdapter(Launcher launcher, AppDrawerController store,
                              View.OnLongClickListener longClickListener, View.OnTouchListener touchListener) {
        this.launcher = launcher;
        this.store = store;
        this.longClickListener = longClickListener;
        this.touchListener = touchListener;
        layoutManager = new GridLayoutManager(launcher, cellHeight);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                AppDrawerController.ListItem item = store.items.get(position);
                return item.app != null ? 1 : layoutManager.getSpanCount();
            }
        });
        decoration = new RecyclerView.ItemDecoration() {
        };
        slideTracker = () -> {
            if (hostView instanceof RecyclerView) {
                AnalyticsLogger.logEvent("AppDrawer_Slide", new String[]{"Position",
                        String.valueOf(layoutManager.findLastVisibleItemPosition())});
            }
        };
    }

    /** Drops the ad rows; the store lists them again when ads load. */
    public void clearAds() {
        for (int i = store.items.size() - 1; i >= 0; i--) {
            int type = store.items.get(i).type;
            if (type == 4 || type == 7) {
                store.items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        hostView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        hostView = null;
    }

    @Override
    public int getItemViewType(int position) {
        return store.items.get(position).type;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1 || viewType == 2 || viewType == 5 || viewType == 8) {
            BubbleTextView icon = new BubbleTextView(parent.getContext());
            icon.setOnClickListener(launcher);
            icon.setOnLongClickListener(longClickListener);
            icon.setOnTouchListener(touchListener);
            view = icon;
        } else {
            view = new TextView(parent.getContext());
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        AppDrawerController.ListItem item = store.items.get(position);
        if (holder.itemView instanceof BubbleTextView && item.app != null) {
            ((BubbleTextView) holder.itemView).setApp(item.app, false);
        }
    }

    @Override
    public int getItemCount() {
        return store.items.size();
    }
}
