package com.drarerix.emoticon.love.screen;

/**
 * Declares nothing beyond implementing AppsModel.Callbacks.
 */
final class NoOpCallbacks implements AppsModel.Callbacks {
    NoOpCallbacks() {
    }
}
