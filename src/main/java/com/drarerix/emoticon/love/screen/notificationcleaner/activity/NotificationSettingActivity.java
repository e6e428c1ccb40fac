package com.drarerix.emoticon.love.screen.notificationcleaner.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.BaseScreenActivity;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SettingToggleClickListener;
import com.drarerix.emoticon.love.screen.UnblockToggleClickListener;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The notification cleaner's settings: the cleaner's switch, then every app with its own switch
 * (on: its notifications are taken in; off: they are left alone).
 */
public class NotificationSettingActivity extends BaseScreenActivity {

    private View divider;
    private AppListAdapter adapter;

    public static View getDivider(NotificationSettingActivity activity) {
        return activity.divider;
    }

    @Override
    public boolean isBackNavigable() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools_notification_settings);
        setTitle(R.string.a3m);
        divider = findViewById(R.id.tools_settings_divider);
        RecyclerView list = findViewById(R.id.tools_settings_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppListAdapter(this, loadApps());
        list.setAdapter(adapter);
        refresh();
    }

    /** Shows the cleaner's switch and the apps as they are now. */
    public void refresh() {
        divider.setVisibility(NotificationCleanerProvider.isEnabled() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private List<AppItem> loadApps() {
        PackageManager pm = getPackageManager();
        List<AppItem> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            String packageName = info.activityInfo.packageName;
            if (packageName.equals(getPackageName())) {
                continue;
            }
            boolean listed = false;
            for (AppItem app : apps) {
                listed |= app.packageName.equals(packageName);
            }
            if (!listed) {
                AppItem app = new AppItem();
                app.packageName = packageName;
                app.label = String.valueOf(info.loadLabel(pm));
                app.checked = NotificationCleanerProvider.isAppBlocked(packageName);
                apps.add(app);
            }
        }
        Collections.sort(apps, (a, b) -> a.label.compareToIgnoreCase(b.label));
        return apps;
    }

    /** One app: its name and whether the cleaner takes its notifications. */
    public static final class AppItem {
        public String packageName;
        public String label;
        public boolean checked;
    }

    public static final class SwitchViewHolder extends RecyclerView.ViewHolder {
        public final SwitchCompat switchCompat;

        SwitchViewHolder(View view) {
            super(view);
            switchCompat = view.findViewById(R.id.tools_settings_switch);
        }
    }

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final View container;
        public final CompoundButton toggle;

        AppViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.tools_row_icon);
            name = view.findViewById(R.id.tools_row_name);
            container = view.findViewById(R.id.tools_row_size);
            toggle = view.findViewById(R.id.tools_row_check);
        }
    }

    /** The cleaner's switch first, then the apps. */
    public static final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final NotificationSettingActivity settingActivity;
        private final List<AppItem> apps;

        AppListAdapter(NotificationSettingActivity settingActivity, List<AppItem> apps) {
            this.settingActivity = settingActivity;
            this.apps = apps;
        }

        @Override
        public int getItemCount() {
            return apps.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                return new SwitchViewHolder(inflater.inflate(R.layout.tools_notification_switch_row, parent, false));
            }
            return new AppViewHolder(inflater.inflate(R.layout.tools_notification_app_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SwitchViewHolder) {
                SwitchViewHolder switchHolder = (SwitchViewHolder) holder;
                switchHolder.switchCompat.setChecked(NotificationCleanerProvider.isEnabled());
                switchHolder.itemView.setOnClickListener(new SettingToggleClickListener(this, switchHolder));
                return;
            }
            AppViewHolder appHolder = (AppViewHolder) holder;
            AppItem app = apps.get(position - 1);
            appHolder.name.setText(app.label);
            try {
                appHolder.icon.setImageDrawable(settingActivity.getPackageManager().getApplicationIcon(app.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                appHolder.icon.setImageResource(R.drawable.ahv);
            }
            appHolder.toggle.setChecked(app.checked);
            appHolder.container.setVisibility(app.checked ? View.VISIBLE : View.GONE);
            appHolder.itemView.setOnClickListener(new UnblockToggleClickListener(this, app, appHolder));
        }
    }
}
