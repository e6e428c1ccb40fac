package com.drarerix.emoticon.love.screen;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import com.drarerix.emoticon.love.screen.triviatip.TriviaTipLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * TriviaManager — orchestrator for the daily trivia tip feature.
 *
 * Holds a {@link TriviaQueue}, an optional {@link TriviaTipLayout},
 * a {@link Handler} that re-checks tip eligibility shortly after an occasion
 * was handled, and defers the actual display when overlays are active.
 */
public class TriviaManager implements ResultListener, TriviaTipLayout.OnDismissListener {

    private static final String TAG = TriviaManager.class.getSimpleName();

    /** Suppression flags — bit-mask of conditions that prevent the tip from appearing. */
    private int suppressFlags = 1; // flag 1 set initially

    /** Maximum daily show count. */
    public int maxShowTimes = 3;

    /** The current tip layout, if shown. */
    public TriviaTipLayout layout;

    /** The host Launcher. */
    private Launcher host;

    /** The trivia queue. */
    private TriviaQueue queue;

    /** Handler that retries the tip check after a short delay. */
    private Handler handler;

    /** Listeners notified when a trivia item is shown. */
    private List<TriviaShownListener> listeners = new ArrayList<>();

    // ------------------------------------------------------------------ //
    //  Constructor
    // ------------------------------------------------------------------ //

    public TriviaManager(Launcher host) {
        this.host = host;
        this.queue = new TriviaQueue();
        // The queue records each shown item's id, which moves its position forward for the next
        // nextItem call.
        listeners.add(queue);

        // Preload first item
        TriviaItem first = queue.nextItem();
        // Start the download early, because tryShowTip only shows an item whose image is already
        // cached.
        if (first != null) {
            preloadImage(first);
        }

        // Subscribe to suppression events
        EventBus.addObserver("occasion_target_show", this);
        EventBus.addObserver("handle_occasion", this);
        EventBus.addObserver("back_to_desktop", this);
        EventBus.addObserver("boost_tip_show", this);
        EventBus.addObserver("boost_tip_dismiss", this);
        EventBus.addObserver("permission_guide_dialog_show", this);
        EventBus.addObserver("permission_guide_dialog_dismiss", this);
        EventBus.addObserver("five_star_rate_tip_show", this);
        EventBus.addObserver("five_star_rate_tip_dismiss", this);
        EventBus.addObserver("show_charging_improver", this);

        handler = new TriviaMessageHandler(this);

        // Replaces the default daily cap of 3 before any show attempt.
        maxShowTimes = TopicTracker.getInstance();
    }

    // ------------------------------------------------------------------ //
    //  Public API
    // ------------------------------------------------------------------ //

    /**
     * Check whether the trivia tip feature is enabled.
     */
    public static boolean canShowTrivia() {
        boolean notDisabled = !PrefsManager.getInstance(AppContext2.context).getBoolean("trivia_tip_disable_clicked", false);
        boolean switchOn = RemoteConfig2.getBooleanVariation("topic-6z7sf10ue", "default_switch", false);
        // The plugin version code must be at least 468.
        boolean versionSupported = MainApplication.getPluginInfo().versionCode >= 468;
        return notDisabled && switchOn && versionSupported;
    }

    /**
     * Attempt to show a trivia tip. Re-checks suppression flags and daily limits.
     */
    public final void tryShowTip() {
        if (!canShowTrivia()) return;

        // Message 1 is the delayed retry posted below.
        boolean hasQueuedMessage = handler.hasMessages(1);

        // Flag 2: an occasion is being handled, retry shortly
        if (isSuppressed(2) || hasQueuedMessage) {
            // At most one retry is queued. When it fires, the message is no longer pending and
            // flag 2 has been cleared, so the retry gets past this check unless another
            // handle_occasion arrives within the 550 ms.
            if (!hasQueuedMessage) {
                handler.sendEmptyMessageDelayed(1, 550L);
            }
            setSuppressed(2, false);
            return;
        }

        // Check flags 4, 8, 32, 64 — overlay suppressions
        if (isSuppressed(4) || isSuppressed(8) || isSuppressed(32) || isSuppressed(64)) {
            return;
        }

        // Check flag 1024 — one-time suppression (cleared after use)
        if (isSuppressed(1024)) {
            setSuppressed(1024, false);
            return;
        }

        // Update suppression flags based on current state
        PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);
        // A missing stored time defaults to -1, which makes now minus it very large, so flags 16
        // and 128 clear when nothing is recorded.
        long now = System.currentTimeMillis();

