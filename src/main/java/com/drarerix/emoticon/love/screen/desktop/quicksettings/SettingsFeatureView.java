/*
 * Full-screen quick-settings panel that the launcher shows as a Screen, holding a brightness
 * slider, a volume slider and two buttons whose click listeners receive this view. Slider moves
 * write to Settings.System, the window's brightness attribute, the music stream and a stored
 * volume percentage. A ContentObserver, registered only while the view is attached, pulls changes
 * made elsewhere back into the sliders. The launcher drives the panel through configure, prepare,
 * enter and exit: enter slides the panel in and sets the launcher state, and exit slides it out.
 * On exit it may also send a gift broadcast, if isBlocking was queried since the last enter and
 * the ad timer allows it. The view must be inflated with a Launcher context.
 */
package com.drarerix.emoticon.love.screen.desktop.quicksettings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.BezierInterpolators;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.FirstButtonClickListener;
import com.drarerix.emoticon.love.screen.InterstitialAdTimer;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.MediaCompletionListener;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.Screen;
import com.drarerix.emoticon.love.screen.SecondButtonClickListener;
import com.drarerix.emoticon.love.screen.SessionTracker2;
import com.drarerix.emoticon.love.screen.ShowCallback;
import com.drarerix.emoticon.love.screen.TouchDelegateArea;
import com.drarerix.emoticon.love.screen.TouchDelegateGroup;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.ad.InterstitialGiftBroadcastReceiver;
import com.drarerix.emoticon.love.screen.desktop.DragLayer;

import java.util.HashMap;
import java.util.Map;

public class SettingsFeatureView extends RelativeLayout implements Screen {
    private static final String TAG = SettingsFeatureView.class.getName();
    final int offValue;
    final int onValue;
    SeekBar brightnessSeekBar;
    public ImageView brightnessIcon;
    public Launcher launcher;
    public ImageView volumeIcon;
    SeekBar volumeSeekBar;
    private View anchorView;
    private AudioManager audioManager;
    private View brightnessHitArea;
    private View volumeHitArea;
    private RelativeLayout panelLayout;
    private boolean isShowing;
    /**
     * Set by isBlocking and cleared by enter; exit reads it to decide whether to send the gift
     * broadcast.
     */
    boolean giftPending;
    /**
     * Replaced by configure with the map's launch.pivot entry, which becomes null when that key is
     * absent.
     */
    private int[] launchPivot;
    /**
     * Last time in milliseconds that each analytics event name was recorded, used by recordAction
     * to throttle logging.
     */
    private Map<String, Long> lastActionTimes;
    private ContentObserver settingsObserver;

    /**
     * Empty base listener, so the anonymous seek bar listeners override only the callbacks they
     * use.
     */
    static class NoOpSeekBarListener
            implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Logs only when more than 20000 ms have passed since the previous call with the same name,
     * and refreshes the timestamp on every call, logged or not. Example: calls at 0 s, 15 s and 30
     * s log only the first, since each gap is 15 s; a further call at 60 s logs again. A name seen
     * for the first time compares against 0 and so is logged.
     */
    private void recordAction(String name) {
        Long last = this.lastActionTimes.get(name);
        long lastTimestamp = 0;
        if (last != null) {
            lastTimestamp = last.longValue();
        }
        this.lastActionTimes.put(name, System.currentTimeMillis());
        if (System.currentTimeMillis() - lastTimestamp > 20000) {
            AnalyticsLogger.logEvent(name);
        }
    }

