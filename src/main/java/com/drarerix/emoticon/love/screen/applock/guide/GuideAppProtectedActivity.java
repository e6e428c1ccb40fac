package com.drarerix.emoticon.love.screen.applock.guide;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AppLockSetup;
import com.drarerix.emoticon.love.screen.GuideActivity;
import com.drarerix.emoticon.love.screen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * First use of app lock: the user picks the apps to lock, then sets a pattern or a PIN.
 * AppLockSetup keeps both and stores them when the password is confirmed.
 */
public class GuideAppProtectedActivity extends GuideActivity {
    private final List<ResolveInfo> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_guide_apps);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            if (!getPackageName().equals(info.activityInfo.packageName)) {
                apps.add(info);
            }
        }
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        ListView list = (ListView) findViewById(R.id.lock_guide_app_list);
        AppAdapter adapter = new AppAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String pkg = apps.get(position).activityInfo.packageName;
            AppLockSetup setup = AppLockSetup.getInstance();
            if (!setup.lockedApps.remove(pkg)) {
                setup.lockedApps.add(pkg);
            }
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.lock_guide_next).setOnClickListener(v -> {
            if (!AppLockSetup.getInstance().lockedApps.isEmpty()) {
                showPasswordStep();
            }
        });
    }

    private void showPasswordStep() {
        setContentView(R.layout.lock_guide_password);
        setupPasswordViews((password, type) -> {
            AppLockSetup setup = AppLockSetup.getInstance();
            setup.setCredential(password, type);
            setup.finishSetup(this);
        });
    }

    private final class AppAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lock_guide_app_item, parent, false);
            }
            ResolveInfo info = apps.get(position);
            PackageManager pm = getPackageManager();
            ((ImageView) convertView.findViewById(R.id.lock_guide_app_icon)).setImageDrawable(info.loadIcon(pm));
            ((TextView) convertView.findViewById(R.id.lock_guide_app_label)).setText(info.loadLabel(pm));
            ((CheckBox) convertView.findViewById(R.id.lock_guide_app_check)).setChecked(
                    AppLockSetup.getInstance().lockedApps.contains(info.activityInfo.packageName));
            return convertView;
        }
    }
}
