/*
 * Parses a promotion map into a landing-page code and a list of PromotionItem, and shifts such
 * lists across calls using counters kept in preferences. The constructor never throws: any parse
 * error, including a ConfigException from a bad item, is printed, and the object keeps whatever
 * was parsed before the error. rotatePromotions calls rotateByCounters with a step of eight, and
 * that method calls rotateItems.
 */
package com.drarerix.emoticon.love.screen;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PromotionConfig {
    public List<PromotionItem> items = new ArrayList();
    public int landingPage;

    public static final class ConfigException extends Exception {
        ConfigException(String logMessage) {
            super(logMessage);
        }

        ConfigException(String s, Throwable throwable) {
            super(s, throwable);
        }
    }

    public PromotionConfig(Map<String, ?> config) {
        PerfTracer.beginSection("ThemePromotionConfig");
        try {
            String landingPageString = MapUtils.getString(config, "LandingPage");
            // Only "DetailPage" gives 1; "GooglePlay", a missing value or any other string gives
            // 0.
            if ("GooglePlay".equals(landingPageString)) {
                this.landingPage = 0;
            } else if ("DetailPage".equals(landingPageString)) {
                this.landingPage = 1;
            } else {
                this.landingPage = 0;
            }
            List<?> promotions = MapUtils.getList(config, "Items");
            // An item that throws ends the loop, so later items are dropped while earlier ones
            // stay in the list.
            for (int i = 0; i < promotions.size(); i++) {
                this.items.add(new PromotionItem((Map) promotions.get(i)));
            }
        } catch (Exception t) {
            ThrowableExtension.printStackTrace(new ConfigException("Error parsing promotion configs", t));
        } finally {
            // The finally block keeps beginSection and endSection paired even when parsing fails.
            PerfTracer.endSection();
        }
    }

    /**
     * Moves the head to the tail step times; an empty list, or a step of zero or less, leaves the
     * list unchanged.
     */
    private static void rotateItems(List<PromotionItem> items, int step) {
        if (items.size() != 0) {
            while (step > 0) {
                PromotionItem first = items.get(0);
                items.remove(0);
                items.add(first);
                step--;
            }
        }
    }

    public static void rotatePromotions(List<PromotionItem> items) {
        rotateByCounters(items, "theme_folder_theme_promotions_all_steps", "theme_folder_theme_promotions_over_count", "theme_folder_theme_promotions_show_times", 8);
    }

    /**
     * Only lists longer than step are rotated, by overCount plus showTimes times step, wrapped
     * once it passes the list size. Example with 20 items, step 8 and fresh prefs: successive
     * calls rotate by 0, 8 and 16. Then 24 exceeds 20, so it becomes (24-20)%8 = 4, which is saved
     * as overCount, and showTimes restarts at 1. The next call rotates by 4+8 = 12. If allSteps is
     * a multiple of the size, or the total equals it, everything resets to a rotation of 0.
     */
    public static void rotateByCounters(List<PromotionItem> items, String steps, String overCount, String showTimes, int step) {
        int newShowTimes = 0;
        if (items.size() > step) {
            PrefsManager prefsManager = PrefsManager.getInstance(AppContext2.context);
            int allSteps = prefsManager.getInt(steps, 0);
            int overCountValue = prefsManager.getInt(overCount, 0);
            int showTimesValue = prefsManager.getInt(showTimes, 0);
            int itemsCount = overCountValue + (showTimesValue * step);
            if ((allSteps != 0 && allSteps % items.size() == 0) || itemsCount == items.size()) {
                prefsManager.putInt(overCount, 0);
                itemsCount = 0;
                allSteps = 0;
            } else if (itemsCount > items.size()) {
                itemsCount = (itemsCount - items.size()) % step;
                prefsManager.putInt(overCount, itemsCount);
            } else {
                newShowTimes = showTimesValue;
            }
            rotateItems(items, itemsCount);
            prefsManager.putInt(steps, allSteps + step);
            newShowTimes++;
            prefsManager.putInt(showTimes, newShowTimes);
        }
    }
}
