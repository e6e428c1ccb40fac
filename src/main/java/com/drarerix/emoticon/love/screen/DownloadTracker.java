package com.drarerix.emoticon.love.screen;

/**
 * ApkDownloadManager's tracker of its downloads. The manager creates it and calls none of it yet.
 */
final class DownloadTracker {
}
