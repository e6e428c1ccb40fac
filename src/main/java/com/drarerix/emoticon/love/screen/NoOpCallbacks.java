package com.drarerix.emoticon.love.screen;

/**
 * Declares nothing beyond implementing the app drawer's AppListListener.
 */
final class NoOpCallbacks implements AppDrawerController.AppListListener {
    NoOpCallbacks() {
    }
}
