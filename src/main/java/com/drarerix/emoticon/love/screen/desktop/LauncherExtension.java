/*
 * Extends the launcher activity with a side panel that slides in from the left as a swipe
 * progresses, and adds startup and lifecycle hooks for consent, analytics and wallpaper selection.
 * LauncherPanel is installed as the panel callbacks before the base activity is created. It owns
 * one PanelSwipeHandler, whose dragging and animating flags decide whether closePanel has anything
 * to hide. Swipe progress is a percentage that both moves the panel and dims the root view.
 * onCreate and onNewIntent read the same wallpaper-selected extra, and getReferrer supplies the
 * launch source that onCreate logs.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.AnimatorFactory;
import com.drarerix.emoticon.love.screen.AnalyticsGate;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppConfig2;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.AppEntry2;
import com.drarerix.emoticon.love.screen.CallAssistantGuide;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.FeatureConfig;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.GdprAlertCallback;
import com.drarerix.emoticon.love.screen.GdprConsentManager;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.LauncherStartupTask;
import com.drarerix.emoticon.love.screen.PanelCallbacks;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RecentAppsLoader;
import com.drarerix.emoticon.love.screen.SessionTracker2;
import com.drarerix.emoticon.love.screen.WallpaperSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LauncherExtension extends Launcher {
    /**
     * Written both from the Timer thread started in onNewIntent and from the UI thread, so
     * volatile makes the timer's reset visible to the UI thread.
     */
    private volatile boolean wallpaperSelected = false;

    /**
     * Tracks one swipe gesture: onSwipeStart enters dragging, onSwipeEnd past the threshold
     * switches to animating, and onSwipeCancel drops back to idle. swipeHelper and panelView must
     * be set before any callback arrives, since every callback except onSwipeProgress dereferences
     * them.
     */
    final class PanelSwipeHandler implements SwipeListener {
        SwipeHelper swipeHelper;
        View panelView;
        /**
         * Last reported swipe progress in percent, which onSwipeEnd compares against 25.
         */
        int progress;
        boolean dragging, animating;

        @Override
        public final void onSwipeStart() {
            if (this.swipeHelper.canSwipe()) {
                this.dragging = true;
                // Places the panel fully off-screen to the left before it becomes visible, so it
                // does not show at its resting position first. The hardware layer stays until the
                // open animation ends or the swipe is cancelled.
                translate(0);
                this.panelView.setVisibility(View.VISIBLE);
                panelView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

        @Override
        public final void onSwipeProgress(int progress) {
            this.progress = progress;

            if (this.dragging) {
                translate(progress);
            }

            // The dim is applied even when no drag is in progress, but it is skipped once the
            // activity is destroyed.
            if (!isDestroyed()) {
                rootView.setProgress(progress);
            }
        }

        /**
         * Maps progress percent to an offset running from minus the panel width up to zero. With a
         * width of 400 and progress 25 the offset is -400 + 100 = -300, and progress 100 gives 0,
         * fully shown.
         */
        private void translate(int progress) {
            int w = panelView.getMeasuredWidth();
            panelView.setTranslationX(-w + (int) ((float) progress / 100 * w));
        }

        @Override
        public final void onSwipeEnd() {
            // Only a swipe past 25 percent that the helper allows to finish is animated open.
            // Otherwise the panel stays where the drag left it and the flags are unchanged.
            if (this.progress > 25 && swipeHelper.canFinish()) {
                ObjectAnimator a = AnimatorFactory.create(panelView, "translationX",
                        0);
                a.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        panelView.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                });
                a.start();
                // Marks the panel as open so that closePanel knows it has something to hide.
                this.animating = true;
                this.dragging = false;
            }
        }

        @Override
        public void onSwipeCancel() {
            // Hiding applies only if a drag began. Progress is reset either way, so a stale value
            // cannot pass the threshold in a later onSwipeEnd.
            if (this.dragging) {
                this.panelView.setVisibility(View.INVISIBLE);
                this.panelView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
            this.dragging = false;
            this.progress = 0;
        }
    }

    public final class LauncherPanel implements PanelCallbacks {
        /**
         * The single swipe handler whose state closePanel reads.
         */
        PanelSwipeHandler panel = new PanelSwipeHandler();

        @Override
        public final void onMessage(int message) {
            switch (message) {
                case 1234:
                    if (CallAssistantGuide.hasContactsPermissionOnly(LauncherExtension.this)) {
                        CallAssistantGuide.enableCallAssistant();
                    }
                    break;
            }
        }

        @Override
        public final boolean closePanel() {
            // Returns true only when the panel had been animated open, after resetting the helper
            // and hiding the panel. A panel that is merely being dragged is not closed here.
            PanelSwipeHandler p = this.panel;
            boolean closed = false;
            if (p.animating) {
                p.swipeHelper.reset();
                p.panelView.setVisibility(View.INVISIBLE);
                p.animating = false;
                closed = true;
            }
            return closed;
        }

        @Override
        public final boolean isEnabled() {
            return FeatureConfig.isEnabled();
        }

        @Override
        public final View createView(ViewGroup parent) {
            // Inflated with attachToRoot set to false and then added explicitly, so the returned
            // view is the panel itself rather than the parent.
            View panelView = getLauncher().getLayoutInflater().inflate(R.layout.r1, parent, false);
            parent.addView(panelView);
            return panelView;
        }

        @Override
        public final List<AppEntry2> getApps() {
            // Falls back to a new empty list when no loader is configured, so this method never
            // returns null on that path.
            RecentAppsLoader recentApps = AppConfig2.getInstance().recentAppsLoader;
            if (recentApps != null) {
                return recentApps.getRecentEntries();
            }

            return new ArrayList<>();
        }

        private LauncherExtension getLauncher() {
            return LauncherExtension.this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate, so the callbacks are already in place while the base
        // activity is created.
        panelCallbacks = new LauncherPanel();
        new LauncherStartupTask(this);

        super.onCreate(savedInstanceState);
        this.wallpaperSelected = getIntent().getBooleanExtra("INTENT_KEY_WALLPAPER_SELECTED", false);

        // The completed notification is posted here unless GDPR handling is on, the user has
        // accepted, and checkShowTimes returns true for the single allowed showing. Only in that
        // last case is it not posted here.
        if (!AnalyticsGate.isGdprEnabled()) {
            EventBus.post("NOTIFICATION_GDPR_ALERT_COMPLETED");
        } else if (!GdprConsentManager.hasUserAccepted()) {
            EventBus.post("NOTIFICATION_GDPR_ALERT_COMPLETED");
        } else {
            PrefsManager pm = PrefsManager.getInstance(AppContext2.context);
            if (!pm.checkShowTimes(new GdprAlertCallback(this),
                    "PREF_KEY_GDPR_CONSENT_ALERT_SHOW_TIMES", 1)) {
                EventBus.post("NOTIFICATION_GDPR_ALERT_COMPLETED");
            }
        }

        Uri referrer = getReferrer();
        Map<String, String> referParam = new HashMap<>();

        // A null referrer is treated as a launch from the icon, and an http or https referrer
        // counts as a deep link. Any other scheme adds no Referrer entry, so the event is logged
        // with an empty map.
        if (referrer != null) {
            if ("http".equals(referrer.getScheme()) || "https".equals(referrer.getScheme())) {
                referParam.put("Referrer", "Deep_Link");
            }
        } else {
            referParam.put("Referrer", "Icon");
        }

        AnalyticsLogger.logEvent("App_Opened_From", referParam);
    }

    @Override
    public void onStart() {
        super.onStart();
        Map<String, String> params = new HashMap<>();
        params.put("DensityDpi", String.valueOf(getResources().getDisplayMetrics().densityDpi));
        Point p = FeatureFlags3.getScreenSize(this);
        params.put("ScreenSize", p.x + "x" + p.y);
        AnalyticsLogger.logEvent("Main_Activity_Viewed", params);
        SessionTracker2.startSession("Desktop");
    }

    @Override
    public void onStop() {
        super.onStop();
        SessionTracker2.endSession("Desktop");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An intent that arrives while the flag is still set, within a second of the last
        // selection, is ignored.
        if (!this.wallpaperSelected) {
            this.wallpaperSelected = intent.getBooleanExtra("INTENT_KEY_WALLPAPER_SELECTED", false);
            if (this.wallpaperSelected) {
                WallpaperSetter setter = WallpaperSetter.getInstance();
                IBinder token = this.rootView.getWindowToken();
                // No window token means the view is not attached, and the offset step is skipped.
                // Failures are only printed, so a bad offset call never ends this handler early.
                if (token != null) {
                    try {
                        // Sets the wallpaper to horizontal offset 0 and vertical offset 0.5.
                        setter.manager.setWallpaperOffsets(token, 0f, 0.5f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Clears the flag after 1000 ms on the timer's own thread, then cancels the timer
                // so that its thread ends.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        wallpaperSelected = false;
                        timer.cancel();
                    }
                }, 1000);
            }
        }
    }

    @Override
    public Uri getReferrer() {
        // Returns null when there is no intent or it carries no extras, even on API 22 and above,
        // where the platform implementation is otherwise used.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                return super.getReferrer();
            }

            final Intent intent = getIntent();
            // Below API 22 the referrer is rebuilt by hand: first the EXTRA_REFERRER Uri, then the
            // EXTRA_REFERRER_NAME string parsed as a Uri.
            Uri referrer = intent.getExtras().get(Intent.EXTRA_REFERRER) != null ?
                    (Uri) intent.getExtras().get(Intent.EXTRA_REFERRER) : null;
            if (referrer == null) {
                String referrerName = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
                if (referrerName != null) {
                    try {
                        referrer = Uri.parse(referrerName);
                    } catch (ParseException e) {
                        // leave as null
                    }
                }
            }

            return referrer;
        }

        return null;
    }
}
