package com.drarerix.emoticon.love.screen.applock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The launchable apps (this app left out, sorted by name), a row each with its lock check box. */
public abstract class LockableAppsAdapter extends BaseAdapter {
    private final List<ResolveInfo> apps = new ArrayList<>();
    private final PackageManager pm;

    public LockableAppsAdapter(Context context) {
        pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            if (!context.getPackageName().equals(info.activityInfo.packageName)) {
                apps.add(info);
            }
        }
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
    }

    /** Whether the row of packageName shows as locked. */
    protected abstract boolean isLocked(String packageName);

    public String getPackageName(int position) {
        return apps.get(position).activityInfo.packageName;
    }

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
        ((ImageView) convertView.findViewById(R.id.lock_guide_app_icon)).setImageDrawable(info.loadIcon(pm));
        ((TextView) convertView.findViewById(R.id.lock_guide_app_label)).setText(info.loadLabel(pm));
        ((CheckBox) convertView.findViewById(R.id.lock_guide_app_check)).setChecked(isLocked(info.activityInfo.packageName));
        return convertView;
    }
}
