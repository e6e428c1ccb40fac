/*
 * Tracks which of 36 toys are collected, storing one boolean preference per toy id, plus a daily
 * collect count and the time of the last collect. pickRandomToy and collectToy restrict draws to
 * ids 1–3 until an unlock state is reached, then to uncollected ids within the unlocked range.
 * markCollected writes the flag and turns on unlock state 1 after the first toy and state 2 after
 * the tenth. Icons for ids 1–3 come from packaged drawables; higher ids come from PNG files under
 * the app's files directory in "lucky".
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class ToyCollection {

    /**
     * The toy id is appended to this prefix to form each toy's preference key, e.g. the prefix
     * followed by "7" for toy 7.
     */
    final static String TOY_PREFIX_COLLECTED = "prek_key_toy_collected_prefix";
    final static String PREF_KEY_LAST_COLLECT_TIME = "pref_key_last_collect_time";
    final static String PREF_KEY_TODAY_COLLECT_COUNT = "pref_key_today_collect_count";


    // 抽盒功能是否开启
    public static boolean isAvailable() {
        return RemoteConfig.getBoolean(false, new String[]{"Application", "GameCenter", "Lucky", "NewMode"});
    }

    // 抽盒收藏的玩具个数
    public static int collectedCount() {
        List<Integer> collectList = collectedIds();
        return collectList.size();
    }

    // 今日收藏的玩具个数
    public static int todayCollectCount() {
        int count;
        // When the stored time is not today, the stale count is reset to 0 in storage as well as
        // returned.
        if (CalendarUtils.isSameDay(System.currentTimeMillis(), PrefsManager.getInstance(AppContext.context).getLong(PREF_KEY_LAST_COLLECT_TIME, -1L))) {
            count = PrefsManager.getInstance(AppContext.context).getInt(PREF_KEY_TODAY_COLLECT_COUNT, 0);
        } else {
            count = 0;
            PrefsManager.getInstance(AppContext.context).putInt(PREF_KEY_TODAY_COLLECT_COUNT, 0);
        }
        return count;
    }

    // 随机抽一个玩具(不计数):未解锁时1-3,否则从未收藏的里抽,全部收藏则1-36
    public static int pickRandomToy() {
        int toyId;
        if (!UnlockState.isUnlocked(2) && !UnlockState.isUnlocked(1)) {
            toyId = new Random().nextInt(3) + 1;
        } else {
            List<Integer> uncollectList = uncollectedIds();
            if (uncollectList.size() == 0) {
                // Once every id in range is collected, any of 1–36 may come back.
                toyId = new Random().nextInt(36) + 1;
            } else {
                Collections.shuffle(uncollectList);
                toyId = uncollectList.get(0);
            }
        }
        return toyId;
    }

    // 记录今日收藏次数并抽一个玩具:首次必得1号,未解锁时1-3,否则从未收藏的和最多5个已收藏的里抽
    public static int collectToy() {
        int toyId;
        // The count is incremented on the same day or when no time was ever stored (default -1);
        // otherwise a new day starts at 1. The timestamp is then set to now, before the draw.
        if (CalendarUtils.isSameDay(System.currentTimeMillis(), PrefsManager.getInstance(AppContext.context).getLong(PREF_KEY_LAST_COLLECT_TIME, -1L)) || PrefsManager.getInstance(AppContext.context).getLong(PREF_KEY_LAST_COLLECT_TIME, -1L) < 0) {
            PrefsManager.getInstance(AppContext.context).increment(PREF_KEY_TODAY_COLLECT_COUNT);
        } else {
            PrefsManager.getInstance(AppContext.context).putInt(PREF_KEY_TODAY_COLLECT_COUNT, 1);
        }
        PrefsManager.getInstance(AppContext.context).putLong(PREF_KEY_LAST_COLLECT_TIME, System.currentTimeMillis());
        // With nothing collected yet, the list holds 1 to 36 in order, so the first collect always
        // yields toy 1.
        if (collectedCount() == 0) {
            List<Integer> first = new ArrayList<>();
            for (int i = 1; i <= 36; i++) {
                first.add(i);
            }
            toyId = first.get(0);
        } else if (!UnlockState.isUnlocked(2) && !UnlockState.isUnlocked(1)) {
            toyId = new Random().nextInt(3) + 1;
        } else {
            // The pool mixes every uncollected id with at most five random collected ones; with 4
            // uncollected and 20 collected, the pool has 9 ids and a new toy comes up with chance
            // 4/9.
            List<Integer> list = new ArrayList<>();
            list.addAll(uncollectedIds());
            List<Integer> collectList = collectedIds();
            Collections.shuffle(collectList);
            if (collectList.size() > 5) {
                list.addAll(collectList.subList(0, 5));
            } else {
                list.addAll(collectList);
            }
            Collections.shuffle(list);
            toyId = list.get(0);
        }
        return toyId;
    }

    // 标记为收藏
    public static void markCollected(int toyId) {
        // Counts are taken before and after the write so the unlock-all event fires only on the
        // step from 35 to 36; re-marking a collected toy leaves the count unchanged.
        final int numCollected = ToyCollection.collectedCount();
        PrefsManager.getInstance(AppContext.context).putBoolean(ToyCollection.TOY_PREFIX_COLLECTED + toyId, true);
        final int numCollectedNew = ToyCollection.collectedCount();
        if (numCollectedNew > 0) {
            UnlockState.unlock(1);
        }
        if (numCollectedNew >= 10) {
            UnlockState.unlock(2);
        }
        if (numCollected == 35 && numCollectedNew == 36) {
            AnalyticsLogger.logEvent("Lucky_Toy_UnlockAll");
        }
    }

    // 是否已收藏
    public static boolean isCollected(final int position) {
        return PrefsManager.getInstance(AppContext.context).getBoolean(TOY_PREFIX_COLLECTED + position, false);
    }

    private static List<Integer> collectedIds() {
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i <= 36; i++) {
            if (!PrefsManager.getInstance(AppContext.context).getBoolean(ToyCollection.TOY_PREFIX_COLLECTED + i, false)) {
                continue;
            }
            list.add(i);
        }
        return list;
    }

    private static List<Integer> uncollectedIds() {
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i <= 36; i++) {
            // Until state 2 is unlocked only ids up to 12 qualify; e.g. with 1–5 collected this
            // returns 6 to 12.
            if (PrefsManager.getInstance(AppContext.context).getBoolean(ToyCollection.TOY_PREFIX_COLLECTED + i, false) || i > (UnlockState.isUnlocked(2) ? 36 : 12)) {
                continue;
            }
            list.add(i);
        }
        return list;
    }

    /**
     * Returns either an Integer drawable resource id or a String file path, so callers must check
     * the type. Ids 1–3 always show their own art; 4–12 need state 1 and 13 and up need state 2,
     * otherwise the placeholder drawable is returned.
     */
    public static Object getToyIcon(int posIndex) {
        boolean isCollected = isCollected(posIndex);
        if (posIndex <= 3) {
            if (isCollected) {
                return MainApplication.getAppContext().getResources().getIdentifier("lucky_toy_collected_" + posIndex, "drawable", MainApplication.getAppContext().getPackageName());
            } else {
                return MainApplication.getAppContext().getResources().getIdentifier("lucky_toy_uncollected_" + posIndex, "drawable", MainApplication.getAppContext().getPackageName());
            }
        } else if (posIndex <= 12 && !UnlockState.isUnlocked(1) || posIndex > 12 && !UnlockState.isUnlocked(2)) {
            return R.drawable.adv;
        } else {
            if (isCollected) {
                return collectedPath(posIndex);
            } else {
                return uncollectedPath(posIndex);
            }
        }
    }

    public static Drawable getCollectedDrawable(final int pos) {
        if (pos <= 3) {
            return MainApplication.getAppContext().getResources().getDrawable(MainApplication.getAppContext().getResources().getIdentifier("lucky_toy_collected_" + pos, "drawable", MainApplication.getAppContext().getPackageName()));
        } else {
            // Ids above 3 are decoded from the stored PNG; createFromPath returns null if that
            // file cannot be decoded.
            return Drawable.createFromPath(collectedPath(pos));
        }
    }

    public static Drawable getUncollectedDrawable(final int pos) {
        if (pos <= 3) {
            return MainApplication.getAppContext().getResources().getDrawable(MainApplication.getAppContext().getResources().getIdentifier("lucky_toy_uncollected_" + pos, "drawable", MainApplication.getAppContext().getPackageName()));
        } else {
            return Drawable.createFromPath(uncollectedPath(pos));
        }
    }

    private static String collectedPath(final int pos) {
        return MainApplication.getAppContext().getFilesDir() + "/lucky/lucky_toy_collected_" + pos + ".png";
    }

    private static String uncollectedPath(final int pos) {
        return MainApplication.getAppContext().getFilesDir() + "/lucky/lucky_toy_uncollected_" + pos + ".png";
    }
}
