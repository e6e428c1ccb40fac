package com.drarerix.emoticon.love.screen;

import java.util.Map;

/**
 * Reads a section of the app's configuration as a map.
 */
public final class PreferenceReader {

    private PreferenceReader() {
    }

    /**
     * The map at path, empty when there is none; lists in it come back as lists.
     */
    public static Map<String, ?> readMap(String... path) {
        return RemoteConfig.getConfig(path);
    }
}
