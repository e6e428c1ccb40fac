package com.drarerix.emoticon.love.screen;

/**
 * Which tiers of the lucky toy collection are open (1: toys 4-12, 2: toys 13-36); kept in prefs,
 * an open tier stays open.
 */
public final class UnlockState {
    private static final String PREF_KEY_UNLOCKED_PREFIX = "pref_key_toy_tier_unlocked_";

    private UnlockState() {
    }

    public static boolean isUnlocked(int tier) {
        return PrefsManager.getInstance(AppContext.context).getBoolean(PREF_KEY_UNLOCKED_PREFIX + tier, false);
    }

    public static void unlock(int tier) {
        PrefsManager.getInstance(AppContext.context).putBoolean(PREF_KEY_UNLOCKED_PREFIX + tier, true);
    }
}
