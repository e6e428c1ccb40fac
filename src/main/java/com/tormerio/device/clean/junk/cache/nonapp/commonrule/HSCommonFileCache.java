package com.tormerio.device.clean.junk.cache.nonapp.commonrule;

import java.io.File;
import java.util.Locale;

/**
 * A file found by its type: 宇 is its path, 松 its size in bytes, 洋 its extension (the catalog the
 * scan groups by), 蕾 the package read from it when it is an APK.
 */
public class HSCommonFileCache {
    public String 宇;
    public long 松;
    public String 洋;
    public HSApkInfo 蕾;

    public HSCommonFileCache(File file) {
        this.宇 = file.getAbsolutePath();
        this.松 = file.length();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        this.洋 = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    /**
     * Whether the file has the given extension.
     */
    public boolean 松(String extension) {
        return 洋.equalsIgnoreCase(extension);
    }
}
