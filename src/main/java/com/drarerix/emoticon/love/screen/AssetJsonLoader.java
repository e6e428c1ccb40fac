package com.drarerix.emoticon.love.screen;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Reads a bundled JSON asset into maps and lists through EncryptedJsonParser.
 */
public final class AssetJsonLoader {
    private AssetJsonLoader() {
    }

    /**
     * Null when the asset can't be opened; an asset that doesn't parse gives an empty map.
     */
    public static Map<String, Object> load(AssetManager assets, String name) {
        try (InputStream in = assets.open(name)) {
            return EncryptedJsonParser.parse(in);
        } catch (IOException e) {
            return null;
        }
    }
}
