package com.drarerix.emoticon.love.screen;

/** Waits for a live wallpaper's resource pack for its loader, which unzips it once it is there. */
final class PackCallback {
    final ResPackLoader owner;

    PackCallback(ResPackLoader owner) {
        this.owner = owner;
    }
}
