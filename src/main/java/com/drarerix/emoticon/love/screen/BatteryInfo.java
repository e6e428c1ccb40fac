package com.drarerix.emoticon.love.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Battery level and charging state from the system's battery broadcast. While listeners are
 * registered it follows the broadcast and tells them of level and charging state changes.
 */
public final class BatteryInfo {
    private static final BatteryInfo INSTANCE = new BatteryInfo();
    /** Minutes a charger takes for one percent, in the speed, continuous and trickle stages. */
    private static final int SPEED_MINUTES = 1;
    private static final int CONTINUOUS_MINUTES = 2;
    private static final int TRICKLE_MINUTES = 4;

    public enum ChargingState {
        STATE_DISCHARGING, STATE_CHARGING_SPEED, STATE_CHARGING_CONTINUOUS, STATE_CHARGING_TRICKLE, STATE_CHARGING_FULL
    }

    public interface BatteryListener {
        void onTick(int tick);

        void onLevelChanged(int oldLevel, int newLevel);

        void onChargingStateChanged(ChargingState oldState, ChargingState newState);
    }

    private final List<BatteryListener> listeners = new ArrayList<>();
    private int level = -1;
    private ChargingState state;
    /** The application whose battery broadcasts the listeners hear. */
    private Context receiverContext;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update(intent);
        }
    };

    private BatteryInfo() {
    }

    public static BatteryInfo getInstance() {
        return INSTANCE;
    }

    public ChargingState getChargingState() {
        // With no listener (or one of an application that is gone) nothing keeps the state fresh,
        // so each call reads the battery again.
        if (state == null || listeners.isEmpty() || receiverContext != AppContext.getAppContext()) {
            update(AppContext.getAppContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
        }
        return state;
    }

    /** The charging state as a number: its place in ChargingState. */
    public int getMode() {
        return getChargingState().ordinal();
    }

    /** Minutes until the battery is full while charging, 0 otherwise. */
    public int getRemainingTime() {
        ChargingState current = getChargingState();
        if (current == ChargingState.STATE_DISCHARGING || current == ChargingState.STATE_CHARGING_FULL) {
            return 0;
        }
        int minutes = 0;
        for (int percent = Math.max(level, 0); percent < 100; percent++) {
            minutes += percent < 80 ? SPEED_MINUTES : percent < 95 ? CONTINUOUS_MINUTES : TRICKLE_MINUTES;
        }
        return minutes;
    }

    public void addListener(BatteryListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (listeners.size() == 1) {
            receiverContext = AppContext.getAppContext();
            receiverContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    public void removeListener(BatteryListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            receiverContext.unregisterReceiver(receiver);
        }
    }

    private void update(Intent intent) {
        int oldLevel = level;
        ChargingState oldState = state;
        int newLevel = 100;
        ChargingState newState = ChargingState.STATE_DISCHARGING;
        if (intent != null) {
            int rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (rawLevel >= 0 && scale > 0) {
                newLevel = rawLevel * 100 / scale;
            }
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            if (status == BatteryManager.BATTERY_STATUS_FULL) {
                newState = ChargingState.STATE_CHARGING_FULL;
            } else if (status == BatteryManager.BATTERY_STATUS_CHARGING || intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
                newState = newLevel >= 100 ? ChargingState.STATE_CHARGING_FULL : newLevel < 80 ? ChargingState.STATE_CHARGING_SPEED
                        : newLevel < 95 ? ChargingState.STATE_CHARGING_CONTINUOUS : ChargingState.STATE_CHARGING_TRICKLE;
            }
        }
        level = newLevel;
        state = newState;
        for (BatteryListener listener : new ArrayList<>(listeners)) {
            if (oldLevel != newLevel) {
                listener.onLevelChanged(oldLevel, newLevel);
            }
            if (oldState != newState) {
                listener.onChargingStateChanged(oldState, newState);
            }
        }
    }
}
