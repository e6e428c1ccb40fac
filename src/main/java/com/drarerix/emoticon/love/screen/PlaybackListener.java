package com.drarerix.emoticon.love.screen;

/**
 * Told by the shared media player (MediaPlayerManager) when the video it plays for a surface
 * shows its first frame.
 */
public interface PlaybackListener {
    void onRenderingStart();
}
