package com.drarerix.emoticon.love.screen.desktop.allapps;

import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravoria.gamecenter.Game;
import com.drarerix.emoticon.love.screen.AdAppEntry;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppDrawerController;
import com.drarerix.emoticon.love.screen.GameLauncher;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.NativeAdContainer;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;

/**
 * The vertical drawer's list over AppDrawerController's ListItems (types: 0 spacer, 1/2 apps, 3
 * empty, 4 top banner, 5 promotion, 6 set-as-default, 7 bottom banner, 8 game), one cell each for
 * apps, promotions and games, a whole row for the others.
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
                return item.type == 1 || item.type == 2 || item.type == 5 || item.type == 8 ? 1 : layoutManager.getSpanCount();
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
            icon.setOnClickListener(viewType == 5 ? v -> launcher.openAppFromView(v, "AppDrawer")
                    : viewType == 8 ? v -> GameLauncher.getInstance().launchGame((Game) v.getTag(), 2) : launcher);
            if (viewType <= 2) {
                icon.setOnLongClickListener(longClickListener);
            }
            icon.setOnTouchListener(touchListener);
            view = icon;
        } else if (viewType == 6) {
            view = launcher.getLayoutInflater().inflate(R.layout.ec, parent, false);
            view.setOnClickListener(launcher);
            view.findViewById(R.id.a74).setVisibility(View.VISIBLE);
            view.findViewById(R.id.a74).setOnClickListener(launcher);
        } else if (viewType == 4 || viewType == 7) {
            View content = launcher.getLayoutInflater().inflate(R.layout.e3, parent, false);
            NativeAdContainer container = new NativeAdContainer(parent.getContext());
            container.setContentView(content);
            container.setAdIconView((AcbNativeAdIconView) content.findViewById(R.id.ky));
            container.setAdTitleView((TextView) content.findViewById(R.id.a6d));
            container.setAdBodyView((TextView) content.findViewById(R.id.a6e));
            container.setAdActionView(content.findViewById(R.id.j0));
            container.setAdChoiceView((ViewGroup) content.findViewById(R.id.a6f));
            view = container;
        } else {
            view = new TextView(parent.getContext());
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        AppDrawerController.ListItem item = store.items.get(position);
        if (item.app instanceof AdAppEntry) {
            ((AdAppEntry) item.app).bindAdView((ViewGroup) holder.itemView);
        } else if (item.promotion != null) {
            ((BubbleTextView) holder.itemView).setPromotionItem(item.promotion, true, true);
        } else if (item.game != null) {
            ((BubbleTextView) holder.itemView).setGame(Uri.parse(item.game.iconUri), item.game.name, false, true);
            holder.itemView.setTag(item.game);
        } else if (holder.itemView instanceof BubbleTextView && item.app != null) {
            ((BubbleTextView) holder.itemView).setApp(item.app, false);
        }
    }

    @Override
    public int getItemCount() {
        return store.items.size();
    }
}