        // Flag 16: interstitial ad dismissed recently (within 30s)
        setSuppressed(16, now - prefs.getLong("interstitial_ad_dismiss_time", -1L) < 30000L);

        // Flag 128: tip shown recently (within 1 hour)
        long lastShow = prefs.getLong("last_show_time", -1L);
        // Example: shown at 10:00 and checked at 10:40 gives 2,400,000 ms, which is under
        // 3,600,000, so the tip is suppressed.
        setSuppressed(128, now - lastShow < 3600000L);

        // Flag 256: daily limit reached
        if (!DateUtils.isToday(lastShow)) {
            prefs.putInt("already_show_time", 0);
        }
        // With a cap of 3, once three shows have been counted today, further attempts are blocked.
        setSuppressed(256, prefs.getInt("already_show_time", 0) >= maxShowTimes);

        // Flag 512: last sync too recent
        setSuppressed(512, System.currentTimeMillis() - BitmapUtils.getLastSyncTime() < 3600000L);

        // Final gate — all four flags must be clear
        if (isSuppressed(512) || isSuppressed(16) || isSuppressed(128) || isSuppressed(256)) {
            return;
        }

        // Get next trivia item and check if image is cached
        TriviaItem item = queue.nextItem();
        // Null when the queue is empty or every id up to maxId has already been shown.
        if (item == null) return;

        // An item is never shown without its cached image. Instead its download starts, and a
        // later call shows it.
        if (!Downloader.isDownloaded("trivia_tip", item.imageName)) {
            preloadImage(queue.nextItem());
            return;
        }

        // Create and show the tip layout
        layout = (TriviaTipLayout) View.inflate(host, R.layout.sj, null);
        layout.setHost(host);

        // Set the downloaded image on the banner
        TriviaTipLayout tip = layout;
        tip.drawable = new BitmapDrawable(
                tip.getResources(), Downloader.getBitmap("trivia_tip", item.imageName));
        tip.imageView.setImageDrawable(tip.drawable);

        tip.titleView.setText(item.title);
        tip.descView.setText(item.description);
        tip.subDescView.setText(item.description);
        tip.buttonView.setText(item.buttonText);
        tip.headlineView.setText(item.headline);

        layout.setOnDismissListener(this);

        // Increment show count
        TriviaTipLayout tip2 = layout;
        tip2.showTimes = PrefsManager.getInstance(AppContext2.context).takeInt("show_time");

        // Show the layout as an overlay
        if (tip2.currentAnimation != null) {
            tip2.currentAnimation.cancel();
            tip2.currentAnimation = null;
        }
        InterstitialAdManager2.preload(1, "TriviaBig");
        AdPreloader2.preload(1, AdPlacement.TRIVIA);
        DeviceInfo3.applyColor(tip2.host, Color.BLACK);
        tip2.host.addOverlay(tip2);
        tip2.detailAnimation.start();

        // Log and track
        AnalyticsLogger.logEvent("Fact_Alert_Shown_1", true, "ShowTimes",
                String.valueOf(tip2.showTimes));
        ConfigEventLogger.logTopicEvent("topic-6z7sf10ue", "fact_alert_shown");
        // These two stored values drive the 128 and 256 checks on later calls.
        PrefsManager.getInstance(AppContext2.context).putLong("last_show_time", System.currentTimeMillis());
        PrefsManager.getInstance(AppContext2.context).takeInt("already_show_time");

        // Notify listeners
        for (TriviaShownListener listener : listeners) {
            // The queue is one of the listeners, so this stores item.id and the following nextItem
            // returns a later id.
            listener.onTriviaShown(item);
        }

