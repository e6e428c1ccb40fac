package com.drarerix.emoticon.love.screen;

/** A flash placed on the desktop, by the index of the flash it shows. */
public final class DesktopFlash {
    public final int flashIndex;

    public DesktopFlash(int flashIndex) {
        this.flashIndex = flashIndex;
    }
}
