package com.drarerix.emoticon.love.screen;

import java.io.File;

/** Paths of downloaded files, and the number a download is known by. */
public final class PathUtils {
    private PathUtils() {
    }

    public static String joinPath(String dir, String name) {
        return new File(dir, name).getPath();
    }

    /** The download of url into path: the same pair always gives the same number. */
    public static int indexInPath(String url, String path) {
        return (url + "\n" + path).hashCode() & 0x7fffffff;
    }
}
