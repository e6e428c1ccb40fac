package com.tormerio.device.clean.junk.cache.app.sys;

import com.tormerio.device.common.HSAppInfo;

/**
 * The cache an installed app holds, as the system counts it, with the folder that can be cleared.
 */
public class HSAppSysCache extends HSAppInfo {
    public final String path;
    private final long size;

    public HSAppSysCache(String packageName, String path, long size) {
        super(packageName);
        this.path = path;
        this.size = size;
    }

    public long getSize() {
        return size;
    }
}
