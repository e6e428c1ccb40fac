package com.drarerix.emoticon.love.screen;

/**
 * What the rating prompt goes by: the theme packages that the user went to install from the
 * theme lists, and the way to the app's own store page.
 */
public final class FiveStarPrefs {
    static final String PREF_THEMES_TO_INSTALL = "five_star_themes_to_install";

    private FiveStarPrefs() {
    }

    /** Keeps the theme that the user asked to install. */
    public static void markThemeInstalled(String packageName) {
        PrefsManager.getInstance().addToStringList(PREF_THEMES_TO_INSTALL, packageName);
    }

    /** The user went to install the theme, and it is not installed yet. */
    public static boolean isInstallPending(String packageName) {
        return PrefsManager.getInstance().getStringList(PREF_THEMES_TO_INSTALL).contains(packageName)
                && !PackageChecker.isPackageInstalled(packageName);
    }

    /** Opens this app's page in the store. */
    public static void openGooglePlay() {
        ActivityLauncher.launchTheme(AppContext.getAppContext().getPackageName());
    }
}
