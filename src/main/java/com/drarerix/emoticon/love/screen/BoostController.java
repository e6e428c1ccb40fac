package com.drarerix.emoticon.love.screen;

/**
 * Which alert the boost icon shows: none (the plain icon), memory (RAM), battery or CPU
 * temperature. ClockTimeReceiver applies and clears them as the device's state changes; each
 * change is kept in the preferences and told with the "boost_icon_changed" event.
 */
public final class BoostController {
    public static final String EVENT_CHANGED = "boost_icon_changed";
    private static final String KEY_TYPE = "boost_icon_type";
    private static final BoostController INSTANCE = new BoostController();

    /** A boost that is running now; its alert is shown again on each tick until it ends. */
    public static BoostType activeBoost;

    /** The alert the icon shows, null for the plain icon. */
    public BoostType boostType;
    /** Ticks in a row on which the CPU alert was due. */
    public int pendingCount;

    private BoostController() {
        String stored = PrefsManager.getInstance(AppContext2.PREFS_MAIN).getString(KEY_TYPE, null);
        boostType = stored == null ? null : BoostType.valueOf(stored);
    }

    public static BoostController getInstance() {
        return INSTANCE;
    }

    /**
     * Shows (show true) the alert of the type in place of the one shown, or clears it (show false)
     * when it is the one shown. Returns whether the icon changed.
     */
    public boolean applyBoost(BoostType type, boolean show) {
        if (show == (boostType == type)) {
            return false;
        }
        setType(show ? type : null);
        return true;
    }

    /** Takes the alert of the type off the icon, so that it can be applied afresh. */
    public void releaseBoost(BoostType type, boolean notify) {
        if (boostType != type) {
            return;
        }
        boostType = null;
        PrefsManager.getInstance(AppContext2.PREFS_MAIN).putString(KEY_TYPE, null);
        if (notify) {
            EventBus.post(EVENT_CHANGED);
        }
    }

    private void setType(BoostType type) {
        boostType = type;
        PrefsManager.getInstance(AppContext2.PREFS_MAIN).putString(KEY_TYPE, type == null ? null : type.name());
        EventBus.post(EVENT_CHANGED);
    }
}
