/*
 * Lists occasion kinds, each paired with an integer code and a string label; OccasionTypeNames
 * builds its code-to-label map from these pairs. The codes are not in declaration order, and the
 * labels are not all distinct. Neither ordinal() nor the label identifies a constant, but the code
 * does, since every code is unique.
 */
package com.drarerix.emoticon.love.screen;

public enum OccasionType {
    SET_DEFAULT_BACK(1000, "SET_DEFAULT_BACK"),
    TRY_AGAIN(20, "TRY_AGAIN"),
    SET_DEFAULT_HOME(30, "SET_DEFAULT_HOME"),
    SELLING_POINT(40, "SELLING_POINT"),
    FIVE_STAR(50, "FIVE_STAR"),

    THEME_DOWNLOAD_ALERT(60, "THEME_DOWNLOAD_ALERT"),
    THEME_FIVE_STAR(70, "THEME_FIVE_STAR"),

    CHARGING_REPORT_GUIDE(80, "CHARGING_REPORT_GUIDE"),
    GESTURE_GUIDE(90, "GESTURE_GUIDE"),

    CHARGING_REPORT(110, "CHARGING_REPORT"),
    SCREEN_GREETING(120, "SCREEN_GREETING"),
    HEALTH_TIP(130, "HEALTH_TIP"),
    SMART_ASSISTANT(140, "SMART_ASSISTANT"),
    JUNK_CLEANER(150, "JUNK_CLEANER"),

    CREDIT_VIDEO(170, "CREDIT_VIDEO"),
    CREDIT_PROMOTION(180, "CREDIT_VIDEO"),
    GAME_PROMOTION(190, "CREDIT_VIDEO"),
    DESKTOP_TIPS(200, "DESKTOP_TIPS"),
    GAME_VIDEO_PROMOTION(210, "CREDIT_VIDEO"),
    LUCKY_DRAW_PROMOTION(211, "LUCKY_DRAW"),
    DESKTOP_GAME_RECOMMEND(212, "DESKTOP_GAME_RECOMMEND"),
    PHONE_MASTER(213, "PHONE_MASTER"),
    CALL_ASSISTANT(215, "COLOR_PHONE_ASSISTANT"),
    COLOR_PHONE_ASSISTANT(214, "COLOR_PHONE_ASSISTANT");

    /**
     * The field is public and not final, so any code can reassign it. OccasionTypeNames keeps the
     * value it read when that class was initialised.
     */
    public int code;
    String label;

    OccasionType(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
