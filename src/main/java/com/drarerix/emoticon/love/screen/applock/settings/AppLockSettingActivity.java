package com.drarerix.emoticon.love.screen.applock.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.BaseActivity3;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.forgetpassword.ForgetPasswordActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * App lock settings: when locked apps lock again (every time, or only after the screen went
 * off), the password, and which apps are locked.
 */
public class AppLockSettingActivity extends BaseActivity3 {
    private final List<ResolveInfo> apps = new ArrayList<>();
    private CheckBox relockCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.lock_settings_toolbar);
        toolbar.setTitle(R.string.lock_menu_settings);
        toolbar.setNavigationIcon(R.drawable.dp);
        toolbar.setNavigationOnClickListener(v -> finish());

        relockCheck = (CheckBox) findViewById(R.id.lock_settings_relock);
        relockCheck.setOnCheckedChangeListener((button, checked) ->
                AppLockProvider.setLockMode(checked ? 1 : 0));
        findViewById(R.id.lock_settings_password).setOnClickListener(v ->
                startActivity(new Intent(this, IdentityActivity.class)
                        .putExtra(IdentityActivity.EXTRA_CHANGE_PASSWORD, true)));
        findViewById(R.id.lock_settings_security_date).setOnClickListener(v ->
                startActivity(new Intent(this, ForgetPasswordActivity.class)
                        .putExtra(ForgetPasswordActivity.EXTRA_SET_SECURITY_DATE, true)));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            if (!getPackageName().equals(info.activityInfo.packageName)) {
                apps.add(info);
            }
        }
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        ListView list = (ListView) findViewById(R.id.lock_settings_apps);
        AppAdapter adapter = new AppAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String pkg = apps.get(position).activityInfo.packageName;
            if (AppLockProvider.isAppLocked(pkg)) {
                AppLockProvider.unlockApp(pkg);
                if (AppLockProvider.getLockedCount() == 0) {
                    AppLockProvider.stopMonitoring();
                }
            } else {
                AppLockProvider.lockApp(pkg);
                AppLockProvider.startMonitoring();
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        relockCheck.setChecked(AppLockProvider.getLockMode() == 1);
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
                    AppLockProvider.isAppLocked(info.activityInfo.packageName));
            return convertView;
        }
    }
}
