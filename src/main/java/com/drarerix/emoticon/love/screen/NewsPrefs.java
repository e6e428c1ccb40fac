package com.drarerix.emoticon.love.screen;

/** The news settings: whether the home screen shows the headline and the pictures. */
public final class NewsPrefs {
    private static final String FILE = "news_settings";
    private static final String KEY_HEADLINE = "show_headline";
    private static final String KEY_PICTURE = "show_picture";

    private NewsPrefs() {
    }

    public static boolean getShowHeadline() {
        return PrefsManager.getInstance(FILE).getBoolean(KEY_HEADLINE, true);
    }

    public static void setShowHeadline(boolean show) {
        PrefsManager.getInstance(FILE).putBoolean(KEY_HEADLINE, show);
    }

    public static boolean getShowPicture() {
        return PrefsManager.getInstance(FILE).getBoolean(KEY_PICTURE, true);
    }

    public static void setShowPicture(boolean show) {
        PrefsManager.getInstance(FILE).putBoolean(KEY_PICTURE, show);
    }
}
