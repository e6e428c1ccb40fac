package com.drarerix.emoticon.love.screen.applock.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.ListView;

import com.drarerix.emoticon.love.screen.BaseActivity3;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.LockableAppsAdapter;
import com.drarerix.emoticon.love.screen.applock.forgetpassword.ForgetPasswordActivity;

/**
 * App lock settings: when locked apps lock again (every time, or only after the screen went
 * off), the password, and which apps are locked.
 */
public class AppLockSettingActivity extends BaseActivity3 {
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

        ListView list = (ListView) findViewById(R.id.lock_settings_apps);
        LockableAppsAdapter adapter = new LockableAppsAdapter(this) {
            @Override
            protected boolean isLocked(String packageName) {
                return AppLockProvider.isAppLocked(packageName);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String pkg = adapter.getPackageName(position);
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
}
