/*
 * Supplies the app drawer entrance with either a random built-in theme icon or a downloaded
 * picture. pickRandomTheme draws an icon and a display name from two parallel arrays.
 * pickEntrancePic returns the picture that its own previous call saved in preferences, then saves
 * a fresh random pick from the map that loadPicMap builds out of theme, 3D and live wallpaper
 * pictures. A picture therefore shows no earlier than one call after it was picked and downloaded.
 * A theme pick clears lastPicName and a returned picture clears themeName, so callers can tell
 * which kind was shown last.
 */
package com.drarerix.emoticon.love.screen;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class AppDrawerEntranceHelper {
    private static PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);
    private static Map<String, String> picUrlCache = new HashMap();
    private static String lastPicName = "";
    private static String themeName = "";
    /**
     * Parallel to themeNames: the same index picks an icon and its name, so both arrays must keep
     * equal length and matching order.
     */
    private static int[] themeIcons = new int[]{R.drawable.ic_theme, R.drawable.ic_live, R.drawable.ic_three_d, R.drawable.ic_wallpaper};
    private static String[] themeNames = new String[]{"default", "live wallpaper", "3D wallpaper", "wallpaper"};

    public static int pickRandomTheme() {
        lastPicName = "";
        int randomIndex = FeatureFlags3.randomIndex(themeIcons.length);
        themeName = themeNames[randomIndex];
        return themeIcons[randomIndex];
    }

    public static String getThemeName() {
        return themeName;
    }

    /**
     * Returns the picture stored by an earlier call, then stores a new random pick for next time
     * and starts its download if uncached. It returns "" when nothing is stored, when the stored
     * name is the current theme or wallpaper, or when the image is not cached.
     */
    public static String pickEntrancePic() {
        boolean z;
        // Both values are read before the new pick below overwrites them, which is why the method
        // returns the previous call's choice.
        String string = prefs.getString("app_drawer_entrance_pic_url", "");
        String string2 = prefs.getString("app_drawer_entrance_pic_name", "");
        // Loaded lazily; if loadPicMap yields an empty map, the load is tried again on every call.
        if (picUrlCache.isEmpty()) {
            picUrlCache = loadPicMap();
        }
        if (!picUrlCache.isEmpty()) {
            int randomIndex = FeatureFlags3.randomIndex(picUrlCache.size());
            // Keys and values come from the same unchanged HashMap, so both arrays share one
            // iteration order and the same index pairs a name with its URL.
            Object[] values = picUrlCache.values().toArray();
            String str = String.valueOf(picUrlCache.keySet().toArray()[randomIndex]);
            String str2 = String.valueOf(values[randomIndex]);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("app_drawer_entrance_pic_name", str);
            edit.putString("app_drawer_entrance_pic_url", str2);
            edit.apply();
            ThemeImageHelper.getInstance();
            if (!ThemeImageHelper.exists(str2)) {
                ThemeImageHelper.getInstance().download(str2, null);
            }
        }
        if (TextUtils.isEmpty(string2)) {
            z = false;
        } else {
            String substring;
            // Strips a 3d_ or live_ prefix so the rest can be compared with the current theme
            // package and wallpaper id; for example live_abc becomes abc.
            if (string2.startsWith("3d_")) {
                substring = string2.substring(3);
            } else if (string2.startsWith("live_")) {
                substring = string2.substring(5);
            } else {
                substring = string2;
            }
            if (substring.equals(AppConfig2.getInstance().themeHolder.current.packageName)) {
                z = false;
            } else {
                z = !substring.equals(WallpaperHelper.getInstance().getCurrentWallpaperId());
            }
        }
        if (z && !TextUtils.isEmpty(string)) {
            ThemeImageHelper.getInstance();
            if (ThemeImageHelper.exists(string)) {
                themeName = "";
                lastPicName = string2;
                return string;
            }
        }
        return "";
    }

    public static String getLastPicName() {
        return lastPicName;
    }

    public static Map<String, String> loadPicMap() {
        Map themePics = ThemeRepository.getThemePics();
        Map wallpaperPics = WallpaperCatalog.getByTags(new String[]{"3DWallpapers", "AppDrawerEntrance"});
        new HashMap<>();
        return mergePicMaps(themePics, wallpaperPics, WallpaperCatalog.getByTags(new String[]{"LiveWallpapers", "AppDrawerEntrance"}));
    }

    /**
     * Later maps overwrite earlier ones on equal keys, so with loadPicMap's order a live wallpaper
     * entry wins over a 3D or theme entry; the loop reads exactly three maps, so fewer arguments
     * throw.
     */
    private static Map<String, String> mergePicMaps(Map<String, ?>... mapArr) {
        Map<String, String> hashMap = new HashMap();
        for (int i = 0; i < 3; i++) {
            Map map = mapArr[i];
            if (!map.isEmpty()) {
                Object[] values = map.values().toArray();
                Object[] keySet = map.keySet().toArray();
                for (int i2 = 0; i2 < values.length; i2++) {
                    hashMap.put(String.valueOf(keySet[i2]), String.valueOf(values[i2]));
                }
            }
        }
        return hashMap;
    }

    public static void clearPicCache() {
        picUrlCache.clear();
    }
}
