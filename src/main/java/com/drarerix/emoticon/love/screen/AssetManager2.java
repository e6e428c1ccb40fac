package com.drarerix.emoticon.love.screen;

import java.util.HashMap;
import java.util.Map;

/** Keeps the state of the asset loads: the log level they report at and each asset's dependencies. */
public final class AssetManager2 {
    public static final class Settings {
        public int logLevel = Application2.LogLevel.LEVEL_ERROR;
    }

    public final Settings settings = new Settings();
    private final Map<String, Array2<AssetDescriptor>> dependencies = new HashMap<>();

    /** Records the assets that fileName depends on; a later injection adds to the earlier ones. */
    public synchronized void injectDependencies(String fileName, Array2<AssetDescriptor> assets) {
        Array2<AssetDescriptor> known = dependencies.get(fileName);
        if (known == null) {
            dependencies.put(fileName, known = new Array2<>());
        }
        for (AssetDescriptor asset : assets) {
            known.add(asset);
        }
    }
}
