package com.drarerix.emoticon.love.screen;

import java.util.Map;

/**
 * Reads the raw value at a path of the app's configuration (through SimpleRevealPopup, which
 * inherits it), for callers that cast it to the list or map they expect. The other reads go
 * straight to RemoteConfig, whose tree holds the values.
 */
public class BasePopupView {

    protected BasePopupView() {
    }

    /**
     * The list or map at path (for callers that cast it), or null.
     */
    public static Object getValue(String... path) {
        Map<String, ?> parent = RemoteConfig.getConfig(parentOf(path));
        return path.length == 0 ? parent : parent.get(path[path.length - 1]);
    }

    private static String[] parentOf(String[] path) {
        String[] parent = new String[Math.max(0, path.length - 1)];
        System.arraycopy(path, 0, parent, 0, parent.length);
        return parent;
    }
}
