/*
 * Declares what a charging improver component offers: alert display and gating, storing and
 * updating app lists, app counts, event logging, finish notification and release.
 */
package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.memory.HSAppMemory;

import java.util.List;

public interface ChargingImproverView {
    void showAlert();

    boolean canShowAlert();

    void release();

    int getAppCount();

    void logEvent(String name, String... params);

    void saveAppList(List<HSAppMemory> appList);

    boolean hasResult();

    void updateAppList(List<HSAppMemory> appList);

    boolean isAlertAllowBack();

    void onActivityFinish();

    boolean isShowing();

    int getPendingCount();

    int getTotalCount();
}
