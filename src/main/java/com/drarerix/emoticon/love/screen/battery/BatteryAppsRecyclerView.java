/*
 * Lists battery app entries: after inflation it creates a BatteryAppsAdapter and uses that
 * adapter's own layout manager, and setApps replaces the adapter's list contents and redraws.
 */
package com.drarerix.emoticon.love.screen.battery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.drarerix.emoticon.love.screen.BatteryAppInfo;
import com.drarerix.emoticon.love.screen.BatteryAppsAdapter;

import java.util.List;

/**
 * RecyclerView for battery apps screen
 */
public class BatteryAppsRecyclerView extends RecyclerView {
    BatteryAppsAdapter adapter;

    public BatteryAppsRecyclerView(Context context) {
        this(context, null);
    }

    public BatteryAppsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryAppsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new BatteryAppsAdapter(getContext());
        setAdapter(adapter);
        setLayoutManager(adapter.layoutManager);
    }

    public final void setApps(List<BatteryAppInfo> apps) {
        // The adapter exists only after onFinishInflate, so a call before then is ignored.
        if (adapter != null) {
            BatteryAppsAdapter appsAdapter = adapter;
            // Elements are copied into the adapter's own list, so later changes to the caller's
            // list do not show until setApps is called again.
            appsAdapter.apps.clear();
            appsAdapter.apps.addAll(apps);
            appsAdapter.notifyDataSetChanged();
        }
    }
}
