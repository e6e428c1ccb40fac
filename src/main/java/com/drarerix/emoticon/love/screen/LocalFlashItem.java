package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

/** The call themes whose flash file is on this device (downloaded into the wash gif folder). */
public final class LocalFlashItem {
    private static List<ThemeItem4> localFlashes;

    private LocalFlashItem() {
    }

    /** Looks at the folder again. */
    public static synchronized void reload() {
        List<ThemeItem4> found = new ArrayList<>();
        for (ThemeItem4 theme : ThemeItem4.getAll()) {
            if (FlashDownloader.isDownloaded(theme.getFileName())) {
                found.add(theme);
            }
        }
        localFlashes = found;
    }

    public static synchronized List<ThemeItem4> getLocalFlashes() {
        if (localFlashes == null) {
            reload();
        }
        return new ArrayList<>(localFlashes);
    }
}
