package com.tormerio.device.clean.junk.cache.nonapp.commonrule;

import java.io.File;
import java.util.Locale;

/**
 * A file found by its type: its path, its size in bytes, its extension (the catalog the scan groups
 * by), and the package read from it when it is an APK.
 */
public class HSCommonFileCache {
    public String path;
    public long size;
    public String extension;
    public HSApkInfo apkInfo;

    public HSCommonFileCache(File file) {
        this.path = file.getAbsolutePath();
        this.size = file.length();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        this.extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    /**
     * Whether the file has the given extension.
     */
    public boolean hasExtension(String extension) {
        return this.extension.equalsIgnoreCase(extension);
    }
}
