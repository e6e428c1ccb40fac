package com.drarerix.emoticon.love.screen;

/**
 * For defining a step in the whole welcome screen sequence.
 */
public abstract class WelcomeStepBase {
    /**
     * Stays null until setHost is called, so a step must not reach the host before that.
     */
    public WelcomeHost host;

    /**
     * Sets the class that acts as the host.
     */
    public final void setHost(final WelcomeHost host) {
        this.host = host;
    }

    /**
     * Saves that the loading screen is already seen.
     */
    protected static void markLoadingSeen() {
        // Stored under "seen_loading" in the same preferences as the welcome checkpoint.
        PrefsManager.getInstance(AppContext2.context).putBoolean("seen_loading", true);
    }

    /**
     * Saves that welcome has been seen up to a certain checkpoint.
     */
    public static void saveCheckPoint(int checkPoint) {
        // Overwrites any earlier value, so a lower checkpoint can replace a higher one.
        PrefsManager.getInstance(AppContext2.context).putInt("welcome_check_point", checkPoint);
    }

    /**
     * Returns what checkpoint we're in welcome.
     */
    public static int getCheckPoint() {
        // Returns 0 when no checkpoint has ever been saved.
        return PrefsManager.getInstance(AppContext2.context).getInt("welcome_check_point", 0);
    }

    /**
     * Whether welcome is finished or not: either check point 2 is reached or welcome isn't required.
     */
    public static boolean isWelcomeFinished() {
        // Only exactly checkpoint 2 counts as finished. When FeatureFlags3 reports welcome as not
        // required, welcome is finished whatever the checkpoint.
        return getCheckPoint() == 2
                || !FeatureFlags3.isWelcomeRequired();
    }


    /**
     * To be called when this step is visible to the user.
     */
    public abstract void onShow();

    /**
     * Sets the current step.
     */
    public abstract void setStep(int step);

    /**
     * Sets whether this step is showing or not.
     */
    public abstract void setShowing(boolean showing);

    /**
     * @return Whether this step is showing or not.
     */
    public abstract boolean isShowing();

    /**
     * @return Whether going to the previous step is possible.
     */
    public abstract boolean canGoBack();

    /**
     * Handles the result of the permission request from the user.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantedResults) {
        // Nothing to do by default, but to be overridden in needed step.
    }
}
