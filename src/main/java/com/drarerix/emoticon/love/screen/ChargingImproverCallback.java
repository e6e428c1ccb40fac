package com.drarerix.emoticon.love.screen;

import android.content.Intent;

import com.drarerix.emoticon.love.screen.battery.BatteryCleanActivity;
import com.tormerio.device.clean.memory.HSAppMemory;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of the charging improver (ChargingStatistics hands each call here): its events go
 * to the analytics, and the apps picked on its screen go to the battery cleaner, which stops them.
 */
public final class ChargingImproverCallback implements ChargingImproverView {
    private final List<HSAppMemory> apps = new ArrayList<>();
    private boolean showing;

    @Override
    public void showAlert() {
        showing = true;
    }

    @Override
    public boolean canShowAlert() {
        return ChargingScreenGate.isImprovedChargingScreenEnabled() && ChargingScreenController.isActive();
    }

    @Override
    public void release() {
        apps.clear();
    }

    @Override
    public int getAppCount() {
        return apps.size();
    }

    @Override
    public void logEvent(String name, String... params) {
        AnalyticsLogger.logEvent(name, params);
    }

    @Override
    public void saveAppList(List<HSAppMemory> appList) {
        updateAppList(appList);
        ArrayList<String> packages = new ArrayList<>();
        for (HSAppMemory app : appList) {
            packages.add(app.getPackageName());
        }
        Intent intent = new Intent(AppContext.getAppContext(), BatteryCleanActivity.class)
                .putStringArrayListExtra("scanned_list", packages)
                .putExtra("isFromNewChargingReport", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getAppContext().startActivity(intent);
    }

    @Override
    public boolean hasResult() {
        return !apps.isEmpty();
    }

    @Override
    public void updateAppList(List<HSAppMemory> appList) {
        apps.clear();
        apps.addAll(appList);
    }

    @Override
    public boolean isAlertAllowBack() {
        return PrefsManager.getInstance().getBoolean("pref_key_charging_improver_allow_back", false);
    }

    @Override
    public void onActivityFinish() {
        showing = false;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public int getPendingCount() {
        return apps.size();
    }

    @Override
    public int getTotalCount() {
        return apps.size();
    }
}
