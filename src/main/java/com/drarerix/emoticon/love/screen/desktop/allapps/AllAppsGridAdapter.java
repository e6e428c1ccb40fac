package com.drarerix.emoticon.love.screen.desktop.allapps;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.AppInfo;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.VerticalAppList;
import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

/**
 * The all-apps grid: one icon per app of the list, columnCount a row.
 */
public class AllAppsGridAdapter extends RecyclerView.Adapter<AllAppsGridAdapter.IconHolder> {
    /** The kinds of rows the drawer can show besides the apps. */
    public enum ViewType {
        PREDICTION, PROMOTION, GAME_PROMOTION, SET_AS_DEFAULT, TOP_AD_BANNER, BOTTOM_AD_BANNER
    }

    static final class IconHolder extends RecyclerView.ViewHolder {
        IconHolder(BubbleTextView view) {
            super(view);
        }
    }

    private final Launcher launcher;
    private final VerticalAppList appList;
    public int columnCount;
    public GridLayoutManager layoutManager;

    public AllAppsGridAdapter(Launcher launcher, VerticalAppList appList) {
        this.launcher = launcher;
        this.appList = appList;
        this.columnCount = appList.columnCount;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BubbleTextView view = new BubbleTextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(launcher);
        view.setOnLongClickListener(launcher);
        return new IconHolder(view);
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        ((BubbleTextView) holder.itemView).setApp(appList.items.get(position), false);
    }

    @Override
    public int getItemCount() {
        return appList.items.size();
    }
}
