package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

/**
 * Theme pictures (banners, campaign backgrounds, push pictures) kept on disk by their url, so
 * that they show at once and without the network.
 */
public final class ThemeImageHelper {
    public interface Callback {
        void onDownloaded(ImageDownloader.DownloadItem downloadItem);

        void onFailed();
    }

    private static ThemeImageHelper instance;
    private static File dir;

    private ThemeImageHelper() {
    }

    public static synchronized ThemeImageHelper getInstance() {
        if (instance == null) {
            init();
            instance = new ThemeImageHelper();
        }
        return instance;
    }

    /** Makes the folder of the pictures. */
    public static synchronized void init() {
        if (dir == null) {
            dir = new File(AppContext.getAppContext().getFilesDir(), "theme_images");
        }
        dir.mkdirs();
    }

    /** The file that holds, or will hold, the picture of that url. */
    public static File getImageFile(String url) {
        init();
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    public static String getLocalPath(String url) {
        return getImageFile(url).getPath();
    }

    public static boolean exists(String url) {
        return url != null && getImageFile(url).exists();
    }

    /** The kept picture, or null. */
    public Bitmap loadBitmap(String url) {
        return exists(url) ? BitmapFactory.decodeFile(getLocalPath(url)) : null;
    }

    public void evict(String url) {
        if (url != null) {
            getImageFile(url).delete();
        }
    }

    /** Fetches the picture in the background; the callback, if any, hears on the main thread. */
    public void download(final String url, final Callback callback) {
        UiHandler.runInBackground(() -> {
            try {
                final ImageDownloader.DownloadItem item = ImageDownloader.download(url, getImageFile(url));
                if (callback != null) {
                    UiHandler.post(() -> callback.onDownloaded(item));
                }
            } catch (IOException e) {
                if (callback != null) {
                    UiHandler.post(callback::onFailed);
                }
            }
        });
    }
}
