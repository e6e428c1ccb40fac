package com.tormerio.device.common;

/**
 * An app that used the battery lately, with the seconds of battery that stopping it saves.
 */
public class HSAppUsageInfo extends HSAppInfo {
    private final long savedSeconds;

    public HSAppUsageInfo(String packageName, long savedSeconds) {
        super(packageName);
        this.savedSeconds = savedSeconds;
    }

    public long getSavedSeconds() {
        return savedSeconds;
    }
}
