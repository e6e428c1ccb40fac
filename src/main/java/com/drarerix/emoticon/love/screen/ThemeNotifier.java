/*
 * Decides whether to post a theme promotion notification, and posts it. showNotificationIfNeeded
 * checks limits and timing, then tries sources in order: an active campaign, a theme cached for
 * push by ThemeNotifierCallback, then a random promotion not shown yet. It loads the needed
 * bitmaps asynchronously and passes them to showNotification, or builds the campaign notification
 * itself. Static shownThemes and notifiedIds are shared across calls, and shownThemes is saved as
 * JSON, so loadShownThemes must run first for names shown earlier to be skipped.
 */
package com.drarerix.emoticon.love.screen;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.drarerix.emoticon.love.screen.customize.theme.data.bean.CampaignBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public final class ThemeNotifier {
    private static ThemeNotifier instance = null;
    /**
     * Ids of posted notifications, kept only in memory.
     */
    private static Set<Integer> notifiedIds = new HashSet();
    /**
     * Package names and campaign names already notified; used to skip repeats and to count toward
     * the notify limit.
     */
    private static List<String> shownThemes = new ArrayList();
    /**
     * Filled by the two callbacks in loadPromotionImages; whichever callback arrives second posts
     * the notification.
     */
    private Bitmap banner = null;
    private Bitmap icon = null;
    /**
     * Sent as the landing-page extra. Only pickRandomPromotion replaces it, so the other paths use
     * the last value it picked, or 1.
     */
    private int landingPage = 1;

    /**
     * Marks packageName as the next theme to push; takeCachePushTheme uses it up once.
     */
    static void cachePushTheme(String packageName) {
        saveCachePushInfo(true, packageName);
    }

    private ThemeNotifier() {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static ThemeNotifier getInstance() {
        if (instance == null) {
            instance = new ThemeNotifier();
        }
        return instance;
    }

    public static void loadShownThemes() {
        String json = RemoteSettings.getInstance().getString("pref_key_notification_themes", "");
        // An empty stored string leaves the in-memory list as it is.
        if (!TextUtils.isEmpty(json)) {
            shownThemes.clear();
            shownThemes.addAll(ListSerializer.fromJson(json));
        }
    }

    public final boolean showNotificationIfNeeded() {
        CampaignBean campaign;
        Bitmap icon;
        Bitmap banner;
        PromotionItem item;
        // A negative limit means there is no cap on how many themes can be shown.
        int limit = ThemeRepository.getNotifyLimit();
        // Every gate must pass: under the limit, outside sleep hours, online, and no theme
        // notification posted earlier today. Each post updates theme_last_notification, so a later
        // call on the same day stops here.
        if ((limit < 0 || shownThemes.size() < limit) && !TimeUtils.isSleepHours() && NetworkUtils.isConnected(-1) && !DateUtils.isToday(PrefsManager.getInstance(AppContext2.context).getLong("theme_last_notification", 0))) {
            // Posting happens only from 11:00 through 22:59.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (hour >= 11 && hour < 23) {
                campaign = pickCampaign();
                if (campaign != null) {
                    // A campaign takes priority over promotions; true only means its image load
                    // has started.
                    return loadCampaignImage(campaign);
                }
                // This call clears the cache, so a cached theme gets exactly one attempt.
                item = takeCachePushTheme();
                // A cached item without a usable icon URI is dropped, which sends control to the
                // random fallback.
                if (item != null && (item.icon == null || item.icon.getUri() == null)) {
                    item = null;
                }
                if (item != null) {
                    banner = null;
                    // Only remote icons (type 1) are looked up in the image cache; a drawable icon
                    // leaves banner null, and it is loaded further down.
                    if (item.icon.type == 1) {
                        banner = ThemeImageHelper.getInstance().loadBitmap(item.icon.getUri().toString());
                    }
                    icon = ThemeImageHelper.getInstance().loadBitmap(item.background);
                    // Both entries are evicted once read, whether or not they were found.
                    ThemeImageHelper.getInstance().evict(item.background);
                    ThemeImageHelper.getInstance().evict(item.icon.getUri().toString());
                    // If one bitmap was cached, only the other is fetched. If neither was, control
                    // falls through to loadPromotionImages, which fetches both.
                    if (icon == null || banner == null) {
                        if (icon != null) {
                            loadIconAndNotify(item, item.icon.getUri(), icon);
                            return true;
                        } else if (banner != null) {
                            loadBannerAndNotify(item, item.background, banner);
                            return true;
                        }
                    } else {
                        showNotification(item.packageName, item.displayName, item.shortDescription, banner, icon);
                        return true;
                    }
                } else {
                    item = pickRandomPromotion();
                }
                if (item != null) {
                    return loadPromotionImages(item);
                }
                // Reached only when no source produced a usable item.
                return false;
            }
        }
        return false;
    }

    /**
     * Picks uniformly among items whose package name is not in shownThemes, drawing again until
     * one has both a background and an icon URI. Returns null when no item qualifies.
     */
    public final PromotionItem pickRandomPromotion() {
        PromotionConfig config = loadPromotionConfig();
        if (config.items != null && config.items.size() > 0) {
            // Copied before filtering, so it changes even when no item is returned.
            this.landingPage = config.landingPage;
            List<PromotionItem> candidates = new ArrayList();
            for (PromotionItem item : config.items) {
                if (!shownThemes.contains(item.packageName)) {
                    candidates.add(item);
                }
            }
            Random random = new Random();
            while (!candidates.isEmpty()) {
                PromotionItem item2 = candidates.get(random.nextInt(candidates.size()));
                if (!(TextUtils.isEmpty(item2.background) || item2.icon == null || item2.icon.getUri() == null)) {
                    return item2;
                }
                // Drop unusable entries so the loop ends when none are left
                candidates.remove(item2);
            }
        }
        return null;
    }

    /**
     * Builds a new PromotionConfig on every call; parse errors give an empty or partial item list
     * rather than an exception.
     */
    private static PromotionConfig loadPromotionConfig() {
        return new PromotionConfig(ThemeRepository.getPromotionConfig());
    }

    /**
     * Returns the first item whose package name matches, or null; unlike pickRandomPromotion it
     * ignores shownThemes and does not check images.
     */
    private static PromotionItem findPromotionByPackage(String packageName) {
        PromotionConfig config = loadPromotionConfig();
        if (config.items != null && config.items.size() > 0) {
            Iterator it = config.items.iterator();
            while (it.hasNext()) {
                PromotionItem item = (PromotionItem) it.next();
                if (packageName.equals(item.packageName)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first campaign, in list order, that is not yet shown and whose time window
     * contains now, with the start inclusive and the end exclusive.
     */
    private static CampaignBean pickCampaign() {
        CampaignConfig config = ThemeRepository.getCampaignConfig();
        if (config != null && config.enabled) {
            long now = System.currentTimeMillis();
            Iterator it = config.campaigns.iterator();
            while (it.hasNext()) {
                CampaignBean campaign = (CampaignBean) it.next();
                if (!shownThemes.contains(campaign.name) && now >= TimeUtils.parseTime(campaign.startTime) && now < TimeUtils.parseTime(campaign.endTime)) {
                    return campaign;
                }
            }
        }
        return null;
    }

    /**
     * Returns true as soon as both loads are queued; nothing is posted unless both bitmaps arrive.
     */
    private boolean loadPromotionImages(final PromotionItem item) {
        // Cleared first so bitmaps from an earlier call can't pair with this call's. The banner
        // field receives the icon-URI bitmap and is passed as showNotification's icon argument;
        // the icon field receives the background bitmap and is passed as its banner argument.
        this.banner = null;
        this.icon = null;
        ((ImageRequestManager) ImageLoader.with(MainApplication.getAppContext())).asBitmap().loadAny(item.icon.getUri()).into(new ImageLoadListener() {
            @Override
            public final void onResourceReady(Object obj, ImageTarget target) {
                Bitmap bitmap = (Bitmap) obj;
                ThemeNotifier.this.banner = bitmap;
                if (ThemeNotifier.this.banner != null && ThemeNotifier.this.icon != null) {
                    ThemeNotifier.this.showNotification(item.packageName, item.displayName, item.shortDescription, ThemeNotifier.this.banner, ThemeNotifier.this.icon);
                }
            }
        });
        ((ImageRequestManager) ImageLoader.with(MainApplication.getAppContext())).asBitmap().loadAny(item.background).into(new ImageLoadListener() {
            @Override
            public final void onResourceReady(Object obj, ImageTarget target) {
                Bitmap bitmap = (Bitmap) obj;
                ThemeNotifier.this.icon = bitmap;
                if (ThemeNotifier.this.banner != null && ThemeNotifier.this.icon != null) {
                    ThemeNotifier.this.showNotification(item.packageName, item.displayName, item.shortDescription, ThemeNotifier.this.banner, ThemeNotifier.this.icon);
                }
            }
        });
        return true;
    }

    /**
     * Fetches the bitmap at uri and posts it in the icon slot, with the cached bitmap passed as
     * banner.
     */
    private void loadIconAndNotify(final PromotionItem item, Uri uri, final Bitmap banner) {
        ((ImageRequestManager) ImageLoader.with(MainApplication.getAppContext())).asBitmap().loadAny(uri).into(new ImageLoadListener() {
            @Override
            public final void onResourceReady(Object obj, ImageTarget target) {
                Bitmap bitmap = (Bitmap) obj;
                if (bitmap != null) {
                    ThemeNotifier.this.showNotification(item.packageName, item.displayName, item.shortDescription, bitmap, banner);
                }
            }
        });
    }

    /**
     * Fetches bannerUrl and posts it in the banner slot, next to the cached icon.
     */
    private void loadBannerAndNotify(final PromotionItem item, String bannerUrl, final Bitmap icon) {
        ((ImageRequestManager) ImageLoader.with(MainApplication.getAppContext())).asBitmap().loadAny(bannerUrl).into(new ImageLoadListener() {
            @Override
            public final void onResourceReady(Object obj, ImageTarget target) {
                Bitmap bitmap = (Bitmap) obj;
                if (bitmap != null) {
                    ThemeNotifier.this.showNotification(item.packageName, item.displayName, item.shortDescription, icon, bitmap);
                }
            }
        });
    }

    private boolean loadCampaignImage(final CampaignBean campaign) {
        ((ImageRequestManager) ImageLoader.with(MainApplication.getAppContext())).asBitmap().loadAny(campaign.pushImage).into(new ImageLoadListener() {
            @Override
            public final void onResourceReady(Object obj, ImageTarget target) {
                Bitmap image = (Bitmap) obj;
                if (image != null && campaign != null) {
                    Context context = MainApplication.getAppContext();
                    // The id comes from the hash of the campaign name's key, so the same campaign
                    // always maps to the same id.
                    int id = FeatureFlags3.toKey(campaign.name).hashCode();
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.oq);
                    remoteViews.setImageViewBitmap(R.id.b2d, image);
                    // The campaign layout shows only the image, without text or
                    // icon.
                    remoteViews.setViewVisibility(R.id.b2b, View.GONE);
                    remoteViews.setViewVisibility(R.id.b2c, View.GONE);
                    remoteViews.setViewVisibility(R.id.b2a, View.GONE);
                    NotificationHelper3.IntentConfigurer args = new NotificationHelper3.IntentConfigurer() {
                        @Override
                        public final void configure(Intent intent) {
                            intent.putExtra("theme_campaign", campaign);
                        }
                    };
                    // init is called before each createIntent; both intents carry the same
                    // campaign extra, one for tapping and one for dismissal.
                    NotificationHelper3.init();
                    PendingIntent intent = NotificationHelper3.createIntent("action_theme", true, args);
                    NotificationHelper3.init();
                    PendingIntent pendingIntent = NotificationHelper3.createIntent("action_theme_delete", true, args);
                    NotificationBuilderCompat.Builder builder = new NotificationBuilderCompat.Builder(context).setSmallIcon(R.drawable.ai2).setContent(remoteViews);
                    builder.contentIntent = intent;
                    builder = builder.setDeleteIntent(pendingIntent);
                    // Ongoing only when the StayPush value parses as true; any other text, or
                    // none, gives false.
                    builder.setFlag(android.app.Notification.FLAG_ONGOING_EVENT, Boolean.parseBoolean(WallpaperCatalog.getConfigValue("Themes", "Push", "StayPush")));
                    builder = builder.setFlag(android.app.Notification.FLAG_AUTO_CANCEL, true);
                    // When this remote flag is on, the notification uses sound, vibration and
                    // lights at maximum priority; otherwise it takes every system default.
                    if (RemoteConfig.getBoolean(false, new String[]{"Application", "Notification", "HeadsUp", "Weather"})) {
                        builder.setDefaults(android.app.Notification.DEFAULT_SOUND | android.app.Notification.DEFAULT_VIBRATE | android.app.Notification.DEFAULT_LIGHTS);
                        try {
                            builder.priority = android.app.Notification.PRIORITY_MAX;
                        } catch (Exception e) {
                        }
                    } else {
                        builder.setDefaults(android.app.Notification.DEFAULT_ALL);
                    }
                    // Recording the campaign name keeps pickCampaign from choosing it again, and
                    // the saved time blocks further posts today.
                    ThemeNotifier.notifiedIds.add(id);
                    ThemeNotifier.shownThemes.add(campaign.name);
                    ThemeNotifier.saveShownThemes();
                    ThemeNotifier.saveLastNotificationTime();
                    NotificationHelper2.notify(id, builder, NotificationHelper2.buildChannel(NotificationHelper2.CHANNEL, MainApplication.getAppContext().getResources().getString(R.string.ace), MainApplication.getAppContext().getResources().getString(R.string.acf)));
                }
            }
        });
        return true;
    }

    /**
     * Builds the theme notification. Both texts and both bitmaps go into the custom layout, icon
     * also becomes the large icon, and the tap and delete intents carry the package name and
     * landingPage.
     */
    private void showNotification(final String packageName, final String displayName, final String shortDescription, final Bitmap icon, final Bitmap banner) {
        Context context = MainApplication.getAppContext();
        // Uses the same id scheme as campaigns, keyed by package name.
        int id = FeatureFlags3.toKey(packageName).hashCode();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.oq);
        remoteViews.setTextViewText(R.id.b2b, displayName);
        remoteViews.setTextViewText(R.id.b2c, shortDescription);
        remoteViews.setImageViewBitmap(R.id.b2d, banner);
        remoteViews.setImageViewBitmap(R.id.b2a, icon);
        NotificationHelper3.IntentConfigurer args = new NotificationHelper3.IntentConfigurer() {
            @Override
            public final void configure(Intent intent) {
                intent.putExtra("theme_package", packageName);
                intent.putExtra("theme_landing_page", ThemeNotifier.this.landingPage);
            }
        };
        NotificationHelper3.init();
        PendingIntent intent = NotificationHelper3.createIntent("action_theme", true, args);
        NotificationHelper3.init();
        PendingIntent pendingIntent = NotificationHelper3.createIntent("action_theme_delete", true, args);
        NotificationBuilderCompat.Builder builder = new NotificationBuilderCompat.Builder(context).setSmallIcon(R.drawable.ai2);
        builder.largeIcon = icon;
        builder = builder.setContent(remoteViews);
        builder.contentIntent = intent;
        builder = builder.setDeleteIntent(pendingIntent);
        builder.setFlag(android.app.Notification.FLAG_ONGOING_EVENT, Boolean.parseBoolean(WallpaperCatalog.getConfigValue("Themes", "Push", "StayPush")));
        builder = builder.setFlag(android.app.Notification.FLAG_AUTO_CANCEL, true);
        if (RemoteConfig.getBoolean(false, new String[]{"Application", "Notification", "HeadsUp", "Weather"})) {
            builder.setDefaults(android.app.Notification.DEFAULT_SOUND | android.app.Notification.DEFAULT_VIBRATE | android.app.Notification.DEFAULT_LIGHTS);
            try {
                builder.priority = android.app.Notification.PRIORITY_MAX;
            } catch (Exception e) {
            }
        } else {
            builder.setDefaults(android.app.Notification.DEFAULT_ALL);
        }
        AnalyticsLogger.logEvent("NotificationOther_Pushed", new String[]{"Type", "Theme", "theme", packageName});
        notifiedIds.add(id);
        // Adding the package name here makes pickRandomPromotion skip it and counts it toward the
        // notify limit.
        shownThemes.add(packageName);
        saveShownThemes();
        saveLastNotificationTime();
        NotificationHelper2.notify(id, builder, NotificationHelper2.buildChannel(NotificationHelper2.CHANNEL, MainApplication.getAppContext().getResources().getString(R.string.ace), MainApplication.getAppContext().getResources().getString(R.string.acf)));
    }

    private static void saveShownThemes() {
        // Writes the whole list as JSON under the key that loadShownThemes reads.
        RemoteSettings.getInstance().putString("pref_key_notification_themes", ListSerializer.toJson(shownThemes));
    }

    private static void saveLastNotificationTime() {
        PrefsManager.getInstance(AppContext2.context).putLong("theme_last_notification", System.currentTimeMillis());
    }

    public static Set<Integer> getNotifiedIds() {
        // Returns the live set itself, not a copy.
        return notifiedIds;
    }

    private static PromotionItem takeCachePushTheme() {
        PrefsManager prefsManager = PrefsManager.getInstance(AppContext2.context);
        PromotionItem promotionItem = null;
        // The flag and the name are cleared even when no matching promotion is found.
        if (prefsManager.getBoolean("is_cache_push_theme_info", false)) {
            String cachePackageName = prefsManager.getString("cache_push_theme_package_name", "");
            if (!TextUtils.isEmpty(cachePackageName)) {
                promotionItem = findPromotionByPackage(cachePackageName);
            }
            saveCachePushInfo(false, "");
        }
        return promotionItem;
    }

    private static void saveCachePushInfo(boolean hasCache, String packageName) {
        // One editor writes the name and the flag together; apply saves them asynchronously.
        SharedPreferences.Editor edit = PrefsManager.getInstance(AppContext2.context).edit();
        edit.putString("cache_push_theme_package_name", packageName);
        edit.putBoolean("is_cache_push_theme_info", hasCache);
        edit.apply();
    }
}
