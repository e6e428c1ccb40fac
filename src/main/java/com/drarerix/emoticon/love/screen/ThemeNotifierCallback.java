/*
 * Runs after a ThemeImageHelper download finishes. When the promotion's icon is a remote URI it
 * downloads that as well, and it calls ThemeNotifier.cachePushTheme only after both downloads
 * succeed. A failure at either step clears is_cache_push_theme_info, so takeCachePushTheme then
 * finds no cached theme.
 */
package com.drarerix.emoticon.love.screen;

public final class ThemeNotifierCallback implements ThemeImageHelper.Callback {
    final ThemeNotifier notifier;
    final PromotionItem promotion;
    final PrefsManager prefs;

    public ThemeNotifierCallback(ThemeNotifier themeNotifier, PromotionItem promotionItem, PrefsManager prefsManager) {
        this.notifier = themeNotifier;
        this.promotion = promotionItem;
        this.prefs = prefsManager;
    }

    @Override
    public final void onDownloaded(ImageDownloader.DownloadItem downloadItem) {
        // A drawable or missing icon needs no download, so the theme is cached at once.
        if (this.promotion.icon == null || this.promotion.icon.type != 1) {
            ThemeNotifier.cachePushTheme(this.promotion.packageName);
            return;
        }
        ThemeImageHelper.getInstance().download(this.promotion.icon.getUri().toString(), new ThemeImageHelper.Callback() {
            @Override
            public final void onDownloaded(ImageDownloader.DownloadItem downloadItem) {
                ThemeNotifier.cachePushTheme(ThemeNotifierCallback.this.promotion.packageName);
            }

            @Override
            public final void onFailed() {
                ThemeNotifierCallback.this.prefs.putBoolean("is_cache_push_theme_info", false);
            }
        });
    }

    @Override
    public final void onFailed() {
        this.prefs.putBoolean("is_cache_push_theme_info", false);
    }
}
