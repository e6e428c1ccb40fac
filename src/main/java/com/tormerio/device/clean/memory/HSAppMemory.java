package com.tormerio.device.clean.memory;

import com.tormerio.device.common.HSAppInfo;

/**
 * A running app and the memory its processes hold, in bytes.
 */
public class HSAppMemory extends HSAppInfo {
    private long size;

    public HSAppMemory(String packageName) {
        super(packageName);
    }

    public HSAppMemory(String packageName, long size) {
        super(packageName);
        this.size = size;
    }

    public long getSize() {
        return size;
    }
}
