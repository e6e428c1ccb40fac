/*
 * Maps OccasionType codes to their labels in a static table filled once, when the class is
 * initialised. Entries are keyed by the int code, so callers look up with the number they already
 * hold rather than with the enum. Every listed code is distinct, so no put overwrites another.
 * CALL_ASSISTANT's code 215 is not put here, so get(215) returns null.
 */
package com.drarerix.emoticon.love.screen;

import java.util.HashMap;
import java.util.Map;

public final class OccasionTypeNames {
    /**
     * The field is public and not final, and the HashMap is not synchronised. Reads are only
     * consistent while nothing writes to it.
     */
    public static Map<Integer, String> typeNames = new HashMap<Integer, String>();

    static {
        // Reading OccasionType here initialises the enum first, so every code and label is already
        // set when it is read.
        typeNames.put(OccasionType.SET_DEFAULT_BACK.code, OccasionType.SET_DEFAULT_BACK.label);
        typeNames.put(OccasionType.TRY_AGAIN.code, OccasionType.TRY_AGAIN.label);
        typeNames.put(OccasionType.SET_DEFAULT_HOME.code, OccasionType.SET_DEFAULT_HOME.label);
        typeNames.put(OccasionType.SELLING_POINT.code, OccasionType.SELLING_POINT.label);
        typeNames.put(OccasionType.FIVE_STAR.code, OccasionType.FIVE_STAR.label);
        typeNames.put(OccasionType.THEME_DOWNLOAD_ALERT.code, OccasionType.THEME_DOWNLOAD_ALERT.label);
        typeNames.put(OccasionType.THEME_FIVE_STAR.code, OccasionType.THEME_FIVE_STAR.label);
        typeNames.put(OccasionType.CHARGING_REPORT_GUIDE.code, OccasionType.CHARGING_REPORT_GUIDE.label);
        typeNames.put(OccasionType.GESTURE_GUIDE.code, OccasionType.GESTURE_GUIDE.label);
        // The order of the puts does not matter, because the keys are distinct and a HashMap keeps
        // no insertion order.
        typeNames.put(OccasionType.COLOR_PHONE_ASSISTANT.code, OccasionType.COLOR_PHONE_ASSISTANT.label);
        typeNames.put(OccasionType.CHARGING_REPORT.code, OccasionType.CHARGING_REPORT.label);
        typeNames.put(OccasionType.SCREEN_GREETING.code, OccasionType.SCREEN_GREETING.label);
        typeNames.put(OccasionType.HEALTH_TIP.code, OccasionType.HEALTH_TIP.label);
        typeNames.put(OccasionType.SMART_ASSISTANT.code, OccasionType.SMART_ASSISTANT.label);
        typeNames.put(OccasionType.JUNK_CLEANER.code, OccasionType.JUNK_CLEANER.label);
        typeNames.put(OccasionType.CREDIT_VIDEO.code, OccasionType.CREDIT_VIDEO.label);
        typeNames.put(OccasionType.CREDIT_PROMOTION.code, OccasionType.CREDIT_PROMOTION.label);
        typeNames.put(OccasionType.GAME_PROMOTION.code, OccasionType.GAME_PROMOTION.label);
        typeNames.put(OccasionType.DESKTOP_TIPS.code, OccasionType.DESKTOP_TIPS.label);
        typeNames.put(OccasionType.GAME_VIDEO_PROMOTION.code, OccasionType.GAME_VIDEO_PROMOTION.label);
        typeNames.put(OccasionType.LUCKY_DRAW_PROMOTION.code, OccasionType.LUCKY_DRAW_PROMOTION.label);
        typeNames.put(OccasionType.DESKTOP_GAME_RECOMMEND.code, OccasionType.DESKTOP_GAME_RECOMMEND.label);
        typeNames.put(OccasionType.PHONE_MASTER.code, OccasionType.PHONE_MASTER.label);
    }
}
