package com.tormerio.device.clean.junk.cache.app.nonsys.junk;

import com.tormerio.device.common.HSAppInfo;

/**
 * A folder of junk that an app keeps in shared storage: its cache folder while it is installed,
 * or all its data once it is gone (residual). Its type names the kind: {@link #TYPE_CACHE} or
 * {@link #TYPE_RESIDUAL}.
 */
public class HSAppJunkCache extends HSAppInfo {
    public static final String TYPE_CACHE = "Cache";
    public static final String TYPE_RESIDUAL = "Residual";

    public final String path;
    public final String type;
    private final long size;

    public HSAppJunkCache(String packageName, String path, String type, long size) {
        super(packageName);
        this.path = path;
        this.type = type;
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String getAppName() {
        return TYPE_RESIDUAL.equals(type) ? packageName : super.getAppName();
    }
}
