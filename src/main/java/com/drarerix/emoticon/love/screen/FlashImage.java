package com.drarerix.emoticon.love.screen;

import java.io.File;

/**
 * A call theme's flash animation: the file of the given flash index in the flash folder.
 */
public final class FlashImage {
    public final File file;
    public final int index;

    private FlashImage(File file, int index) {
        this.file = file;
        this.index = index;
    }

    public static FlashImage create(String dir, int index) {
        return new FlashImage(new File(dir, "flash_" + index + ".gif"), index);
    }
}
