package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The icons of one folder page, in rank order, and a last tile that adds apps to the folder
 * (tag "AddButton"). Taps and long presses go to the folder screen; the icon being dragged stays
 * hidden, and icons that make room keep their offsets until the page is shown again.
 */
public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ICON = 0;
    private static final int TYPE_ADD = 1;

    private final Context context;
    private final AppsList apps;
    private final View.OnTouchListener touchListener;
    private final Launcher launcher;
    public final GridLayoutManager layoutManager;
    public final LayoutHelper layoutHelper = new LayoutHelper();
    /** The item being dragged; its icon is not shown. */
    public ItemInfo dragInfo;
    /** Positions waiting for a refresh and positions waiting to go. */
    public final List<Integer> pendingChanges = new ArrayList<>();
    public final List<Integer> pendingRemoves = new ArrayList<>();
    public final SparseArray<Float> offsetX = new SparseArray<>();
    public final SparseArray<Float> offsetY = new SparseArray<>();

    /** The number of columns of the page. */
    public final class LayoutHelper {
        public void setColumns(int columns) {
            layoutManager.setSpanCount(Math.max(1, columns));
            notifyDataSetChanged();
        }
    }

    public FolderAdapter(Context context, AppsList apps, View.OnTouchListener touchListener, Launcher launcher) {
        this.context = context;
        this.apps = apps;
        this.touchListener = touchListener;
        this.launcher = launcher;
        layoutManager = new GridLayoutManager(context, Math.max(1, AppConfig2.getInstance().grid.columns));
    }

    public float getOffsetX(int position) {
        return offsetX.get(position, 0f);
    }

    public float getOffsetY(int position) {
        return offsetY.get(position, 0f);
    }

    @Override
    public int getItemCount() {
        return apps.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < apps.getCount() ? TYPE_ICON : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view;
        if (viewType == TYPE_ICON) {
            view = new BubbleTextView(context);
            view.setOnLongClickListener(launcher.folder);
        } else {
            view = new TextView(context);
            view.setGravity(android.view.Gravity.CENTER);
            view.setText("+");
            view.setTextSize(32);
            view.setTag("AddButton");
        }
        view.setOnClickListener(launcher.folder);
        view.setOnTouchListener(touchListener);
        int height = (int) (96 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_ICON) {
            ItemInfo item = apps.getItem(position);
            ((BubbleTextView) view).applyFromItemInfo(item);
            view.setVisibility(item == dragInfo ? View.INVISIBLE : View.VISIBLE);
        }
        view.setTranslationX(getOffsetX(position));
        view.setTranslationY(getOffsetY(position));
    }
}
