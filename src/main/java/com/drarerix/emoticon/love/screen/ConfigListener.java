package com.drarerix.emoticon.love.screen;

/** Told when the ad SDK's config changes. */
public interface ConfigListener {
    void onConfigChanged();
}
