/*
 * Keeps promotion rotation state in preferences as two parallel values: an ordered list of
 * promotion ids, and a show-times string with one character per list entry at the same index.
 * markPromotionShown seeds or extends this pair and zeroes the id's total count.
 * incrementPromoteTimes raises that count and, at 6, drops the id and its character together.
 * Every write to one value must keep the other aligned, or later indexOf lookups edit the wrong
 * character.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

/**
 * 追踪每个Promotion的展示次数和展示时间
 */
public final class PromotionTracker {
    /**
     * Only ids in this list change the stored rotation; its order matches the seeded default list.
     */
    public static List<String> promotionIds = new ArrayList<>();

    static {
        promotionIds.add("lucky");
        promotionIds.add("1");
        promotionIds.add("50");
        promotionIds.add("41");
        promotionIds.add("42");
        promotionIds.add("49");
    }

    /*
     * 清除promotion 相关的pref
     */
    public static void clearPromotionPrefs() {
        // Per-id total counts under PREF_KEY_TOTAL_PROMOTE_TIMES_ are not removed here.
        PrefsManager.getInstance(AppContext2.appContext).remove("PREF_KEY_PROMOTION_LIST");
        PrefsManager.getInstance(AppContext2.appContext).remove("PREF_KEY_PROMOTION_SHOW_TIMES");
        PrefsManager.getInstance(AppContext2.appContext).remove("PREF_KEY_NEXT_SHOW_PROMOTION_INDEX");
        PrefsManager.getInstance(AppContext2.appContext).remove("PREF_KEY_LAST_SHOW_PROMOTION_TIME");
        PrefsManager.getInstance(AppContext2.appContext).remove("PREF_KEY_TODAY_SHOW_PROMOTION_TIMES");
        PrefsManager.getInstance(AppContext2.appContext).remove("PREF_KEY_GAME_PROMOTION_TODAY_DATE");
    }

    public static void markPromotionShown(String id) {
        // Unknown ids leave the list untouched but still have their total count zeroed at the end.
        if (promotionIds.contains(id)) {
            if (!PrefsManager.getInstance(AppContext2.appContext).contains("PREF_KEY_PROMOTION_LIST")) {
                // 设置默认的展示promotion以及展示次数
                List<String> list = new ArrayList<>();
                list.add("lucky");
                list.add("1");
                list.add("50");
                list.add("41");
                list.add("42");
                list.add("49");

                // One '0' per seeded id, six in all, so the string starts as "000000".
                char[] showTimes = new char[list.size()];
                for (int i = 0; i < showTimes.length; i++) {
                    showTimes[i] = '0';
                }

                PrefsManager.getInstance(AppContext2.appContext).putString("PREF_KEY_PROMOTION_SHOW_TIMES", String.valueOf(showTimes));
                PrefsManager.getInstance(AppContext2.appContext).putStringList("PREF_KEY_PROMOTION_LIST", list);
            } else {
                List<String> list = PrefsManager.getInstance(AppContext2.appContext).getStringList("PREF_KEY_PROMOTION_LIST");

                // 判断是否是新增项，或者已在展示列表中
                if (list == null || list.contains(id) || list.size() > 6) {
                    // This branch is also reached when the list holds more than six ids; then an
                    // id not in it is not added.
                    if (list.contains(id)) {
                        // 该项已在应展示列表中，将该项的展示次数置为0
                        int index = list.indexOf(id);
                        // Only the character at the id's list index is reset, so other ids keep
                        // their show times.
                        String showTimes = PrefsManager.getInstance(AppContext2.appContext).getString("PREF_KEY_PROMOTION_SHOW_TIMES", "00000");

                        char[] showTimesChar = showTimes.toCharArray();
                        showTimesChar[index] = '0';

                        PrefsManager.getInstance(AppContext2.appContext).putString("PREF_KEY_PROMOTION_SHOW_TIMES", String.valueOf(showTimesChar));
                    }
                } else {
                    // 新增项
                    list.add(id);

                    // A new id is appended to the list and a '0' to the string, which keeps the
                    // two aligned at the same index.
                    String showTimes = PrefsManager.getInstance(AppContext2.appContext).getString("PREF_KEY_PROMOTION_SHOW_TIMES", "00000");
                    PrefsManager.getInstance(AppContext2.appContext).putString("PREF_KEY_PROMOTION_SHOW_TIMES", showTimes + "0");

                    PrefsManager.getInstance(AppContext2.appContext).putStringList("PREF_KEY_PROMOTION_LIST", list);
                }
            }
        }

        // Runs for every id, listed or not.
        setPromoteTimes(id, 0);
    }

    public static void incrementPromoteTimes(String id) {
        // newTimes is the stored total plus one. Reaching 6 removes the id instead of storing the
        // count, so a stored 5 leads to removal and the stored value stays 5.
        final int newTimes = PrefsManager.getInstance(AppContext2.appContext).getInt("PREF_KEY_TOTAL_PROMOTE_TIMES_" + id, 0) + 1;
        if (newTimes >= 6) {
            // 该项不会再被展示，将其从展示列表中移除
            List<String> list = PrefsManager.getInstance(AppContext2.appContext).getStringList("PREF_KEY_PROMOTION_LIST");
            if (list != null && list.contains(id)) {
                int index = list.indexOf(id);
                String showTimes = PrefsManager.getInstance(AppContext2.appContext).getString("PREF_KEY_PROMOTION_SHOW_TIMES", "00000000");

                if (index == 0) {
                    // Cuts out the id's character: with "102000" and index 2, "10" + "000" gives
                    // "10000", which matches the list after the remove.
                    showTimes = showTimes.substring(1);
                } else {
                    showTimes = showTimes.substring(0, index) + showTimes.substring(index + 1);
                }

                list.remove(id);

                PrefsManager.getInstance(AppContext2.appContext).putString("PREF_KEY_PROMOTION_SHOW_TIMES", showTimes);
                PrefsManager.getInstance(AppContext2.appContext).putStringList("PREF_KEY_PROMOTION_LIST", list);
            }
        } else {
            setPromoteTimes(id, newTimes);
        }

        // The last show time is updated on every call, whether or not the id was removed.
        PrefsManager.getInstance(AppContext2.appContext).putLong("PREF_KEY_LAST_SHOW_PROMOTION_TIME", System.currentTimeMillis());
    }

    /**
     * Writes the per-id total count that incrementPromoteTimes reads and raises.
     */
    private static void setPromoteTimes(String id, int times) {
        PrefsManager.getInstance(AppContext2.appContext).putInt("PREF_KEY_TOTAL_PROMOTE_TIMES_" + id, times);
    }

}
