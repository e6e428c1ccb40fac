package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

/**
 * The flashes placed on the desktop, kept in the launcher prefs as their flash indexes
 * ("desktop_flashes", comma-separated).
 */
public final class DesktopFlashStore {
    private static final String KEY = "desktop_flashes";
    private static final DesktopFlashStore INSTANCE = new DesktopFlashStore();
    private List<DesktopFlash> flashes;

    public static DesktopFlashStore getInstance() {
        return INSTANCE;
    }

    /** The flashes on the desktop; reload re-reads them from the prefs. */
    public synchronized List<DesktopFlash> getFlashes(boolean reload) {
        if (reload || flashes == null) {
            flashes = new ArrayList<>();
            String stored = PrefsManager.getInstance(AppContext2.LAUNCHER_PREFS).prefs.getString(KEY, "");
            for (String index : stored.split(",")) {
                try {
                    flashes.add(new DesktopFlash(Integer.parseInt(index.trim())));
                } catch (NumberFormatException ignored) {
                    // an empty list or a broken entry
                }
            }
        }
        return new ArrayList<>(flashes);
    }
}
