package com.tormerio.device.clean.junk.cache.nonapp.pathrule;

/**
 * A file or folder that a path rule names as junk: its path and its size in bytes.
 */
public class HSPathFileCache {
    public String path;
    public long size;

    public HSPathFileCache(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
