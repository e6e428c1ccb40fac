package android.app.wallpaper;

/**
 * Test stand-in: Robolectric's WallpaperManager shadow names this Android 16 class, which the
 * Android 15 jar lacks, so without it WallpaperManager cannot load in tests.
 */
public final class WallpaperDescription {
}
