/*
 * Holds the remote Content settings for desktop tips and reads or writes per-category and per-game
 * user state in PrefsManager. The constructor loads the remote map once. isContentEnabled and the
 * static game checks combine remote defaults with user switches. The static setters store grades,
 * weights, show times and opt-outs under keys built from enum names.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TipTypes {
    private static final String TAG = TipTypes.class.getSimpleName();
    private final TipContentManager availability;
    private List<String> contentPriority;
    private long intervalMillis;
    private int maxTimes;
    boolean enabled;
    /**
     * Fetched once at construction, while the static methods fetch PrefsManager on each call.
     */
    public final PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);

    public TipTypes(TipContentManager availability) {
        this.availability = availability;
        loadConfig();
    }

    /**
     * Keys end with the enum constant's name(), so renaming a constant detaches its stored grade,
     * show time, weight or opt-out.
     */
    public static void setGameBestGrade(TipEntrance type, int grade) {
        PrefsManager.getInstance(AppContext2.context).putInt("content_game_best_grade_" + type.name(), grade);
    }

    public static int getGameBestGrade(TipEntrance type) {
        return PrefsManager.getInstance(AppContext2.context).getInt("content_game_best_grade_" + type.name(), 0);
    }

    public static void recordGameShowTime(TipEntrance type) {
        PrefsManager.getInstance(AppContext2.context).putLong("content_game_show_time_" + type.name(), System.currentTimeMillis());
    }

    public static void disableContent(TipCategory category) {
        PrefsManager.getInstance(AppContext2.context).putBoolean("desktop_tips_content_user_enabled_" + category.name(), false);
    }

    public static void disableGame(TipEntrance type) {
        PrefsManager.getInstance(AppContext2.context).putBoolean("content_game_user_enabled_" + type.name(), false);
    }

    public static int getContentWeight(TipCategory category) {
        int weight = PrefsManager.getInstance(AppContext2.context).getInt("desktop_tips_content_weight_" + category.name(), 0);
        category.name();
        return weight;
    }

    public static void setContentWeight(TipCategory category, int weight) {
        category.name();
        PrefsManager.getInstance(AppContext2.context).putInt("desktop_tips_content_weight_" + category.name(), weight);
    }

    /**
     * Missing keys fall back to disabled, 3 times and 10800 s, and the interval is kept in ms:
     * 10800 × 1000 = 10,800,000. A missing ContentPriority becomes every TipCategory name in
     * declaration order: FUN_FACTS, WOULD_YOU_RATHER, TRIVIA_QUIZ, GAME.
     */
    public final void loadConfig() {
        Map configMap = RemoteConfig.getConfig("Application", "DesktopTips", "Content");
        this.enabled = ScreenRecord.getBoolean(configMap, false, "Enabled");
        this.maxTimes = ScreenRecord.getInt(configMap, 3, "MaxTimes");
        this.intervalMillis = ((long) ScreenRecord.getInt(configMap, 10800, "IntervalTime")) * 1000;
        this.contentPriority = (List) ScreenRecord.getValue(configMap, "ContentPriority");
        if (this.contentPriority == null) {
            this.contentPriority = new ArrayList();
            for (TipCategory category : TipCategory.values()) {
                this.contentPriority.add(category.name());
            }
        }
    }

    /**
     * GAME counts as enabled when at least one entrance passes isGameEnabled; other categories use
     * the user switch, which stays on until disableContent stores false.
     */
    public final boolean isContentEnabled(TipCategory category) {
        if (category == TipCategory.GAME) {
            for (TipEntrance type : TipEntrance.values()) {
                if (isGameEnabled(type)) {
                    return true;
                }
            }
            return false;
        }
        return this.prefs.getBoolean("desktop_tips_content_user_enabled_" + category.name(), true);
    }

    /**
     * The remote Enable flag and the user switch both default to true, so a game is off only when
     * one of them is explicitly false.
     */
    public static boolean isGameEnabled(TipEntrance type) {
        return hasGameConfig(type) && isGameUserEnabled(type);
    }

    private static boolean isGameUserEnabled(TipEntrance type) {
        return PrefsManager.getInstance(AppContext2.context).getBoolean("content_game_user_enabled_" + type.name(), true);
    }

    private static boolean hasGameConfig(TipEntrance type) {
        String typeName;
        switch (type) {
            case COLOR:
                typeName = "Color";
                break;
            case CHALLENGE:
                typeName = "Challenge";
                break;
            case ARITHMETIC:
                typeName = "Arithmetic";
                break;
            default:
                // Each current TipEntrance has a case; a new constant without one makes this, and
                // so isContentEnabled(GAME), throw.
                throw new IllegalStateException("there is no " + type.name() + " game!!!");
        }
        return RemoteConfig.getBoolean(true, "Application", "DesktopTips", "Content", "Game", typeName, "Enable");
    }

    public enum TipEntrance {
        ARITHMETIC,
        COLOR,
        CHALLENGE,
    }

    public enum TipCategory {
        FUN_FACTS(0),
        WOULD_YOU_RATHER(1),
        TRIVIA_QUIZ(2),
        GAME(3);
        
        private int index;

        private TipCategory(int index) {
            this.index = index;
        }
    }
}