    /**
     * Returns true below API 23, where no runtime grant exists, or when the grant is held.
     * Otherwise it opens the system screen for granting write-settings access and returns false,
     * so callers skip their write.
     */
    private boolean checkWriteSettingsPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this.launcher)) {
            return true;
        }
        ActivityLauncher.launch(this.launcher, "android.settings.action.MANAGE_WRITE_SETTINGS", true);
        return false;
    }

    public SettingsFeatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.launchPivot = new int[2];
        this.onValue = 1;
        this.offValue = 0;
        this.isShowing = false;
        this.giftPending = false;
        this.lastActionTimes = new HashMap<>(2);
        // The Handler is bound to the constructing thread's looper. The observer reacts only to
        // the brightness, brightness-mode and volume URIs and ignores every other key under
        // Settings.System.
        this.settingsObserver = new ContentObserver(new Handler()) {
            @Override
            public final void onChange(boolean selfChange, Uri uri) {
                String tag = SettingsFeatureView.TAG;
                if (uri != null && (uri.equals(Settings.System.getUriFor("screen_brightness")) || uri.equals(Settings.System.getUriFor("screen_brightness_mode")))) {
                    int progress = SettingsFeatureView.this.brightnessSeekBar.getProgress();
                    int val = SettingsFeatureView.this.getBrightness();
                    // Comparing first stops this view's own writes from feeding back: a slider at
                    // 40 stores 102, which reads back as 40, so nothing is reapplied. A slider at
                    // 0 is stored as 3, reads back as 1, and is moved to 1.
                    if (progress != val) {
                        SettingsFeatureView.this.brightnessSeekBar.setProgress(val);
                        SettingsFeatureView.this.applyWindowBrightness(val);
                    }
                }
                if (uri != null && uri.toString().contains("content://settings/system/volume")) {
                    // The stored percentage is kept while it still matches the real stream index;
                    // a change made elsewhere is read back from the stream.
                    int max = SettingsFeatureView.this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int stream = SettingsFeatureView.this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int shown = SettingsFeatureView.this.getMediaVolume();
                    // Example with a maximum of 15: a stored 50 gives index 7. If the stream is at
                    // 7, the 50 stays. If another app sets the stream to 10, then 10/15*100
                    // truncates to 66, which is saved and shown.
                    if ((int) (((float) max) * (((float) shown) / 100.0f)) != stream) {
                        int pct = (int) (((float) stream) / ((float) max) * 100.0f);
                        PrefsManager.getInstance(AppContext2.context).putInt("PREF_KEY_LAUNCHER_SETTINGS_VOLUME_DISPLAY_VALUE", pct);
                        SettingsFeatureView.this.volumeSeekBar.setProgress(pct);
                    }
                }
            }
        };
        // Throws ClassCastException unless the inflating context is a Launcher; most methods
        // dereference this field.
        this.launcher = (Launcher) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.anchorView = findViewById(R.id.amr);
        this.brightnessHitArea = findViewById(R.id.ams);
        this.brightnessSeekBar = (SeekBar) findViewById(R.id.amt);
        this.volumeHitArea = findViewById(R.id.amu);
        this.volumeSeekBar = (SeekBar) findViewById(R.id.amv);
        View channelSelectStay = findViewById(R.id.amm);
        View channelSelectVideo = findViewById(R.id.amn);
        this.brightnessIcon = (ImageView) findViewById(R.id.amo);
        this.volumeIcon = (ImageView) findViewById(R.id.amp);
        this.panelLayout = (RelativeLayout) findViewById(R.id.l_);
        // Fetched before the volume slider is initialised, because getMediaVolume may read the
        // stream through it.
        this.audioManager = (AudioManager) this.launcher.getSystemService("audio");
        // Posted so it runs after layout, when getHitRect returns real bounds. Each of the two hit
        // areas gets its rectangle grown 10 dp upward and 20 dp downward, and the areas are
        // grouped into a touch delegate on the anchor view.
        this.anchorView.post(new Runnable() {
            @Override
            public final void run() {
                Rect hitRect = new Rect();
                TouchDelegateGroup touchDelegateGroup = new TouchDelegateGroup(SettingsFeatureView.this.anchorView);
                for (View view : new View[]{SettingsFeatureView.this.brightnessHitArea, SettingsFeatureView.this.volumeHitArea}) {
                    view.getHitRect(hitRect);
                    hitRect.top -= DisplayUtils2.dpToPx(10.0f);
                    hitRect.bottom += DisplayUtils2.dpToPx(20.0f);
                    touchDelegateGroup.areas.add(new TouchDelegateArea(hitRect, view, (int) view.getX()));
                }
                SettingsFeatureView.this.anchorView.setTouchDelegate(touchDelegateGroup);
            }
        });
        // Initial positions are set before the listeners are attached, so these calls write
        // nothing back.
        this.brightnessSeekBar.setProgress(getBrightness());
        this.brightnessSeekBar.setOnSeekBarChangeListener(new NoOpSeekBarListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write, and without the write-settings grant a drag moves the
                // slider alone. setBrightnessMode(0) sets the window override from the old stored
                // level; setBrightness then overwrites it with the new one.
                if (fromUser && SettingsFeatureView.this.checkWriteSettingsPermission()) {
                    SettingsFeatureView.this.recordAction("QuickSettings_Brightness_Slided");
                    SettingsFeatureView.this.setBrightnessMode(0);
                    SettingsFeatureView.this.setBrightness(progress);
                }
            }
        });
        this.volumeSeekBar.setProgress(getMediaVolume());
        this.volumeSeekBar.setOnSeekBarChangeListener(new NoOpSeekBarListener() {
            // Player for the raw sound started when a drag ends; it is kept here so the next
            // release can stop it.
            MediaPlayer player;

            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Volume needs no write-settings grant; setMediaVolume logs and ignores a
                // SecurityException from the stream.
                if (fromUser) {
                    SettingsFeatureView.this.recordAction("QuickSettings_Volume_Slided");
                    SettingsFeatureView.this.setMediaVolume(progress);
                }
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                // A sound still playing from the previous release is stopped, and its release is
                // posted to the UI handler, before a new player is created, so the two do not
                // overlap.
                if (this.player != null && this.player.isPlaying()) {
                    MediaPlayer stopping = this.player;
                    this.player = null;
                    if (stopping.isPlaying()) {
                        stopping.stop();
                        UiHandler.post(() -> stopping.release());
                    }
                }
                this.player = MediaPlayer.create(SettingsFeatureView.this.getContext(), R.raw.k);
                // MediaPlayer.create returns null when the resource cannot be prepared, and in
                // that case nothing plays.
                if (this.player != null) {
                    this.player.setOnCompletionListener(new MediaCompletionListener(this));
                    this.player.start();
                }
            }
        });
        channelSelectStay.setOnClickListener(new FirstButtonClickListener(this));
        channelSelectVideo.setOnClickListener(new SecondButtonClickListener(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        FeatureFlags2.onLauncherAttached(this.launcher);
        // notifyForDescendants is true, so per-key URIs such as screen_brightness and the volume
        // entries reach the observer.
        this.launcher.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.settingsObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration on attach so the observer does not outlive the view.
        this.launcher.getContentResolver().unregisterContentObserver(this.settingsObserver);
    }

    @Override
    public final void configure(Map<String, Object> configuration) {
        this.launchPivot = (int[]) configuration.get("launch.pivot");
    }

    @Override
    public final void enter(boolean animated) {
        // Cleared on each entry, so a gift broadcast on exit needs a fresh isBlocking query during
        // this showing.
        this.giftPending = false;
        if (this.launcher != null) {
            FeatureFlags3.beginShow(this.launcher);
            this.launcher.setStatusFlags(4);
            this.isShowing = true;
            setVisibility(View.VISIBLE);
            this.brightnessIcon.setVisibility(View.INVISIBLE);
            this.volumeIcon.setVisibility(View.INVISIBLE);
            FeatureFlags3.setShowCallback(new ShowCallback(this));
            ValueAnimator showAnimator = this.launcher.transitionHelper.getShowAnimator(250);
            if (showAnimator != null) {
                showAnimator.start();
            }
            this.panelLayout.setVisibility(View.VISIBLE);
            // The panel starts transparent and 40% of the screen height below its resting place,
            // then slides up and fades in over 250 ms.
            this.panelLayout.setAlpha(0.0f);
            this.panelLayout.setTranslationY(0.4f * ((float) DisplayUtils2.screenHeight(this.launcher)));
            this.panelLayout.animate().translationY(0.0f).alpha(1.0f).setInterpolator(BezierInterpolators.create(0.25f, 0.1f, 0.25f, 1.0f)).setDuration(250).setListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    // The state is set only if this view is still the current screen, since
                    // another screen may have taken over during the animation.
                    if (SettingsFeatureView.this.launcher.screenManager.getCurrent() instanceof SettingsFeatureView) {
                        SettingsFeatureView.this.launcher.setState(Launcher.LauncherState.SETTINGS_FEATURE);
                    }
                }
            }).start();
            // The drag layer is restored to full scale and opacity here and in both exit paths.
            DragLayer dragLayer = this.launcher.dragLayer;
            dragLayer.setScaleX(1.0f);
            dragLayer.setScaleY(1.0f);
            dragLayer.setAlpha(1.0f);
        }
    }

    @Override
    public final void prepare() {
        SessionTracker2.start("V-UsefulFeature");
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void setPaused(boolean paused) {
        // Removes this screen when it is the current one, and stops the session timer started in
        // prepare.
        this.launcher.screenManager.popIfCurrent(false, this);
        SessionTracker2.stop("V-UsefulFeature");
    }

    @Override
    public final void exit(boolean animated) {
        if (this.launcher instanceof Launcher) {
            FeatureFlags3.beginHide(this.launcher);
            // isShowing stops a second exit from replaying the hide animation or the gift
            // broadcast.
            if (this.isShowing) {
                this.isShowing = false;
                DragLayer dragLayer = this.launcher.dragLayer;
                if (animated) {
                    // Animated path: the panel slides down by 35% of the screen height and fades
                    // out over 150 ms. Status flags clear when the animation starts; the state,
                    // visibility and gift steps run when it ends.
                    this.panelLayout.animate().translationY(0.35f * ((float) DisplayUtils2.screenHeight(this.launcher))).alpha(0.0f).setInterpolator(new LinearInterpolator()).setDuration(150).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationStart(Animator animation) {
                            SettingsFeatureView.this.launcher.setStatusFlags(0);
                        }

                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            // WORKSPACE is restored only when no other screen has become current
                            // in the meantime.
                            if (SettingsFeatureView.this.launcher.screenManager.getCurrent() == null) {
                                SettingsFeatureView.this.launcher.setState(Launcher.LauncherState.WORKSPACE);
                            }
                            SettingsFeatureView.this.setVisibility(View.INVISIBLE);
                            if (SettingsFeatureView.this.giftPending && InterstitialAdTimer.shouldShow()) {
                                InterstitialGiftBroadcastReceiver.sendGiftBroadcast(SettingsFeatureView.this.launcher, true, InterstitialGiftBroadcastReceiver.GiftSource.SETTINGS.label);
                            }
                        }
                    }).start();
                    ValueAnimator hideAnimator = this.launcher.transitionHelper.getHideAnimator(150);
                    if (hideAnimator != null) {
                        hideAnimator.start();
                    }
                    dragLayer.setScaleX(1.0f);
                    dragLayer.setScaleY(1.0f);
                    dragLayer.setAlpha(1.0f);
                    return;
                }
                // Non-animated path does the same work at once, cancelling any running transition
                // first.
                this.launcher.transitionHelper.cancel();
                this.launcher.setState(Launcher.LauncherState.WORKSPACE);
                this.launcher.setStatusFlags(0);
                setVisibility(View.INVISIBLE);
                dragLayer.setScaleX(1.0f);
                dragLayer.setScaleY(1.0f);
                dragLayer.setAlpha(1.0f);
                if (this.giftPending && InterstitialAdTimer.shouldShow()) {
                    InterstitialGiftBroadcastReceiver.sendGiftBroadcast(this.launcher, true, InterstitialGiftBroadcastReceiver.GiftSource.SETTINGS.label);
                }
            }
        }
    }

    @Override
    public final boolean canCover(Screen other) {
        // This panel may be shown only when no other screen is present.
        return other == null;
    }

    @Override
    public final boolean isBlocking() {
        // Querying this has a side effect: it arms giftPending, so the next exit can send the gift
        // broadcast. The panel itself is never reported as blocking.
        this.giftPending = true;
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the panel, so touches do not fall through to views
        // below.
        return true;
    }

    @Override
    public String getDescription() {
        return "Settings";
    }

    /**
     * Mode 1 clears the window override to -1, which hands brightness back to the system. Any
     * other mode pins the window to the stored level as a fraction; for example, 40 gives 0.4.
     */
    private void setBrightnessMode(int mode) {
        writeSystemSetting("screen_brightness_mode", mode);
        WindowManager.LayoutParams layoutParams = this.launcher.getWindow().getAttributes();
        if (mode == 1) {
            layoutParams.screenBrightness = -1.0f;
        } else {
            layoutParams.screenBrightness = ((float) getBrightness()) / 100.0f;
        }
        this.launcher.getWindow().setAttributes(layoutParams);
    }

    /**
     * A failed read is logged and treated as 0. Example: a stored 128 yields 50.
     */
    private int getBrightness() {
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(this.launcher.getApplicationContext().getContentResolver(), "screen_brightness");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Scales the 0-255 system value to a 0-100 percentage.
        return (int) (((float) brightness) * 0.39215687f);
    }

    private void setBrightness(int brightness) {
        // 0 is raised to 1 before scaling, so slider 0 writes 3 rather than 0, and 40 writes
        // round(102.0) = 102. The window override is applied first, so the screen changes even
        // when the system write is refused.
        if (brightness == 0) {
            brightness = 1;
        }
        applyWindowBrightness(brightness);
        writeSystemSetting("screen_brightness", Math.round(((float) brightness) * 2.55f));
    }

    /**
     * val is a 0-100 percentage, while the window attribute takes 0.0 to 1.0.
     */
    private void applyWindowBrightness(int val) {
        WindowManager.LayoutParams layoutParams = this.launcher.getWindow().getAttributes();
        layoutParams.screenBrightness = ((float) val) / 100.0f;
        this.launcher.getWindow().setAttributes(layoutParams);
    }

    private int getMediaVolume() {
        // -1 means no stored value, in which case the percentage is derived from the music stream.
        // A stored value wins even after the stream has moved, until the observer corrects it.
        int val = PrefsManager.getInstance(AppContext2.context).getInt("PREF_KEY_LAUNCHER_SETTINGS_VOLUME_DISPLAY_VALUE", -1);
        return val < 0 ? (int) (((float) this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / ((float) this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) * 100.0f) : val;
    }

    /**
     * The percentage is stored before the stream is set, so the display keeps the exact slider
     * value even though the stream index truncates: with a maximum of 15, 50 sets index 7.
     */
    private void setMediaVolume(int pct) {
        PrefsManager.getInstance(AppContext2.context).putInt("PREF_KEY_LAUNCHER_SETTINGS_VOLUME_DISPLAY_VALUE", pct);
        try {
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) ((((float) this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) * (((float) pct) / 100.0f))), 0);
        } catch (SecurityException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Write failures caused by a missing grant are logged and ignored, and callers get no signal.
     */
    private void writeSystemSetting(String key, int val) {
        ContentResolver resolver = this.launcher.getContentResolver();
        try {
            Settings.System.putInt(resolver, key, val);
        } catch (SecurityException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
