package com.tormerio.device.clean.junk.cache.nonapp.pathrule;

/**
 * A file or folder that a path rule names as junk: 洋 is its path, 松 its size in bytes.
 */
public class HSPathFileCache {
    public String 洋;
    public long 松;

    public HSPathFileCache(String path, long size) {
        this.洋 = path;
        this.松 = size;
    }
}
