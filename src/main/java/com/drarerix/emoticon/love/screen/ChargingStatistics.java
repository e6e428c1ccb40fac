package com.drarerix.emoticon.love.screen;

import com.tormerio.device.clean.memory.HSAppMemory;

import java.util.List;

/**
 * The charging improver's link to the app: each call goes to the ChargingImproverView that the app
 * sets; without one, nothing is logged or kept and the alert lets the user go back.
 */
public final class ChargingStatistics {
    private static final ChargingStatistics INSTANCE = new ChargingStatistics();

    public ChargingImproverView delegate;

    private ChargingStatistics() {
    }

    public static ChargingStatistics getInstance() {
        return INSTANCE;
    }

    public void setCallback(ChargingImproverView delegate) {
        this.delegate = delegate;
    }

    public void logEvent(String name, String... params) {
        if (delegate != null) {
            delegate.logEvent(name, params);
        }
    }

    public boolean isAlertAllowBack() {
        return delegate == null || delegate.isAlertAllowBack();
    }

    public void saveAppList(List<HSAppMemory> appList) {
        if (delegate != null) {
            delegate.saveAppList(appList);
        }
    }

    public void onActivityFinish() {
        if (delegate != null) {
            delegate.onActivityFinish();
        }
    }
}
