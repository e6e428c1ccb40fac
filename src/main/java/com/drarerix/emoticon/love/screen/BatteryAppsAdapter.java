package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of BatteryAppsRecyclerView: each app's icon and name, one under the other.
 */
public final class BatteryAppsAdapter extends RecyclerView.Adapter<BatteryAppsAdapter.Holder> {
    public final List<BatteryAppInfo> apps = new ArrayList<>();
    public final LinearLayoutManager layoutManager;
    private final LayoutInflater inflater;

    public BatteryAppsAdapter(Context context) {
        layoutManager = new LinearLayoutManager(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.tools_app_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BatteryAppInfo app = apps.get(position);
        holder.icon.setImageDrawable(app.icon);
        holder.name.setText(app.label);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.tools_row_icon);
            name = view.findViewById(R.id.tools_row_name);
            view.findViewById(R.id.tools_row_check).setVisibility(View.GONE);
        }
    }
}
