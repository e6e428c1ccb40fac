package com.drarerix.emoticon.love.screen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;

import com.drarerix.emoticon.love.screen.customize.WallpaperInfo;
import com.themelab.launcher.ICustomizeService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the list of local wallpapers (the bundled ones), the one applied last, and saves uploaded
 * pictures to the gallery.
 */
public final class WallpaperHelper {
    /** Bundled wallpapers, and the thumbnails shown for them. */
    public static final int[] wallpaperIds = {R.drawable.wallpaper};
    public static final int[] thumbnails = {R.drawable.wallpaper};

    static final String PREFS = "wallpapers";
    static final String KEY_CURRENT = "current_wallpaper";
    public static final String EVENT_REFRESH = "notification_refresh_local_wallpaper";

    private static WallpaperHelper instance;

    final ContentResolver resolver;
    /** Background tasks go through TaskRunner's static post. */
    final TaskRunner taskRunner = null;
    final Context context;
    private final List<WallpaperInfo> cache = new ArrayList<>();
    /** Set by prepare() while the app itself changes the wallpaper. */
    boolean settingWallpaper;

    public interface LoadCallback {
        void onLoaded(List<WallpaperInfo> wallpapers);
    }

    private WallpaperHelper(Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();
    }

    public static synchronized WallpaperHelper getInstance() {
        if (instance == null) {
            instance = new WallpaperHelper(MainApplication.getAppContext());
        }
        return instance;
    }

    public static long getUpdateInterval() {
        return TimeUnit.DAYS.toMillis(1);
    }

    public static List<WallpaperInfo> emptyList() {
        return new ArrayList<>();
    }

    /** Adds the bundled wallpapers whose resource name holds the keyword. */
    static void collectWallpapers(List<WallpaperInfo> out, String keyword) {
        Context context = MainApplication.getAppContext();
        for (int id : wallpaperIds) {
            String name = context.getResources().getResourceEntryName(id);
            if (name.contains(keyword)) {
                out.add(WallpaperInfo.forStatic(name));
            }
        }
    }

    /** The wallpapers of the service's current package; none without a service. */
    static List<WallpaperInfo> fetchServiceWallpapers(ICustomizeService service) {
        List<WallpaperInfo> list = emptyList();
        if (service != null) {
            collectWallpapers(list, "");
        }
        return list;
    }

    /** Loads the local wallpapers afresh; the list announces EVENT_REFRESH when they arrive. */
    public void loadLocalWallpapers(ICustomizeService service) {
        new UpgradeLocalWallpapersTask(this, service).run();
    }

    public synchronized List<WallpaperInfo> getWallpapers() {
        return new ArrayList<>(cache);
    }

    public synchronized void clearCache() {
        cache.clear();
    }

    synchronized void deliverResult(List<WallpaperInfo> wallpapers) {
        cache.addAll(wallpapers);
        notifyDataChanged();
    }

    void notifyDataChanged() {
        EventBus.post(EVENT_REFRESH);
    }

    void notifyLoaded(LoadCallback callback) {
        if (callback != null) {
            callback.onLoaded(getWallpapers());
        }
    }

    /** Called before the app sets a wallpaper, so the change it causes is known as its own. */
    public void prepare() {
        settingWallpaper = true;
        clearCache();
    }

    /** Records the wallpaper just applied and puts it first in the list. */
    public void refresh(WallpaperInfo info) {
        prefs().edit().putString(KEY_CURRENT, info.id).apply();
        synchronized (this) {
            for (int i = cache.size() - 1; i >= 0; i--) {
                if (cache.get(i).id.equals(info.id)) {
                    cache.remove(i);
                }
            }
            cache.add(0, info);
        }
        notifyDataChanged();
    }

    /** Id of the wallpaper the app applied last, or null once another app changed it. */
    public String getCurrentWallpaperId() {
        return prefs().getString(KEY_CURRENT, null);
    }

    /** A wallpaper change broadcast: one that the app did not cause forgets the current id. */
    void onWallpaperChanged() {
        if (settingWallpaper) {
            settingWallpaper = false;
        } else {
            prefs().edit().remove(KEY_CURRENT).apply();
            notifyDataChanged();
        }
    }

    /** Adds the picture to the gallery's images. */
    public void saveToGallery(File file) {
        if (file == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int n;
            while (out != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            resolver.delete(uri, null, null);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