        // Preload next item
        preloadImage(queue.nextItem());
    }

    // ------------------------------------------------------------------ //
    //  Suppression helpers
    // ------------------------------------------------------------------ //

    private boolean isSuppressed(int flag) {
        // Each flag is a single bit, and several can be set at once.
        return (suppressFlags & flag) != 0;
    }

    /**
     * Only the given bits change, and the other flags are left as they are.
     */
    private void setSuppressed(int flag, boolean suppressed) {
        if (suppressed) {
            suppressFlags |= flag;
        } else {
            suppressFlags &= ~flag;
        }
    }

    // ------------------------------------------------------------------ //
    //  File path helper
    // ------------------------------------------------------------------ //

    /**
     * Returns the cache file path for a trivia image.
     */
    private static String cacheFilePath(String fileName) {
        File cacheDir = FeatureFlags.getCacheDir("trivia_tip");
        // The image goes into the trivia_tip cache directory, the same name tryShowTip passes to
        // Downloader.isDownloaded.
        File file = new File(cacheDir, BitmapUtils.getBaseName(fileName)
                + "." + BitmapUtils.getExtension(fileName));
        return file.getAbsolutePath();
    }

    // ------------------------------------------------------------------ //
    //  ResultListener callbacks
    // ------------------------------------------------------------------ //

    @Override
    public final void onResult(String eventName, ScreenResult result) {
        // Events not listed leave the flags unchanged. Flag 2 is consumed by tryShowTip, which
        // clears it after scheduling a retry.
        switch (eventName) {
            case "occasion_target_show":
                // Flag 4 follows the extra sent with the event, and back_to_desktop also clears
                // it.
                setSuppressed(4, result.extras.getBoolean("occasion_target_show", false));
                break;
            case "handle_occasion":
                setSuppressed(2, true);
                break;
            case "back_to_desktop":
                setSuppressed(4, false);
                break;
            case "boost_tip_show":
                setSuppressed(8, true);
                break;
            case "boost_tip_dismiss":
                setSuppressed(8, false);
                break;
            case "permission_guide_dialog_show":
                setSuppressed(32, true);
                break;
            case "permission_guide_dialog_dismiss":
                setSuppressed(32, false);
                break;
            case "five_star_rate_tip_show":
                setSuppressed(64, true);
                break;
            case "five_star_rate_tip_dismiss":
                setSuppressed(64, false);
                break;
            case "show_charging_improver":
                // Cleared by tryShowTip on its next call, so only one attempt is skipped.
                setSuppressed(1024, true);
                break;
        }
    }

    // ------------------------------------------------------------------ //
    //  Image preloading
    // ------------------------------------------------------------------ //

    /**
     * Download the trivia image for the given item.
     */
    private void preloadImage(TriviaItem item) {
        // Nothing to download for a null item or an empty image name.
        if (item == null || TextUtils.isEmpty(item.imageName)) return;
        // When the network check refuses, the item stays uncached and tryShowTip keeps returning
        // early for it.
        if (!NetworkUtils.isAllowed(-1)) return;

        SingleDownloadTask task = new SingleDownloadTask(
                new Downloader.DownloadItem(item.imageName, cacheFilePath(item.imageName)),
                new SingleDownloadTask.TaskListener() {
                    // Completion is not acted on here. tryShowTip checks Downloader.isDownloaded
                    // on its next call instead.
                    @Override
                    public final void onDone() {
                        String tag = TAG;
                    }

                    @Override
                    public final void onItemDone(Downloader.DownloadItem item) {
                        String tag = TAG;
                    }

                    @Override
                    public final void onFail() {
                        String tag = TAG;
                    }
                });
        Downloader.getInstance().start(task, null);
    }

    // ------------------------------------------------------------------ //
    //  Cleanup
    // ------------------------------------------------------------------ //

    public final void release() {
        EventBus.removeObserver(this);
        // Drops a pending retry so tryShowTip is not called after release.
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        layout = null;
        // The queue subscribed itself to config-change events in its own constructor, so it has to
        // be unsubscribed separately.
        EventBus.removeObserver(queue);
    }

    // ------------------------------------------------------------------ //
    //  TriviaTipLayout.OnDismissListener
    // ------------------------------------------------------------------ //

    @Override
    public final void onDismiss() {
        layout = null;
    }

    // ------------------------------------------------------------------ //
    //  TriviaShownListener interface
    // ------------------------------------------------------------------ //

    public interface TriviaShownListener {
        void onTriviaShown(TriviaItem item);
    }

    // ------------------------------------------------------------------ //
    //  Inner handler
    // ------------------------------------------------------------------ //

    /**
     * Static handler that calls {@link #tryShowTip()} on the outer
     * instance to re-check eligibility.
     */
    static final class TriviaMessageHandler extends Handler {

        /**
         * Weak reference, so a queued retry does not keep the manager alive. If the manager is
         * collected, the message is ignored.
         */
        private WeakReference<TriviaManager> hostRef;

        TriviaMessageHandler(TriviaManager host) {
            hostRef = new WeakReference<>(host);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // The retry posted by tryShowTip after an occasion was handled.
                case 1:
                    TriviaManager host = hostRef.get();
                    if (host != null) {
                        host.tryShowTip();
                    }
                    break;
            }
        }
    }
}
