package com.drarerix.emoticon.love.screen.applock.guide;

import android.os.Bundle;
import android.widget.ListView;

import com.drarerix.emoticon.love.screen.AppLockSetup;
import com.drarerix.emoticon.love.screen.GuideActivity;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.applock.LockableAppsAdapter;

/**
 * First use of app lock: the user picks the apps to lock, then sets a pattern or a PIN.
 * AppLockSetup keeps both and stores them when the password is confirmed.
 */
public class GuideAppProtectedActivity extends GuideActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_guide_apps);
        ListView list = (ListView) findViewById(R.id.lock_guide_app_list);
        LockableAppsAdapter adapter = new LockableAppsAdapter(this) {
            @Override
            protected boolean isLocked(String packageName) {
                return AppLockSetup.getInstance().lockedApps.contains(packageName);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String pkg = adapter.getPackageName(position);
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
}
