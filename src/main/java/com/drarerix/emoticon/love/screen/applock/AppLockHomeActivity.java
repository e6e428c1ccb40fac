/*
 * Lists installed apps so the user can lock or unlock each one by tapping its row, and drives the
 * usage-access setup that app locking depends on. Every onStart rebuilds the list: it removes
 * duplicate packages, drops hidden ones, reloads lock times into lockedAppTimes, then sorts with
 * appComparator. lockedAppTimes is the shared state: the comparator, row binding, click toggles
 * and finish all read it, and toggles update it together with AppLockProvider. After sorting,
 * onStart either routes the user toward usage access or starts monitoring and may show a one-time
 * suggestion dialog; launchCount counts onStart calls, so the first-launch guide and the onResume
 * refresh depend on call order.
 */
package com.drarerix.emoticon.love.screen.applock;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drarerix.emoticon.love.screen.ActionBarHelper;
import com.drarerix.emoticon.love.screen.AccessSettings;
import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppConfig2;
import com.drarerix.emoticon.love.screen.AppIconData;
import com.drarerix.emoticon.love.screen.AppInfo;
import com.drarerix.emoticon.love.screen.AppLockMonitor;
import com.drarerix.emoticon.love.screen.BaseActivity3;
import com.drarerix.emoticon.love.screen.DrawableLoader;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.HiddenAppsStore;
import com.drarerix.emoticon.love.screen.LockSuggestionDialog;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ReceiverRegistry;
import com.drarerix.emoticon.love.screen.RemoteSettings;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.ToastHelper;
import com.drarerix.emoticon.love.screen.UsageAccessListener;
import com.drarerix.emoticon.love.screen.UsageStatsGuard;
import com.drarerix.emoticon.love.screen.UsageStatsGuardCallback;
import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderSelfieActivity;
import com.drarerix.emoticon.love.screen.applock.settings.AppLockSettingActivity;
import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppLockHomeActivity extends BaseActivity3 {

    /**
     * Read only in onCreate; onNewIntent replaces the intent but not this flag, so finish uses the
     * value from the launching intent.
     */
    private boolean fromNotification;

    private AppLockHomeActivity.AppListAdapter adapter;
    private MenuItem intruderItem;

    /**
     * Incremented at the end of each onStart: it is 1 during the first onStart, 2 at the first
     * onResume, and 3 or more after a later restart.
     */
    private int launchCount = 1;
    /**
     * Package name to lock timestamp for the apps that are currently locked. It is reloaded from
     * AppLockProvider in onStart and edited by row clicks, and containsKey is the test for locked
     * throughout this class.
     */
    private Map<String, Long> lockedAppTimes = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.el);
        Toolbar toolbar = (Toolbar) findViewById(R.id.mx);
        initToolbar(toolbar);
        ActionBarHelper actionBar = getActionBarHelper();

        assert actionBar != null;
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.i5));
        toolbar.setNavigationIcon(R.drawable.dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                AnalyticsLogger.logEvent("AppLock_ListPage_Parameter_Operation", "type", "Back");
            }
        });

        RecyclerView list = (RecyclerView) findViewById(R.id.a7_);


        assert list != null;
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppListAdapter();
        // Inflated with the list as parent only for layout params, with attach false; the adapter
        // places it at position 0, shifting every app row down by one.
        adapter.headerView = LayoutInflater.from(this).inflate(R.layout.kn, list, false);
        adapter.notifyItemInserted(0);
        list.setAdapter(adapter);

        // The same extra is read again below into fromNotification; here it also dismisses the
        // notification posted under this id and logs the entry.
        if(getIntent()!=null&&getIntent().getBooleanExtra("INTENT_EXTRA_IS_FROM_NOTIFICATION_SYSTEM", false)){
            final NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(665253);

            AnalyticsLogger.logEvent("NotiSystem_PushClicked_EnterMax",
                    "Type","AppLock");
        }

        if(getIntent()!=null){
            fromNotification=getIntent().getBooleanExtra("INTENT_EXTRA_IS_FROM_NOTIFICATION_SYSTEM",false);
        }
    }

    /**
     * Orders locked apps first, newest lock first, then by label ignoring case. Each term is -1, 0
     * or 1, weighted 4, 2 and 1, so the lock-time term outweighs the other two, whose sum is at
     * most 3. Example: app1 locked at 200 and app2 locked at 100 give time -1 and type 0, so -4
     * plus the name term is negative and app1 sorts first; two unlocked apps give 0 for both and
     * fall back to label order.
     */
    private Comparator<AppInfo> appComparator = new Comparator<AppInfo>() {

        @Override
        public int compare(AppInfo app1, AppInfo app2) {
            if (app1 == null || app2 == null) {
                return 0;
            } else {
                int score1 = 0;
                int score2 = 0;
                String packageName1 = app1.getPackageName();
                String packageName2 = app2.getPackageName();

                boolean isApp1LockedApp = lockedAppTimes.containsKey(packageName1);
                boolean isApp2LockedApp = lockedAppTimes.containsKey(packageName2);
                score1 += isApp1LockedApp ? 1 : 0;
                score2 += isApp2LockedApp ? 1 : 0;
                int type = score2 - score1;

                // Unlocked apps count as time 0, so any positive lock time sorts ahead of them.
                Long lockTime1 = lockedAppTimes.get(packageName1) == null ? 0 : lockedAppTimes.get(packageName1);
                Long lockTime2 = lockedAppTimes.get(packageName2) == null ? 0 : lockedAppTimes.get(packageName2);
                int time = (lockTime1 > lockTime2) ? -1 : ((lockTime1 < lockTime2) ? 1 : 0);

                String label1 = AppConfig2.getInstance().appInfoProvider.getLabel(app1).toString();
                String label2 = AppConfig2.getInstance().appInfoProvider.getLabel(app2).toString();
                int name = label1.compareToIgnoreCase(label2) <= 0 ? (label1.compareToIgnoreCase(label2) < 0 ? -1 : 0) : 1;
                return time * 4 + type * 2 + name;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        List<AppInfo> apps = AppConfig2.getInstance().appInfoProvider.getAll();

        // step 1: filter duplication apps
        List<AppInfo> filteredApps = new ArrayList<>(apps.size());
        // The first occurrence of each package name is kept and later duplicates are dropped.
        Map<String, AppInfo> packageNameMap = new HashMap<>(apps.size());
        for (AppInfo app : apps) {
            String packageName = app.getPackageName();
            if (!packageNameMap.containsKey(packageName)) {
                filteredApps.add(app);
                packageNameMap.put(packageName, app);
            }
        }
        // The result is written back into the list returned by getAll, so the following steps work
        // on that same list object.
        apps.clear();
        apps.addAll(filteredApps);

        // step 2: filter the hidden package
        Set<String> hiddenPackageNames = HiddenAppsStore.getPackages();
        List<AppInfo> killHiddenApps = new ArrayList<>();
        for(AppInfo info:apps){
            if (hiddenPackageNames.contains(info.getPackageName())) {
                killHiddenApps.add(info);

            }
        }
        // removeAll drops the collected AppInfo objects, so every entry whose package is hidden is
        // removed.
        apps.removeAll(killHiddenApps);

        // step 3: sort the list, first lock on top order by lock time
        this.lockedAppTimes.clear();
        // Must be refreshed before the sort, because appComparator reads lock times from this map.
        this.lockedAppTimes.putAll(AppLockProvider.getLockedTimes());
        adapter.apps.clear();
        adapter.apps.addAll(apps);
        // The header is not part of apps, so sorting never moves it from position 0.
        Collections.sort(adapter.apps, appComparator);
        adapter.notifyDataSetChanged();

        // step 4: show guide message
        if (AccessSettings.isUsageAccessMissing()) {
            int lockedCount = AppLockProvider.getLockedCount();
            if (lockedCount > 0) {
                // Remote flag defaulting to false; when it is true, the check-and-request path
                // runs on every such onStart instead of the first-launch guide.
                boolean whetherPopDialog = RemoteConfig.getBoolean(false, "Application", "AppLock", "WhetherPopAuthorizedAlert");
                if(whetherPopDialog) {
                    requestUsageAccess();
                }
                // guide the user to the usage access settings right after the app lock guide
                else if (launchCount == 1 && getIntent() != null && getIntent().getBooleanExtra("INTENT_EXTRA_IS_FIRST_LAUNCH_AFTER_GUIDE", false)) {
                    final UsageStatsGuard guard = UsageStatsGuard.getInstance();
                    AnalyticsLogger.logEvent("AppLock_SystemGrantPage_Show");
                    AppLockProvider.addWhitelist("com.android.settings");
                    AccessSettings.openUsageAccessPage(this);
                    AnalyticsLogger.logEvent("Authority_UsageAccess_Guide_showed ");
                    // The float window and the close-system-dialogs receiver stay in place while
                    // the user is on the settings page; onResume hides the window only once
                    // launchCount exceeds 2.
                    LauncherFloatWindowManager.getInstance().show(MainApplication.getAppContext(), LauncherFloatWindowManager.FloatWindowType.APP_LOCK,false);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    ReceiverRegistry.register(this, new UsageStatsGuardCallback(guard), filter);
                } else {
                    requestUsageAccess();
                }

            }
        } else {
            // Usage access is present: monitoring is started once and recorded in a preference, so
            // later starts only call initMonitor.
            AppLockProvider.initMonitor();
            RemoteSettings prefs = RemoteSettings.create(this, "app_lock");
            if (!prefs.getBooleanOr("PREF_KEY_HAVE_ALREADY_REGISTER_TOP_APP_LISTENING", false)) {
                AppLockProvider.startMonitoring();
                prefs.putBoolean("PREF_KEY_HAVE_ALREADY_REGISTER_TOP_APP_LISTENING", true);
            }

            // Defaults to true when remote config has no value.
            boolean whetherPopDialog = RemoteConfig.getBoolean(true,"Application","AppLock","RecommendEntrance","FirstLockSuccessfullyAlert");

            // step 5: show lock suggestion dialog
            if (whetherPopDialog && !prefs.getBooleanOr("PREF_KEY_HAVE_ALREADY_ENABLE_APP_LOCK", false)
                    && AppLockProvider.getLockedCount() > 0) {
                // The dialog gets a copy of the sorted list, so later changes to adapter.apps do
                // not reach it, plus the number of locked apps.
                List<AppInfo> list = new ArrayList<>(adapter.apps);
                int lockedCount = lockedAppTimes.size();
                showDialog(new LockSuggestionDialog(this, list, lockedCount));
                // Set after showing, so the suggestion appears at most once for this preference
                // store.
                prefs.putBoolean("PREF_KEY_HAVE_ALREADY_ENABLE_APP_LOCK", true);
            }
        }

        // Incremented after the guide check so that check sees 1 on the first start.
        launchCount++;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume comes with the usage access page just opened over this screen: its
        // hint stays until the user is back here.
        if (launchCount > 2) {
            // launchCount is already 2 at the first resume, so the float window is left as it is
            // until a later start raises the count to 3.
            LauncherFloatWindowManager.getInstance().setShowing(false);
            LauncherFloatWindowManager.getInstance().refresh();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.c, menu);
        menu.findItem(R.id.bfu).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(AppLockHomeActivity.this, AppLockSettingActivity.class));
                AnalyticsLogger.logEvent("AppLock_ListPage_Parameter_Operation", "type", "Settings");
                // Returning false leaves the click unconsumed, so normal menu handling still runs
                // after the activity is started.
                return false;
            }
        });

        intruderItem = menu.findItem(R.id.bfv);
        intruderItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(AppLockHomeActivity.this, IntruderSelfieActivity.class));
                AnalyticsLogger.logEvent("AppLock_ListPage_Parameter_Operation", "type", "Intruder");
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onStop() {
        super.onStop();
        UsageStatsGuard guard = UsageStatsGuard.getInstance();
        // Stops the guard monitor only when the activity is stopped but not destroyed, and clears
        // it so a later stop does not stop it again.
        if (guard.monitor != null && !ActivityUtils.isDestroyed(this)) {
            guard.monitor.stop();
            guard.monitor = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Replacing the intent makes the next onStart read the new extras, such as the
            // first-launch flag.
            setIntent(intent);

            if(intent.getBooleanExtra("INTENT_EXTRA_IS_FROM_NOTIFICATION_SYSTEM", false)){
                final NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(665253);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLockMonitor monitor = AppLockMonitor.getInstance();
        // Undoes the watch that requestUsageAccess registers, using the same AppOpsManager and the
        // same listener object kept on AppLockMonitor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && monitor.appOpsManager != null) {
            // Stop watching for usage access changes
            ((AppOpsManager) monitor.appOpsManager).stopWatchingMode((AppOpsManager.OnOpChangedListener) monitor.opChangedListener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the screen only when usage access is available, and the key is then
            // consumed. Otherwise it goes on to super.
            if (AccessSettings.isUsageAccessMissing()) {
                finish();
                AnalyticsLogger.logEvent("AppLock_ListPage_Parameter_Operation", "type", "Back");
                return true;
            }

            // With usage access granted, the back press is only logged and then handled by super.
            AnalyticsLogger.logEvent("AppLock_ListPage_Parameter_Operation", "type", "Back");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6635:
                // A cancelled result for this request code closes the list; other codes and
                // results are ignored.
                if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
        }
    }


    /**
     * Hands a task to UsageStatsGuard.checkAndRun. On Lollipop and later, with usage access still
     * missing, the task stores the app-ops service and a single listener on AppLockMonitor and
     * starts watching the usage-stats op for this package.
     */
    private void requestUsageAccess() {
        UsageStatsGuard.getInstance().checkAndRun(this, new Runnable() {
            public void run() {

                AppLockMonitor monitor = AppLockMonitor.getInstance();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AccessSettings.isUsageAccessMissing()) {
                    monitor.appOpsManager = MainApplication.getAppContext().getSystemService("appops");
                    if (monitor.appOpsManager != null) {
                        // Created only once and kept on the monitor, because onDestroy must pass
                        // the same object to stopWatchingMode.
                        if (monitor.opChangedListener == null) {
                            // Listener for usage access mode changes
                            monitor.opChangedListener = new UsageAccessListener(monitor);
                        }

                        // If not allowed to access the usage data
                        if (((AppOpsManager) monitor.appOpsManager).checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                                android.os.Process.myUid(), MainApplication.getAppContext().getPackageName()) !=
                                AppOpsManager.MODE_ALLOWED) {
                            // Watch for the user granting usage access
                            ((AppOpsManager) monitor.appOpsManager).startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                                    MainApplication.getAppContext().getPackageName(),
                                    (AppOpsManager.OnOpChangedListener) monitor.opChangedListener);
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void applyStatusBarColor() {
        ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.c0));
    }

    @Override
    public void finish() {
        super.finish();
        int count = lockedAppTimes.size();
        AnalyticsLogger.logEvent("AppLock_ListPage_LockApp_Number", "type", String.valueOf(count));

        if(count>0) {
            // custom toast layout
            View toastView = View.inflate(MainApplication.getAppContext(), R.layout.sf, null);
            TextView message = (TextView) toastView.findViewById(R.id.bb2);
            message.setText(R.string.gt);
            Toast toast = new Toast(MainApplication.getAppContext());
            toast.setView(toastView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }

        // Uses the flag captured in onCreate, not any later intent.
        if(fromNotification){
            FeatureFlags2.refresh(getBaseContext());
        }

    }
    /**
     * Prepends the optional header at position 0: getItemViewType returns 0 for it and 1 for app
     * rows, getItemCount adds one, and binding subtracts one. With headerView null, all three
     * reduce to a plain list of apps.
     */
    final class AppListAdapter extends RecyclerView.Adapter {

        List<AppInfo> apps = new ArrayList<>();

        View headerView;

        class AppViewHolder extends RecyclerView.ViewHolder {

            AppCompatImageView iconView;
            AppCompatImageView lockIcon;
            TextView labelView;

            AppViewHolder(View itemView) {
                super(itemView);
                // Header holders skip these lookups and keep null fields; binding never reads
                // them, because it skips view type 0.
                if (itemView != headerView) {
                    iconView = (AppCompatImageView) itemView.findViewById(R.id.aqo);
                    lockIcon = (AppCompatImageView) itemView.findViewById(R.id.aqq);
                    labelView = (TextView) itemView.findViewById(R.id.aqp);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 reuses the single header view instead of inflating a new row.
            if (headerView != null && viewType == 0) {
                return new AppViewHolder(headerView);
            } else {
                return new AppViewHolder(LayoutInflater.from(AppLockHomeActivity.this).inflate(R.layout.km, parent, false));
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (headerView != null && position == 0) {
                return 0;
            }

            return 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) != 0) {
                final int index;
                if (headerView == null) {
                    index = holder.getLayoutPosition();
                } else {
                    // Example with a header: layout position 3 maps to apps index 2.
                    index = holder.getLayoutPosition() - 1;
                }
                if (holder instanceof AppViewHolder) {
                    final AppViewHolder appHolder = (AppViewHolder) holder;
                    AppIconData iconData = AppConfig2.getInstance().appInfoProvider.getIconData(apps.get(index).getPackageName());
                    appHolder.iconView.setImageBitmap(iconData.icon);
                    final String label = iconData.label.toString();
                    appHolder.labelView.setText(label);
                    final String pkg = apps.get(index).getPackageName();
                    // The icon follows the map rather than AppLockProvider, so it stays in step
                    // with the toggles below.
                    if (lockedAppTimes.containsKey(pkg)) {
                        appHolder.lockIcon.setImageDrawable(DrawableLoader.getInstance().load(AppLockHomeActivity.this, R.drawable.dl, false));
                    } else {
                        appHolder.lockIcon.setImageDrawable(DrawableLoader.getInstance().load(AppLockHomeActivity.this, R.drawable.dm, false));
                    }

                    // A new listener on each bind captures this row's package and label. Each tap
                    // flips the lock in AppLockProvider and lockedAppTimes together and does not
                    // re-sort the list.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (lockedAppTimes.containsKey(pkg)) {
                                appHolder.lockIcon.setImageDrawable(DrawableLoader.getInstance().load(AppLockHomeActivity.this, R.drawable.dm, false));
                                AppLockProvider.unlockApp(pkg);
                                lockedAppTimes.remove(pkg);

                                // Monitoring stops when the last lock is removed.
                                if (lockedAppTimes.size() == 0) {
                                    AppLockProvider.stopMonitoring();
                                }

                                String btnString = AppLockHomeActivity.this.getString(R.string.jn, label);
                                ToastHelper.show(btnString, Toast.LENGTH_SHORT);
                            } else {
                                appHolder.lockIcon.setImageDrawable(DrawableLoader.getInstance().load(AppLockHomeActivity.this, R.drawable.dl, false));
                                AppLockProvider.lockApp(pkg);
                                lockedAppTimes.put(pkg, System.currentTimeMillis());

                                // A size of 1 right after the put means this is the first locked
                                // app, so monitoring starts; further locks leave it running.
                                if (lockedAppTimes.size() == 1) {
                                    AppLockProvider.startMonitoring();
                                }

                                // Each lock made while usage access is missing starts the request
                                // again.
                                if (AccessSettings.isUsageAccessMissing()) {
                                    requestUsageAccess();
                                }
                                String btnString = AppLockHomeActivity.this.getString(R.string.jm, label);
                                ToastHelper.show(btnString, Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            if (headerView == null) {
                return apps.size();
            } else {
                return apps.size() + 1;
            }
        }
    }
}
