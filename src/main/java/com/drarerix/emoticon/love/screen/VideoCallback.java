package com.drarerix.emoticon.love.screen;

/** Waits for a live wallpaper's video for its loader, which prepares it once it is there. */
final class VideoCallback {
    final ResPackLoader owner;

    VideoCallback(ResPackLoader owner) {
        this.owner = owner;
    }
}
