/*
 * Process-wide singleton that holds a single current set-as-default-launcher attempt. start stores
 * the source and callback, tells the callback the attempt began, and starts a DefaultStatusMonitor
 * with this checker as its listener; that monitor feeds onStateChanged. requestDefault checks the
 * outcome through FeatureFlags3 and DelayedShowCallback, which either stops the attempt or
 * schedules one retry through ShowDialogTask. stop runs when called directly or on the
 * "launcher.destroy" event, and it ends monitoring, cancels the callback and clears the state.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;

public class DefaultLauncherChecker implements ResultListener, DefaultStatusMonitor.StatusListener {
    static final String TAG = DefaultLauncherChecker.class.getSimpleName();
    /**
     * Volatile, so other threads see a fully built object through the double-checked locking in
     * getInstance.
     */
    private static volatile DefaultLauncherChecker instance;
    public boolean active;
    public Callback currentCallback;
    private DefaultStatusMonitor dispatcher = new DefaultStatusMonitor();
    Source listener;
    boolean pending;
    /**
     * Counts the retries made for the current attempt. DelayedShowCallback allows one retry, and
     * both startInternal and reset set this back to 0.
     */
    int retryCount = 0;
    public long timestamp;
    /** ResolverGuideView counts its select-launcher guide once per checker. */
    public boolean guideShown;
    public int remainingTimes;

    public interface Callback {
        void onCancel();

        void onResult(boolean z);

        Launcher getHost();
    }

    public enum Source {
        DEBUG,
        OPENING,
        AIR_TIP,
        BOOST_TIP,
        SETTINGS,
        MOMENT,
        ALL_APPS_BANNER,
        BALL_GUIDE,
        BACK_TO_DESKTOP,
        DIALOG_NO_DEFAULT,
        DIALOG_CLEAR_DEFAULT;

        public static Source fromIndex(int index) {
            // Index 0 and any out-of-range index map to OPENING, so DEBUG can't be picked by
            // index: fromIndex(3) gives BOOST_TIP, while fromIndex(0) and fromIndex(11) give
            // OPENING.
            if (index <= 0 || index >= values().length) {
                return OPENING;
            }
            return values()[index];
        }
    }

    private DefaultLauncherChecker() {
        // This registration lets onResult stop a running attempt when the launcher is destroyed.
        EventBus.addObserver("launcher.destroy", this);
    }

    public static DefaultLauncherChecker getInstance() {
        if (instance == null) {
            synchronized (DefaultLauncherChecker.class) {
                if (instance == null) {
                    instance = new DefaultLauncherChecker();
                }
            }
        }
        return instance;
    }

    public static boolean isEnabled() {
        return RemoteConfig.getBoolean(false, new String[]{"Application", "SetDefaultFL"});
    }

    public static boolean isRestricted() {
        return false;
    }

    @Override
    public final void onResult(String message, ScreenResult result) {
        if ("launcher.destroy".equals(message)) {
            stop();
        }
    }

    public final void start(Callback callback, Source source) {
        this.listener = source;
        startInternal(callback, false);
    }

    final void startInternal(Callback callback, boolean retry) {
        this.active = true;
        this.retryCount = 0;
        this.pending = false;
        // Analytics are reset only for a fresh attempt, not for a retry.
        if (!retry) {
            SetAsHomeAnalytics.reset();
        }
        this.currentCallback = callback;
        // The callback learns whether this is a retry before monitoring begins.
        this.currentCallback.onResult(retry);
        this.dispatcher.start(this);
    }

    @Override
    public final void onStateChanged() {
        // Only a callback that is a Launcher.LauncherAction, with a non-null and visible host,
        // triggers a launcher restart.
        if ((this.currentCallback instanceof Launcher.LauncherAction)) {
            Launcher host = this.currentCallback.getHost();
            if (host != null && host.visible) {
                FeatureFlags2.restartLauncher((Context) host);
            }
        }
    }

    public final void requestDefault(Activity activity) {
        FeatureFlags3.check(new DelayedShowCallback(this, activity));
    }

    /**
     * Monitoring stops before the callback is notified. The callback is cleared last so that
     * onCancel still reaches it.
     */
    public final void stop() {
        this.dispatcher.stop();
        if (this.currentCallback != null) {
            this.currentCallback.onCancel();
        }
        reset();
    }

    public final void reset() {
        this.active = false;
        this.retryCount = 0;
        this.pending = false;
        this.currentCallback = null;
    }
}
