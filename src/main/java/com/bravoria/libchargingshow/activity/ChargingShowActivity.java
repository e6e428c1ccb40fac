/*
 * Shows the home screen as a two-column staggered grid driven by ChargingShowAdapter. onCreate
 * stores a preference flag, sets up the list and its spacing, and registers the activity as the
 * single ChargingShowManager listener, which onDestroy clears. onResume keeps a permission tip
 * item at position 0 in step with ChargingShowManager.isSupported(), and the listener callbacks
 * rebind the whole list.
 */
package com.bravoria.libchargingshow.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.bravoria.libchargingshow.adapter.ChargingShowPermissionBean;
import com.drarerix.emoticon.love.screen.BaseActivity2;
import com.drarerix.emoticon.love.screen.ChargingShowAdapter;
import com.drarerix.emoticon.love.screen.ChargingShowManager;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.HomeSettingsClickListener;
import com.drarerix.emoticon.love.screen.Res;

public class ChargingShowActivity extends BaseActivity2 implements ChargingShowManager.ChargingShowListener {
    private ChargingShowAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChargingShowActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Res.Layout2.activity_charging_show);

        // The flag is written as true on every creation of this screen.
        ChargingShowManager.getInstance().preferences.putBoolean("pref_record_open_charging_show", true);

        RecyclerView recyclerViews = findViewById(Res.Id.recycler_view);
        // With no item animator, inserting or removing the tip at position 0 shows at once,
        // without animation.
        recyclerViews.setItemAnimator(null);
        recyclerViews.addItemDecoration(new GridSpacingDecoration());
        adapter = new ChargingShowAdapter();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerViews.setLayoutManager(layoutManager);
        recyclerViews.setAdapter(adapter);
        findViewById(Res.Id.settings_entrance).setOnClickListener(new HomeSettingsClickListener(this));

        // The manager holds one listener, so registering here replaces any earlier one.
        ChargingShowManager.getInstance().listener = this;
        ChargingShowManager.getInstance().logPage("ChargingShow_HomePage_Show");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is added or removed while the list is empty, so the tip is only kept in step
        // once items exist.
        if (!adapter.items.isEmpty()) {
            ChargingShowManager.getInstance();
            boolean isPermissionOpen = ChargingShowManager.isSupported();
            boolean isFirstPositionPermissionTips = adapter.items.get(0) instanceof ChargingShowPermissionBean;
            // Of the four cases, only supported with the tip shown (remove it) and unsupported
            // without the tip (insert it) need work; the other two are already consistent.
            if (isPermissionOpen && isFirstPositionPermissionTips) {
                adapter.items.remove(0);
                adapter.notifyItemRemoved(0);
                // Removing position 0 shifts every remaining item by one, so the rest are rebound
                // to refresh their positions and span offsets.
                adapter.notifyItemRangeChanged(0, adapter.items.size());
            } else if (!isPermissionOpen && !isFirstPositionPermissionTips) {
                adapter.items.add(0, new ChargingShowPermissionBean());
                adapter.notifyItemInserted(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The listener is cleared only if it is still this instance, so a newer activity that
        // registered later is left in place.
        if (ChargingShowManager.getInstance().listener == this) {
            ChargingShowManager.getInstance().listener = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onEnableChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDismiss() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    final static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private GridSpacingDecoration() { }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int index = layoutParams.getSpanIndex();
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            int left;
            int right;
            int top = 0;
            int defaultHorizontal = DisplayUtils2.dpToPx(24);
            int bottom = DisplayUtils2.dpToPx(12);
            int halfHorizontal = DisplayUtils2.dpToPx(6);
            // Each item view must carry an Integer tag, because auto-unboxing a missing tag
            // throws; views tagged 2 get the 24 dp margin on both sides whatever their span.
            Integer viewType = (Integer) view.getTag();
            if (viewType == 2) {
                left = defaultHorizontal;
                right = defaultHorizontal;
            } else if (index == 0) {
                left = defaultHorizontal;
                right = halfHorizontal;
            } else if (index == spanCount - 1) {
                left = halfHorizontal;
                right = defaultHorizontal;
            } else {
                left = halfHorizontal;
                right = halfHorizontal;
            }
            outRect.left = left;
            outRect.right = right;
            outRect.top = top;
            outRect.bottom = bottom;
        }
    }
}
